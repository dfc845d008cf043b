/*
 * Defines a query data source for the module "subcuenta_digitos", read from the URL in
 * service_url_contab, with one lazily created shared instance. Each record is keyed by the text
 * field digitos and carries nombre and the boolean usa_auxiliar. The list grid mirrors those three
 * fields in the same order, each 100 wide. Replacement form items are null.
 */
package net.oblabex.interfaz.client.ds.contab;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.AppPropertiesHolder;

public class CuentaContabDS extends BaseDataSource{
	private static CuentaContabDS instance = null;
	
	public static enum Fields {
		id_clase_cuenta,
		id_grupo_cuenta,
		id_cuenta_mayor,
		id_catalogo,
		digitos,
		nombre,
		completo,
		activo,
		corriente,
		usa_tercero,
		usa_auxiliar,
		usa_cen_cto,
		usa_cub_cen_cto,
		id_tipo_retencion
	}
	
	public static CuentaContabDS getInstance(){
		if(instance == null) {
			// getValue is called directly on the property lookup, so service_url_contab must be
			// defined before the first call.
			instance = new CuentaContabDS(TypeDS.QUERY,"subcuenta_digitos", null, AppPropertiesHolder.getInstance().getPropiedadAplicacion("service_url_contab").getValue());
		}
		return instance;
	}

	public CuentaContabDS(TypeDS typeDS, String mod_name, String jasper_name, String urlAlterna) {
		super(typeDS, mod_name, jasper_name,urlAlterna);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>(); 
		DataSourceField f;
	
		// digitos is typed as TEXT, so it is handled as a string rather than a number even though
		// it is the key.
		f = new DataSourceField(Fields.digitos.toString(), FieldType.TEXT, "Dígitos");  //$NON-NLS-1$
		f.setPrimaryKey(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre");  //$NON-NLS-1$
		fieldsDS.add(f);

		f = new DataSourceField(Fields.usa_auxiliar.toString(), FieldType.BOOLEAN, "Auxiliar");  //$NON-NLS-1$
		fieldsDS.add(f);
		
		return  fieldsDS.toArray(new DataSourceField[0]);
	}
	
	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>(); 
		ListGridField f;
		
		f = new ListGridField(Fields.digitos.toString(), "Dígitos",100);  //$NON-NLS-1$
		// Only the digitos column is centered; the other columns keep the default alignment.
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f= new ListGridField(Fields.nombre.toString(),  "Nombre",100);  //$NON-NLS-1$
		fields.add(f);

		// The column sets no type here; it matches the BOOLEAN usa_auxiliar data source field by
		// name.
		f= new ListGridField(Fields.usa_auxiliar.toString(),  "Auxiliar",100);  //$NON-NLS-1$
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		return null;
	}
}
