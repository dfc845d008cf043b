/*
 * Defines a CRUD data source for the module "mae_ter" against the URL from service_url_contab. It
 * is created only through getInstance, because the constructor is private. Records are keyed by
 * the hidden integer id_mae_ter. They require num_doc (up to 64 characters) and razon_soc (up to
 * 256) and carry the text field completo. The list grid shows only completo, titled Tercero.
 */
package net.oblabex.interfaz.client.ds.contab;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;

public class TerceroDS extends BaseDataSource{
	private static TerceroDS instance = null;
	private static String urlAlterna;
	
	public static enum Fields {
		id_mae_ter,
		razon_soc,
		num_doc,
		completo
	}
	
	public static TerceroDS getInstance(){
		if(instance == null && AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url_contab")!=null) {
			// The URL is read only while no instance exists and the property is defined. Otherwise
			// the static urlAlterna keeps whatever value it already holds, which is null at first.
			urlAlterna = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url_contab").getValue();
		}
		instance = new TerceroDS(TypeDS.CRUD,"mae_ter", null, urlAlterna);
		return instance;
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>(); 
		DataSourceField f;
	
		f = new DataSourceField(Fields.id_mae_ter.toString(), FieldType.INTEGER, "Id");  //$NON-NLS-1$
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.num_doc.toString(), FieldType.TEXT, "Nit/CC", 64);  //$NON-NLS-1$
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.razon_soc.toString(), FieldType.TEXT, "Razón Social", 256);  //$NON-NLS-1$
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.completo.toString(), FieldType.TEXT, "Completo");  //$NON-NLS-1$
		fieldsDS.add(f);

	
		return  fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>(); 
		ListGridField f;
		
		f= new ListGridField(Fields.completo.toString(),"Tercero");  //$NON-NLS-1$
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
	
	/**
	 * Private, so getInstance is the only way to create this data source from outside the class.
	 */
	private TerceroDS(TypeDS typeDS, String mod_name, String jasper_name, String urlAlterna) {
		super(typeDS, mod_name, jasper_name,urlAlterna);
	}
}
