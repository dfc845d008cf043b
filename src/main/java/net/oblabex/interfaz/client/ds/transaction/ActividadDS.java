/*
 * Describes the "actividad" CRUD data source by overriding three definition methods of
 * BaseDataSource: the typed data source fields, the grid columns, and the form items that replace
 * default editors. getInstance creates one shared instance on first use and returns it on every
 * later call. Form items are linked to data source fields through matching names taken from the
 * Fields enum.
 */
package net.oblabex.interfaz.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.mod.cc.CcModulo;

public class ActividadDS extends BaseDataSource{
	
	public enum Fields {
		id_actividad,
		id_modulo,
		nombre,
		descripcion,
		programa,
		nombre_mod;
	}	
	
	private static ActividadDS instance;
	
	/**
	 * Creates the instance on the first call with CRUD type, module name "actividad" and a null
	 * report name; later calls return that same object. Calling the public constructor directly
	 * makes a separate instance.
	 */
	public static ActividadDS getInstance(){
		if(instance==null){
			instance = new ActividadDS(TypeDS.CRUD, "actividad", null);
		}
		return instance;
	}
	
	public ActividadDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS=new ArrayList<DataSourceField>();
		
		DataSourceField f;		
		
		f = new DataSourceField(Fields.id_actividad.toString(), FieldType.INTEGER, "Id Actividad");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_modulo.toString(), FieldType.INTEGER, "M\u00f3dulo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The lengths 100, 200 and 2000 set limits for these columns. The text areas in
		// defineReplaceFieldItem repeat 200 and 2000 with setLength, so a change here needs the
		// same change there.
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 100);
		f.setRequired(true);
		fieldsDS.add(f);	
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripci\u00f3n", 200);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.programa.toString(), FieldType.TEXT, "Programa", 2000);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		
		 Collection<ListGridField> fields=new ArrayList<ListGridField>();
		 ListGridField f;	
				
		 f=new ListGridField(Fields.nombre.toString(), "Nombre");
		 fields.add(f);
		 
		 f=new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
		 fields.add(f);	
		 
		 // nombre_mod has no entry in defineDataSourceFields, so this grid column gets no type,
		 // length or required rule from the data source.
		 f=new ListGridField(Fields.nombre_mod.toString(), "M\u00f3dulo");
		 fields.add(f);	 
		 
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		// Each item binds to its field by name through setName. The height, width and column span
		// only affect layout.
		CcModulo mod= new CcModulo();
		
		TextAreaItem item= new TextAreaItem();
		item.setName(Fields.programa.toString());
		item.setHeight(70);
		item.setWidth("100%");
		item.setColSpan(4);
		item.setTextBoxStyle("program");
		item.setLength(2000);
		
		TextAreaItem item2= new TextAreaItem();
		item2.setName(Fields.descripcion.toString());
		item2.setHeight(40);
		item2.setWidth("100%");
		item2.setColSpan(4);
		item2.setLength(200);
		
		FormItem [] array={
			mod,
			item,
			item2
			
		};
		return array;
	}
}
