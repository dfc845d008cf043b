/*
 * Describes a CRUD data source under module name "campotabla" whose only declared field, valor, is
 * a hidden text primary key. The grid shows valor beside campo_descripcion, which is not declared
 * as a data source field. getInstance lazily builds one shared instance. defineReplaceFieldItem
 * returns null rather than an array of items.
 */
package net.oblabex.interfaz.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class CampoGenericoDS extends BaseDataSource{
	
	 public enum Fields {
		 valor,
		 campo_descripcion;
	}
	
	private static CampoGenericoDS instance;
	
	/**
	 * Builds the instance on the first call and returns the same object on every later call.
	 */
	public static CampoGenericoDS getInstance(){
		if(instance==null){
			instance = new CampoGenericoDS(TypeDS.CRUD, "campotabla", null);
		}
		return instance;
	}
	
	public CampoGenericoDS(TypeDS typeDS, String mod_name, String jasper_name) {		
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {	
		
		Collection<DataSourceField> fieldsDS=new ArrayList<DataSourceField>();
		
		DataSourceField f;		
		
		// Because the key is text, records are identified by their value string, not by a numeric
		// id.
		f = new DataSourceField(Fields.valor.toString(), FieldType.TEXT, "Valor");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {		
		
		 Collection<ListGridField> fields=new ArrayList<ListGridField>();
		 ListGridField f;
		 
		 f=new ListGridField(Fields.valor.toString(), "Valor");
		 fields.add(f);
		 f=new ListGridField(Fields.campo_descripcion.toString(), "Descripci\u00f3n");
		 fields.add(f);
		 
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
