/*
 * Describes generic-concept records for the module "concepto_generico": a hidden two-part key of
 * id_conceptos and id_tabla, and a grid listing the table id with each concept's code and
 * description. ConceptoDS reads codigo_conceptos and descripcion_conceptos from the record
 * selected in its generic-concept combo, so those enum names are shared with it.
 */
package net.oblabex.interfaz.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class ConceptoGenericoDS extends BaseDataSource {

    /**
     * Set by the first getInstance call and reused afterwards.
     */
    private static ConceptoGenericoDS instance;
	public enum Fields {
		descripcion_conceptos,
		codigo_conceptos,
        id_tabla,
        id_conceptos,
        id_concepto_generico,
        nombre_id;
	};
	
	public static ConceptoGenericoDS getInstance() {
        if (instance == null) {
            instance = new ConceptoGenericoDS(TypeDS.CRUD, "concepto_generico", null);
        }
        return instance;
    }
	
	public ConceptoGenericoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// Both id_conceptos and id_tabla are flagged as primary keys, so a record's key is the
		// pair of them rather than either one alone.
		DataSourceField f = new DataSourceField(Fields.id_conceptos.toString(), FieldType.INTEGER, "Id Conceptos");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		f = new DataSourceField(Fields.id_tabla.toString(), FieldType.INTEGER, "Id Tabla");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// Of the three columns, only id_tabla is a declared data-source field; the code and
		// description columns use names that defineDataSourceFields does not declare.
		ListGridField f = new ListGridField(Fields.id_tabla.toString(), "Tabla");
		fields.add(f);

		f = new ListGridField(Fields.codigo_conceptos.toString(), "C\u00f3digo Concepto");
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion_conceptos.toString(), "Descripci\u00f3n Concepto");
		fields.add(f);
				
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null instead of an array of form items.
		return null;
	}
}
