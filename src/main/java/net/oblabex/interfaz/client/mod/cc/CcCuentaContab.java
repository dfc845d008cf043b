/*
 * Picker item for an accounting account from CuentaContabDS, keyed and sorted by digitos. The list
 * shows digitos, nombre and usa_auxiliar, while the item displays the completo field. Like
 * CcAuxiliarcontab, it filters options by id_cia set to "1".
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.contab.CuentaContabDS;

public class CcCuentaContab extends CcBasic {
	private CuentaContabDS consultaDS = CuentaContabDS.getInstance();

	public CcCuentaContab() {
		super(CuentaContabDS.Fields.digitos.toString(), "Cuenta Contable");
		// A QUERY-type data source serves options itself; other types go through getConsultaDS.
		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		// digitos (80 wide) and usa_auxiliar (50 wide) are both centred, leaving the rest of the
		// 400-wide list to nombre.
		ListGridField digitos = new ListGridField(CuentaContabDS.Fields.digitos.toString(),80);
		digitos.setAlign(Alignment.CENTER);
		ListGridField nombre = new ListGridField(CuentaContabDS.Fields.nombre.toString());
		ListGridField usa_auxiliar = new ListGridField(CuentaContabDS.Fields.usa_auxiliar.toString(),50);
		usa_auxiliar.setAlign(Alignment.CENTER);
		setPickListFields(new ListGridField[] { digitos,nombre,usa_auxiliar});
		setValueField(CuentaContabDS.Fields.digitos.toString());
		setDisplayField(CuentaContabDS.Fields.completo.toString());
		setSortField(CuentaContabDS.Fields.digitos.toString());
		// Unlike the other pickers here, this one hides the picker icon.
		setShowPickerIcon(false);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
		
		// Passes id_cia with the fixed value "1" to addAttributeFilter, as CcAuxiliarcontab does.
		addAttributeFilter("id_cia","1");
	}
}
