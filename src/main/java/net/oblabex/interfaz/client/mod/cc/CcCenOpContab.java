/*
 * Picker item for an accounting operation centre from CenOpContabDS. The list shows id and name,
 * sorted by name. The item stores id_cen_op and displays nom_cen_op.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.contab.CenOpContabDS;

public class CcCenOpContab extends CcBasic {
	private CenOpContabDS consultaDS = CenOpContabDS.getInstance();

	public CcCenOpContab() {
		super(CenOpContabDS.Fields.id_cen_op.toString(), "Centro Operación Contable");
		// A QUERY-type data source serves options directly; other types hand them over through
		// getConsultaDS.
		if(consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(consultaDS);
		else
			setOptionDataSource(consultaDS.getConsultaDS());
		ListGridField id = new ListGridField(CenOpContabDS.Fields.id_cen_op.toString());
		ListGridField nom = new ListGridField(CenOpContabDS.Fields.nom_cen_op.toString());
		setPickListFields(new ListGridField[] { id, nom});
		setValueField(CenOpContabDS.Fields.id_cen_op.toString());
		setDisplayField(CenOpContabDS.Fields.nom_cen_op.toString());
		setSortField(CenOpContabDS.Fields.nom_cen_op.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
	}
}
