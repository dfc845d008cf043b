/*
 * Builds a combo item for picking a table from the shared TablaDS instance, storing id_tabla,
 * showing and sorting by nombre, and listing nombre and descripcion in the drop-down. Both
 * constructors apply the same setup; the second only lets the caller choose the item's name and
 * title.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.parametrica.TablaDS;

public class CcTabla extends CcBasic {

	private TablaDS tabla = TablaDS.getInstance();

	public CcTabla() {
		super(TablaDS.Fields.id_tabla.toString(), "Tabla");

		// Query-type TablaDS feeds the options directly; other types use getConsultaDS.
		if (tabla.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(tabla);
		} else {
			setOptionDataSource(tabla.getConsultaDS());
		}

		ListGridField nom = new ListGridField(TablaDS.Fields.nombre.toString());
		ListGridField des = new ListGridField(TablaDS.Fields.descripcion.toString());

		setPickListFields(nom, des);
		setValueField(TablaDS.Fields.id_tabla.toString());
		setDisplayField(TablaDS.Fields.nombre.toString());
		setSortField(TablaDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}

	/**
	 * Same setup as the no-argument constructor under a caller-chosen name and title; the stored
	 * value is still id_tabla whatever name is passed.
	 */
	public CcTabla(String name, String tittle) {
		super(name, tittle);

		// Both constructors repeat this branch and the field setup below, so a change to one must
		// be made in the other too.
		if (tabla.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(tabla);
		} else {
			setOptionDataSource(tabla.getConsultaDS());
		}

		ListGridField nom = new ListGridField(TablaDS.Fields.nombre.toString());
		ListGridField des = new ListGridField(TablaDS.Fields.descripcion.toString());

		setPickListFields(nom, des);
		setValueField(TablaDS.Fields.id_tabla.toString());
		setDisplayField(TablaDS.Fields.nombre.toString());
		setSortField(TablaDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
