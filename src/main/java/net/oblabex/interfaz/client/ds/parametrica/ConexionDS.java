/*
 * Configures the CRUD data source for "conexion" records, which hold connection settings: SID,
 * user, password, host and port, plus a description. Every field except the hidden primary key is
 * required, so a form cannot validate until all six are filled. The grid shows all six, and no
 * replacement form items are supplied.
 */
package net.oblabex.interfaz.client.ds.parametrica;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class ConexionDS extends BaseDataSource {

	/**
	 * instance 
	 */
	private static ConexionDS instance;

	public enum Fields{
		id_conexion,
		sid,
		descripcion,
		username,
		password,
		host,
		puerto
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static ConexionDS getInstance()
	{
		if(instance == null)
			instance = new ConexionDS(TypeDS.CRUD,"conexion",null);
		return instance;
	}

	public ConexionDS(TypeDS typeds,String mod_name, String jasper_name) {
		super(typeds, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// Fields are declared with the description first, so forms list them in this order rather
		// than in the enum's order.
		f = new DataSourceField( Fields.id_conexion.toString(), FieldType.INTEGER, "Id Conexión"); {
			f.setPrimaryKey(true);
			f.setHidden(true);
		}
		fieldsDS.add(f);

		f = new DataSourceField( Fields.descripcion.toString(), FieldType.TEXT, "Descripción", 200 ); {
			f.setRequired(true);
		}

		fieldsDS.add(f);

		f = new DataSourceField( Fields.sid.toString(), FieldType.TEXT, "SID", 50); {
			f.setRequired(true);
		}

		fieldsDS.add(f);

		f = new DataSourceField( Fields.username.toString(), FieldType.TEXT, "Usuario", 50 );{
			f.setRequired(true);
		}

		fieldsDS.add(f);

		// The PASSWORD type makes form editors mask the typed value.
		f = new DataSourceField( Fields.password.toString(), FieldType.PASSWORD, "Contraseña", 50);{
			f.setRequired(true);
		}

		fieldsDS.add(f);

		f = new DataSourceField( Fields.host.toString(), FieldType.TEXT, "Host", 200);{
			f.setRequired(true);
		}

		fieldsDS.add(f);

		// Typed as an integer, so a non-numeric port fails validation before it is sent.
		f = new DataSourceField( Fields.puerto.toString(),FieldType.INTEGER, "Puerto" );{
			f.setRequired(true);
		}

		fieldsDS.add(f);

		return  fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;



		// Widths are given in pixels. descripcion has none, so it takes the space left after the
		// sized columns.
		f = new ListGridField( Fields.descripcion.toString(), "Descripción");

		fields.add(f);

		f = new ListGridField( Fields.host.toString(), "Host", 200 );

		fields.add(f);

		f = new ListGridField( Fields.sid.toString(), "SID",150);

		fields.add(f);

		f = new ListGridField( Fields.username.toString(), "Usuario",120);

		fields.add(f);

		// The grid column takes the PASSWORD type of the data source field, so its cells show
		// asterisks instead of the value.
		f = new ListGridField( Fields.password.toString(), "Contraseña", 100);

		fields.add(f);

		// Port values are centred in a 50-pixel column.
		f = new ListGridField( Fields.puerto.toString(),  "Puerto", 50 );{
			f.setAlign(Alignment.CENTER);
		}

		fields.add(f);

		return  fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		return null;
	}

}
