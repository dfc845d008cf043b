/*
 * Picker item for an account field value from CampoCuentaDS. The list shows valor and
 * valor_descripcion and is sorted by the description. The item stores id_campo_cuenta and shows
 * valor_descripcion, so the raw valor appears only in the drop-down list.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.parametrica.CampoCuentaDS;

public class CcCampoCuenta extends CcBasic {
	private CampoCuentaDS campoCuenta = CampoCuentaDS.getInstance();

	public CcCampoCuenta() {
		super(CampoCuentaDS.Fields.id_campo_cuenta.toString(), "Cuenta");
		// A QUERY-type data source is used directly; other types supply their options through
		// getConsultaDS.
		if(campoCuenta.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(campoCuenta);
		else
			setOptionDataSource(campoCuenta.getConsultaDS());
		ListGridField val = new ListGridField(CampoCuentaDS.Fields.valor.toString());
		ListGridField desc = new ListGridField(CampoCuentaDS.Fields.valor_descripcion.toString());
		setPickListFields(new ListGridField[] { val, desc});
		setValueField(CampoCuentaDS.Fields.id_campo_cuenta.toString());
		setDisplayField(CampoCuentaDS.Fields.valor_descripcion.toString());
		setSortField(CampoCuentaDS.Fields.valor_descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
	}
}
