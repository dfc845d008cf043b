/*
 * Configures the CRUD data source for "grupo" records: a named group tied to a table, plus the
 * names of that table's identifying and describing fields. All four user fields are required and
 * limited to 50 characters, and the primary key is hidden. The grid shows the name and both field
 * names. The form replaces the name with a text area and adds a table item from CcTabla.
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
import net.oblabex.interfaz.client.mod.cc.CcTabla;

public class GrupoDS extends BaseDataSource {

	/**
	 * instance 
	 */
	private static GrupoDS instance;

	/**
	 * nombre_tab is not declared as a data-source field.
	 */
	public enum Fields{
		id_grupo,
		nombre,
		id_tabla,
		campo,
		campo_descripcion,
		nombre_tab
	}

	/**
	 * Returns one shared instance, created on the first call.
	 */
	public static GrupoDS getInstance()
	{
		if(instance == null)
			instance = new GrupoDS(TypeDS.CRUD,"grupo",null);
		return instance;
	}

	public GrupoDS(TypeDS typeds,String mod_name, String jasper_name) {
		super(typeds, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		f = new DataSourceField( Fields.id_grupo.toString(), FieldType.INTEGER, "Id Grupo"); {
			f.setPrimaryKey(true);
			f.setHidden(true);
		}
		fieldsDS.add(f);

		f = new DataSourceField( Fields.nombre.toString(), FieldType.TEXT, "Nombre Grupo", 50); {
			f.setRequired(true);
		}

		fieldsDS.add(f);
		
		// id_tabla is typed TEXT here and limited to 50 characters, like the other fields of this
		// record.
		f = new DataSourceField( Fields.id_tabla.toString(), FieldType.TEXT, "Tabla", 50 ); {
			f.setRequired(true);
		}

		fieldsDS.add(f);

		f = new DataSourceField( Fields.campo.toString(),FieldType.TEXT, "Campo Identificación", 50 );{
			f.setRequired(true);
		}

		fieldsDS.add(f);

		f = new DataSourceField( Fields.campo_descripcion.toString(), FieldType.TEXT, "Campo Descripción", 50);{
			f.setRequired(true);
		}

		fieldsDS.add(f);

		return  fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		f = new ListGridField( Fields.nombre.toString(), "Nombre Grupo");

		fields.add(f);

		f = new ListGridField( Fields.campo.toString(), "Campo" );

		fields.add(f);
		f = new ListGridField( Fields.campo_descripcion.toString(),  "Campo Descripción");

		fields.add(f);

		return  fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcTabla tab = new CcTabla();

		TextAreaItem item2 = new TextAreaItem();
		// Named nombre so it takes that field's place in the form, and its length of 50 matches
		// the field's limit.
		item2.setName("nombre");
		item2.setHeight(40);
		item2.setWidth("100%");
		item2.setLength(50);

		FormItem[] array= {tab,item2};
		return array;
	}

}
