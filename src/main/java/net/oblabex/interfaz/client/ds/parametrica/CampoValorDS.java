/*
 * Configures the CRUD data source for "campovalor" records: a named value with a description that
 * belongs to a table. It declares a hidden primary key, a required table id and name, and an
 * optional description. The grid shows the name and the description. The form replaces two items:
 * the description, with a larger text area, and a connection item from CcConexion.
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

public class CampoValorDS extends BaseDataSource {

	/**
	 * instance 
	 */
	private static CampoValorDS instance;

	public enum Fields{
		id_campo_valor,
		id_tabla,
		nombre,
		descripcion,
		/**
		 * nombre_tab is listed but not declared as a data-source field below.
		 */
		nombre_tab
	}

	public static CampoValorDS getInstance()
	{
		if(instance == null)
			instance = new CampoValorDS(TypeDS.CRUD,"campovalor",null);
		return instance;
	}

	public CampoValorDS(TypeDS typeds,String mod_name, String jasper_name) {
		super(typeds, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		f = new DataSourceField( Fields.id_campo_valor.toString(), FieldType.INTEGER, "Id Campo"); {
			f.setPrimaryKey(true);
			f.setHidden(true);
		}
		fieldsDS.add(f);

		f = new DataSourceField( Fields.id_tabla.toString(), FieldType.INTEGER, "Tabla" ); {
			f.setRequired(true);
		}

		fieldsDS.add(f);

		f = new DataSourceField( Fields.nombre.toString(), FieldType.TEXT, "Campo Valor", 100);{
			f.setRequired(true);
		}

		fieldsDS.add(f);

		f = new DataSourceField( Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 200 );{}

		fieldsDS.add(f);

		return  fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		f = new ListGridField( Fields.nombre.toString(), "Campo Valor");

		fields.add(f);
		f = new ListGridField( Fields.descripcion.toString(),  "Descripción");

		fields.add(f);

		return  fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// Named descripcion so it stands in for that field, and its 200-character limit matches
		// the field's declared length.
		TextAreaItem item = new TextAreaItem();
		item.setName("descripcion");
		item.setHeight(40);
		item.setWidth("100%");
		// Spans four form columns at full width, which gives the description more room than a
		// one-line text field.
		item.setColSpan(4);
		item.setLength(200);

		final CcConexion con=new CcConexion();
		
		FormItem[] array= {con,item};
		return array;
	}

}
