/*
 * Describes a read-only query data source for operation centres, registered under the module name
 * "centro_operacion". It is pointed at the URL held in the application property
 * "service_url_contab" instead of the default service URL. It declares no data-source fields and
 * no replacement form items of its own, and shows a single grid column with the centre name.
 */
package net.oblabex.interfaz.client.ds.ingreso;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;

public class CentroOperacionDS extends BaseDataSource {

	/**
	 * instance 
	 */
	private static CentroOperacionDS instance;

	public enum Fields{
		id_cen_op,
		nom_cen_op,
		id_cen_op_log,
		id_cia_log,
		id_cia
	}
	
	/**
	 * Built lazily on the first call, and later calls return that same instance, so the property
	 * is read only once.
	 */
	public static CentroOperacionDS getInstance()
	{
		if(instance == null)
			instance = new CentroOperacionDS(TypeDS.QUERY, "centro_operacion", null, AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url_contab").getValue());
		return instance;
	}
	
	public CentroOperacionDS(TypeDS typeDS, String mod_name,
			String jasper_name, String urlAlterna) {
		super(typeDS, mod_name, jasper_name, urlAlterna);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		return null;
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		f = new ListGridField( Fields.nom_cen_op.toString(), "Nombre");

		fields.add(f);

		return  fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}

}
