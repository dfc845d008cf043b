/*
 * Builds a CRUD data source for the module "centro_operacion", keyed by the text field id_cen_op
 * and showing nom_cen_op. getInstance resolves the alternate service URL from service_url_contab
 * and passes it to the base constructor, with a null third argument. The list grid shows two
 * columns, the id and then the name. Replacement form items are null.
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

public class CenOpContabDS extends BaseDataSource{
	private static CenOpContabDS instance = null;
	/**
	 * Static, so a URL resolved on one getInstance call stays available to later calls that skip
	 * the lookup.
	 */
	private static String urlAlterna;
	
	public static enum Fields {
		id_cen_op,
		id_cia,
		nom_cen_op,
		descr_cen_op,
		activo
	}
	
	public static CenOpContabDS getInstance(){
		// The property is read only while no instance exists and it is defined. Otherwise
		// urlAlterna keeps whatever it already holds, which is null at first.
		if(instance == null && AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url_contab")!=null) {
			urlAlterna = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url_contab").getValue();
		}
		instance = new CenOpContabDS(TypeDS.CRUD,"centro_operacion", null, urlAlterna);
		return instance;
	}

	public CenOpContabDS(TypeDS typeDS, String mod_name, String jasper_name, String urlAlterna) {
		super(typeDS, mod_name, jasper_name,urlAlterna);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>(); 
		DataSourceField f;
	
		f = new DataSourceField(Fields.id_cen_op.toString(), FieldType.TEXT, "Id");  //$NON-NLS-1$
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nom_cen_op.toString(), FieldType.TEXT, "Centro Operación");  //$NON-NLS-1$
		fieldsDS.add(f);
		
		return  fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>(); 
		ListGridField f;
		
		f = new ListGridField(Fields.id_cen_op.toString(), "Id");  //$NON-NLS-1$
		fields.add(f);

		f= new ListGridField(Fields.nom_cen_op.toString(),  "Centro Operación");  //$NON-NLS-1$
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
