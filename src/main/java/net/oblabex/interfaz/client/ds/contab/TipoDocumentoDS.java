/*
 * Defines a CRUD data source for the module "td" on the URL from service_url_contab. Records are
 * keyed by the hidden integer id_td and carry cod_td (length 2), nombre (128) and nom_cort (32) as
 * text. The list grid shows the three visible text fields in the order they are declared.
 * Replacement form items are null.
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

public class TipoDocumentoDS extends BaseDataSource {
	private static TipoDocumentoDS instance = null;
	private static String urlAlterna;
	
	public static enum Fields {
		id_td,
		cod_td,
		nombre,
		nom_cort
	}
	
	public static TipoDocumentoDS getInstance(){
		// The property is looked up only when no instance exists yet and it is defined. The
		// resolved value stays in the static urlAlterna for later calls.
		if(instance == null && AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url_contab") != null) {
			urlAlterna = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url_contab").getValue();
		}
		instance = new TipoDocumentoDS(TypeDS.CRUD,"td", null, urlAlterna);
		return instance;
	}
	
	public TipoDocumentoDS(TypeDS typeDS, String mod_name, String jasper_name, String urlAlterna) {
		super(typeDS, mod_name, jasper_name,urlAlterna);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>(); 
		DataSourceField f;

		// The hidden integer key id_td identifies each record, while users see cod_td instead.
		f = new DataSourceField(Fields.id_td.toString(), FieldType.INTEGER, "Id Tipo Comprobante");  //$NON-NLS-1$
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Declares a maximum length of 2 characters for the code.
		f = new DataSourceField(Fields.cod_td.toString(), FieldType.TEXT, "Codigo", 2);  //$NON-NLS-1$
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre",128);  //$NON-NLS-1$
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nom_cort.toString(), FieldType.TEXT, "Nom. Corto",32);  //$NON-NLS-1$
		fieldsDS.add(f);

		return  fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>(); 
		ListGridField f;

		f= new ListGridField(Fields.cod_td.toString(), "Codigo");  //$NON-NLS-1$
		fields.add(f);
		
		f= new ListGridField(Fields.nombre.toString(), "Nombre");  //$NON-NLS-1$
		fields.add(f);

		f= new ListGridField(Fields.nom_cort.toString(), "Nom. Corto");  //$NON-NLS-1$
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
