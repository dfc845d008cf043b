/*
 * Describes a parent–child relation between activities as a tree. Each record is keyed by its
 * child activity, points to its parent through a foreign key on the same relation, and carries a
 * workflow id. Neither grid columns nor form items are defined; both of those methods return null.
 */
package net.oblabex.interfaz.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class RelActividadDS extends BaseDataSource{

/**
 * Built on the first getInstance call and shared afterwards.
 */
private static RelActividadDS instance;
	
	public enum Fields {
		id_actividad_padre,
		id_actividad_hijo,
		nombre_act,
		descripcion_act,
		id_workflow
	};
	
	public static RelActividadDS getInstance() {
        if (instance == null) {
            instance = new RelActividadDS(TypeDS.CRUD, "relactividad", null);
        }
        return instance;
    }
	
	public RelActividadDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();		
		
		DataSourceField f = new DataSourceField(Fields.id_actividad_hijo.toString(), FieldType.INTEGER, "Id Interfaz");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_actividad_padre.toString(), FieldType.INTEGER, "Id Padre");
		// Self-reference: the parent id points at id_actividad_hijo of "relactividad", the same
		// name getInstance passes as the module name. With a root value of "0", a record whose
		// parent is 0 sits at the top level of the tree.
		f.setForeignKey("relactividad.id_actividad_hijo");
		f.setRootValue("0");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_workflow.toString(), FieldType.INTEGER, "Workflow");
		fieldsDS.add(f);
				
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
