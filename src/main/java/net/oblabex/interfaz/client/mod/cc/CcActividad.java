/*
 * Picker item for an activity from the shared ActividadDS. The list shows name and description,
 * sorted by name. The chosen record's id_actividad becomes the item's value, while its nombre is
 * what the user sees.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.transaction.ActividadDS;

public class CcActividad extends CcBasic {
	private ActividadDS actividad= ActividadDS.getInstance();

	public CcActividad() {
		super(ActividadDS.Fields.id_actividad.toString(), "Actividad");
		// A QUERY-type data source is used directly; other types supply their options through
		// getConsultaDS.
		if(actividad.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(actividad);
		else
			setOptionDataSource(actividad.getConsultaDS());
		ListGridField nom = new ListGridField(ActividadDS.Fields.nombre.toString());
		ListGridField desc = new ListGridField(ActividadDS.Fields.descripcion.toString());
		setPickListFields(new ListGridField[] { nom, desc});
		setValueField(ActividadDS.Fields.id_actividad.toString());
		setDisplayField(ActividadDS.Fields.nombre.toString());
		setSortField(ActividadDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
	}
}
