/*
 * Describes a single-field query data source for the module "memcache". getInstance creates it on
 * the first call and shares it afterwards. Its only field, resultado, is a hidden text primary
 * key. List grid fields and replacement form items are both returned as null.
 */
package net.oblabex.interfaz.client.ds;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class MemCacheHandlerDS extends BaseDataSource {
	private static MemCacheHandlerDS instance = null;
	public static enum Fields {
		resultado
	}
	
	public static MemCacheHandlerDS getInstance(){
		if(instance == null) {
			// The third argument is null, and the object is cached in the static field, so later
			// calls return the same instance with the same settings.
			instance = new MemCacheHandlerDS(TypeDS.QUERY,"memcache", null);
		}
		return instance;
	}
	
	public MemCacheHandlerDS(TypeDS typeDS, String mod_name,
			String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>(); 
		DataSourceField f;		
		f = new DataSourceField(Fields.resultado.toString(), FieldType.TEXT, "Resultado");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		return  fieldsDS.toArray(new DataSourceField[0]);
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
