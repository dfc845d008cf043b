/*
 * Picker item for an accounting auxiliary from AuxiliarContabDS. The list shows code and name and
 * is sorted by code. The item stores cod_aux but displays the completo field. Options are narrowed
 * by an id_cia attribute filter.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.contab.AuxiliarContabDS;

public class CcAuxiliarcontab extends CcBasic{
	private AuxiliarContabDS consultaDS = AuxiliarContabDS.getInstance();

	public CcAuxiliarcontab() {
		super(AuxiliarContabDS.Fields.cod_aux.toString(), "Auxiliar");
		// A QUERY-type data source serves options itself; otherwise getConsultaDS supplies them.
		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		// The code column is fixed at 80 wide and centred, leaving the rest of the 300-wide list
		// to the name.
		ListGridField cod_aux = new ListGridField(AuxiliarContabDS.Fields.cod_aux.toString(), 80);
		cod_aux.setAlign(Alignment.CENTER);
		ListGridField nom_aux = new ListGridField(AuxiliarContabDS.Fields.nom_aux.toString()); 
		setPickListFields(new ListGridField[] { cod_aux, nom_aux});
		setValueField(AuxiliarContabDS.Fields.cod_aux.toString());
		setDisplayField(AuxiliarContabDS.Fields.completo.toString());
		setSortField(AuxiliarContabDS.Fields.cod_aux.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
		// Applied after the rest of the setup, passing id_cia with the fixed value "1" to
		// addAttributeFilter.
		addAttributeFilter("id_cia", "1");
	}
}
