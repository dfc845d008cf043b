/*
 * Defines a query data source over the module "subcuenta_digitos_aux", served from the URL held in
 * the application property service_url_contab. getInstance creates it on the first call and reuses
 * it afterwards, so that URL is read only once. Records are keyed by the text field cod_aux and
 * also carry nom_aux. The other Fields constants are not declared as data source fields here.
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

public class AuxiliarContabDS extends BaseDataSource{
	private static AuxiliarContabDS instance = null;
	public static enum Fields {
		id_clase_cuenta,
		id_grupo_cuenta,
		id_cuenta_mayor,
		id_catalogo,
		id_auxiliar,
		digitos,
		cod_aux,
		nombre,
		nom_aux,
		completo,
		activo,
		corriente,
		usa_tercero,
		usa_auxiliar,
		usa_cen_cto,
		usa_cub_cen_cto
	}
	
	public static AuxiliarContabDS getInstance(){
		if(instance == null) {
			// getValue is called directly on the property lookup, so service_url_contab must be
			// defined before the first call. The object built here is then shared by every later
			// call.
			instance = new AuxiliarContabDS(TypeDS.QUERY,"subcuenta_digitos_aux", null, AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url_contab").getValue());
		}
		return instance;
	}

	public AuxiliarContabDS(TypeDS typeDS, String mod_name, String jasper_name, String urlAlterna) {
		super(typeDS, mod_name, jasper_name,urlAlterna);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>(); 
		DataSourceField f;
	
		f = new DataSourceField(Fields.cod_aux.toString(), FieldType.TEXT, "Auxiliar");  //$NON-NLS-1$
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nom_aux.toString(), FieldType.TEXT, "Nombre");  //$NON-NLS-1$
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
