/*
 * Describes named constants for the CRUD module "constante". Each record has a hidden integer key
 * plus a required name and a required value, both text of up to 100 characters, and the grid shows
 * just the name and the value. getInstance shares one instance built on first use, and
 * defineReplaceFieldItem returns null.
 */
package net.oblabex.interfaz.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class ConstanteDS extends BaseDataSource {

    /**
     * Set by the first getInstance call; later calls return the same object.
     */
    private static ConstanteDS instance;
	public enum Fields {
        id_constante,
        nombre_constante,
        valor_constante;
	};
	
	public static ConstanteDS getInstance() {
        if (instance == null) {
            instance = new ConstanteDS(TypeDS.CRUD, "constante", null);
        }
        return instance;
    }
	
	public ConstanteDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_constante.toString(), FieldType.INTEGER, "Id Constante");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre_constante.toString(), FieldType.TEXT, "Nombre Constante", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The value is stored as text rather than as a number, so any string of up to 100
		// characters fits. Like the name, it is required.
		f = new DataSourceField(Fields.valor_constante.toString(), FieldType.TEXT, "Valor Constante", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// The grid leaves out the hidden key and lists only the name, then the value.
		ListGridField f = new ListGridField(Fields.nombre_constante.toString(), "Nombre Constante");
		fields.add(f);
		
		f = new ListGridField(Fields.valor_constante.toString(), "Valor Constante");
		fields.add(f);
				
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
