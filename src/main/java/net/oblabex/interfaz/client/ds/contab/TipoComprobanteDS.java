/*
 * Defines a CRUD data source for the module "tip_com_short", using the URL from the
 * service_url_contab property. Records are keyed by the hidden integer id_tipo_comprobante. They
 * carry a hidden, required integer id_cia, the texts nom_tipo_comprobante (128) and nom_corto
 * (32), and the boolean activo. The list grid shows nom_corto, nom_tipo_comprobante and activo in
 * that order, so the short name is the first column.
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

public class TipoComprobanteDS extends BaseDataSource {
	private static TipoComprobanteDS instance = null;
	/**
	 * Static, so a URL found on one getInstance call is reused by later calls that skip the
	 * property lookup.
	 */
	private static String urlAlterna;
	
	public static enum Fields {
		id_tipo_comprobante,
		id_cia,
		nom_tipo_comprobante,
		nom_corto,
		completo,
		activo
	}
	
	public static TipoComprobanteDS getInstance(){
		// The lookup runs only while instance is null and the property is defined. If it is
		// missing, urlAlterna keeps its previous value, null at first.
		if(instance == null && AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url_contab")!=null) {
			urlAlterna = AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url_contab").getValue();
		}
		instance = new TipoComprobanteDS(TypeDS.CRUD,"tip_com_short", null, urlAlterna);
		return instance;
	}
	
	public TipoComprobanteDS(TypeDS typeDS, String mod_name, String jasper_name, String urlAlterna) {
		super(typeDS, mod_name, jasper_name,urlAlterna);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>(); 
		DataSourceField f;

		f = new DataSourceField(Fields.id_tipo_comprobante.toString(), FieldType.INTEGER, "Id Tipo Comprobante");  //$NON-NLS-1$
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cia.toString(), FieldType.INTEGER, "Compañia");  //$NON-NLS-1$
		// The field is required yet hidden, so a value for id_cia has to be set by code rather
		// than typed by the user.
		f.setRequired(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nom_tipo_comprobante.toString(), FieldType.TEXT, "Nombre",128);  //$NON-NLS-1$
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nom_corto.toString(), FieldType.TEXT, "Nom. Corto",32);  //$NON-NLS-1$
		fieldsDS.add(f);

		f = new DataSourceField(Fields.activo.toString(), FieldType.BOOLEAN, "Activo");  //$NON-NLS-1$
		fieldsDS.add(f);

		return  fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>(); 
		ListGridField f;

		// The column titled Codigo is bound to nom_corto, not to an id field.
		f= new ListGridField(Fields.nom_corto.toString(), "Codigo");  //$NON-NLS-1$
		fields.add(f);
		
		f= new ListGridField(Fields.nom_tipo_comprobante.toString(), "Nombre");  //$NON-NLS-1$
		fields.add(f);

		f= new ListGridField(Fields.activo.toString(), "Activo");  //$NON-NLS-1$
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
