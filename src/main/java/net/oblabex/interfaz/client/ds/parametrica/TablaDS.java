/*
 * Describes the CRUD data source for "tabla" records on top of BaseDataSource: a hidden integer
 * key id_tabla, a required integer id_conexion, a required name of up to 100 characters and an
 * optional description of up to 200. getInstance lazily creates one shared instance. The define
 * methods return the fields, a two-column grid of name and description, and form items that pair a
 * CcConexion item with a description text area.
 */
package net.oblabex.interfaz.client.ds.parametrica;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.mod.cc.CcConexion;

public class TablaDS extends BaseDataSource {

	private static TablaDS instance = null;

	public static enum Fields {
		id_tabla,
		nombre,
		descripcion,
		id_conexion
	}

	public static TablaDS getInstance() {
		if (instance == null) {
			// Built as TypeDS.CRUD with "tabla" as mod_name and no jasper_name.
			instance = new TablaDS(TypeDS.CRUD, "tabla", null);
		}
		return instance;
	}

	public TablaDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_tabla.toString(), FieldType.INTEGER,
				"Id Tabla");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// The connection id is declared before the name here, so it is second in the returned
		// array.
		f = new DataSourceField(Fields.id_conexion.toString(), FieldType.INTEGER, "Conexión");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT,
				"Nombre", 100);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Descripción", 200);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		// The grid shows only name and description; neither the connection id nor a connection
		// description appears as a column.
		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(),
				"Descripción");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		TextAreaItem item = new TextAreaItem();
		item.setName(Fields.descripcion.toString());
		item.setHeight(40);
		item.setWidth("100%");
		// The text area spans four form columns and takes their full width.
		item.setColSpan(4);
		// Matches the 200-character length of the descripcion data-source field.
		item.setLength(200);

		CcConexion con = new CcConexion();
		FormItem[] array = { con, item };
		return array;
	}
	
}
