/*
 * Describes the CRUD data source for "modulo" records on top of BaseDataSource: a hidden integer
 * key, a required name of up to 100 characters, a required integer connection id and an optional
 * description of up to 200 characters. getInstance lazily builds one shared instance. The three
 * define methods supply the data-source fields, the grid columns and the form items, each as an
 * array in the order its items were added. The form pairs a CcConexion item with a multi-line
 * description editor.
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

public class ModuloDS extends BaseDataSource {

	/**
	 * Shared instance, null until the first getInstance call sets it.
	 */
	private static ModuloDS instance = null;

	public static enum Fields {
		id_modulo,
		id_conexion,
		nombre,
		descripcion,
		descripcion_con
	}

	/**
	 * Once the instance is set it is never reset here, so later calls return the same object; the
	 * public constructor can still create separate instances.
	 */
	public static ModuloDS getInstance() {
		if (instance == null) {
			instance = new ModuloDS(TypeDS.CRUD, "modulo", null);
		}
		return instance;
	}

	public ModuloDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// Enum constant names double as the field names, because these constants do not override
		// toString.
		f = new DataSourceField(Fields.id_modulo.toString(), FieldType.INTEGER,
				"Id Mod");
		// The key identifies each record and is hidden from default display.
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT,
				"Nombre", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_conexion.toString(), FieldType.INTEGER,
		"Conexión");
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

		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(),
				"Descripción");
		fields.add(f);

		// This column reads descripcion_con, which is listed in Fields but not declared among the
		// data-source fields; the integer id_conexion itself is not shown as a column.
		f = new ListGridField(Fields.descripcion_con.toString(),
		"Conexión");
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		TextAreaItem item = new TextAreaItem();
		item.setName(Fields.descripcion.toString());
		item.setHeight(40);
		item.setWidth("100%");
		item.setColSpan(4);
		// 200 repeats the length given to the descripcion data-source field.
		item.setLength(200);

		CcConexion con = new CcConexion();
		// The connection item comes first in the array, ahead of the description text area.
		FormItem[] array = { con, item };
		return array;
	}
	
}
