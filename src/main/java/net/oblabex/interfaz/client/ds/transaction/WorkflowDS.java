/*
 * Describes workflow records for a CRUD data source registered under the module name "workflow".
 * The Fields enum supplies every field name used below. defineDataSourceFields builds the record
 * schema, and defineListGridFields chooses which of those fields a grid shows.
 * defineReplaceFieldItem supplies ready-made form items for the batch flag and the transaction.
 * getInstance creates one shared instance the first time it is called.
 */
package net.oblabex.interfaz.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.mod.cc.CcTransaccion;

public class WorkflowDS extends BaseDataSource{
	/**
	 * Shared instance; it stays null until the first getInstance call.
	 */
	private static WorkflowDS instance = null;
	/**
	 * Each constant's name is the field key used by all three definitions below, so renaming a
	 * constant changes the record key it binds to.
	 */
	public enum Fields {

		id_workflow, batch, nombre, descripcion, id_transaccion
	}
	/**
	 * On the first call it builds the instance with CRUD type, module "workflow" and a null jasper
	 * name; later calls return that same object.
	 */
	public static WorkflowDS getInstance() {
		if (instance == null) {
			instance = new WorkflowDS(BaseDataSource.TypeDS.CRUD,
					"workflow", null);
		}
		return instance;
	}
	public WorkflowDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
		
	} 
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;
		
		// The integer primary key is hidden: it identifies each record but is not shown to the
		// user.
		f = new DataSourceField(Fields.id_workflow.toString(), FieldType.INTEGER,"Id work");
		f.setPrimaryKey(true);		
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_transaccion.toString(),FieldType.INTEGER, "Transacci\u00f3n");
		fieldsDS.add(f);
			
		// nombre is required and takes a length of 100, while descripcion below takes 200 and is
		// optional.
		f = new DataSourceField(Fields.nombre.toString(),FieldType.TEXT, "Nombre",100);
		f.setRequired(true);		
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripción",200);		
		fieldsDS.add(f);
		
		// batch is a required boolean, so a record cannot be saved without it.
		f = new DataSourceField(Fields.batch.toString(), FieldType.BOOLEAN, "Batch");
		f.setRequired(true);
		fieldsDS.add(f);


		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;
		
		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);

		f = new ListGridField(Fields.descripcion.toString(), "Descripción");
		fields.add(f);

		f = new ListGridField(Fields.batch.toString(), "Batch");
		fields.add(f);

		
		
		return fields.toArray(new ListGridField[0]);
	}
	
	public FormItem[] defineReplaceFieldItem() {
		// The checkbox defaults to false, so a new record already carries a value for the required
		// batch field.
		CheckboxItem batch = new CheckboxItem(Fields.batch.toString(), "Batch");
		batch.setDefaultValue(false);
		
		// The transaction picker is returned alongside the checkbox in a two-element array.
		CcTransaccion trans = new CcTransaccion();
		FormItem[] array = {batch, trans};
		return array;
	}
}
