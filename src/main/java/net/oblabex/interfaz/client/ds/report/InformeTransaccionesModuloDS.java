/*
 * Describes the query data source "reporGeneral", created with TypeDS.QUERY and jasper_name
 * "inf_param_transac_mod". Its rows join nombre_concepto with id_tipo_comprobante and
 * nom_tipo_comprobante, the nombre_valor and nombre_tabla it uses, its naturaleza, the group
 * nombre, the catalogo and auxiliar codes, and a usa_grupo flag. getInstance lazily creates one
 * shared instance. defineDataSourceFields declares all ten Fields constants as required, and
 * defineListGridFields returns ten grid columns in the same order.
 */
package net.oblabex.interfaz.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class InformeTransaccionesModuloDS extends BaseDataSource {

	private static InformeTransaccionesModuloDS instance = null;

	public static enum Fields {
		nombre_concepto,
		id_tipo_comprobante,
		nom_tipo_comprobante,
		nombre_valor,
		naturaleza,
		nombre,
		catalogo,
		auxiliar,
		usa_grupo,
		nombre_tabla
	}

	public static InformeTransaccionesModuloDS getInstance() {
		if (instance == null) {
			// The third argument is passed to BaseDataSource as jasper_name; the CRUD sources pass
			// null there.
			instance = new InformeTransaccionesModuloDS(TypeDS.QUERY, "reporGeneral", "inf_param_transac_mod");
		}
		return instance;
	}

	/**
	 * Forwards the arguments to BaseDataSource unchanged.
	 */
	public InformeTransaccionesModuloDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// No setPrimaryKey call appears in this method, so none of these fields is marked as a
		// key.
		f = new DataSourceField(Fields.nombre_concepto.toString(), FieldType.TEXT,
				"Nombre Concepto");
		f.setRequired(true);
		fieldsDS.add(f);

		// The only integer field; 100 is passed as its length.
		f = new DataSourceField(Fields.id_tipo_comprobante.toString(), FieldType.INTEGER,
		"Id Tipo Comprobante", 100);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nom_tipo_comprobante.toString(), FieldType.TEXT,
		"Nombre Comprobante");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre_valor.toString(), FieldType.TEXT,
		"Valor Utilizado");
		f.setRequired(true);
		fieldsDS.add(f);

		// nombre_tabla comes last in Fields but is declared fifth, after nombre_valor, and the
		// grid columns follow this declared order.
		f = new DataSourceField(Fields.nombre_tabla.toString(), FieldType.TEXT,
		"Tabla Utilizada");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.naturaleza.toString(), FieldType.TEXT,
		"Naturaleza");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// nombre holds the group name, as its "Nombre Grupo" title shows in both the fields and
		// the grid.
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT,
				"Nombre Grupo");
				f.setRequired(true);
				fieldsDS.add(f);
				
		f = new DataSourceField(Fields.catalogo.toString(), FieldType.TEXT,
				"Catalogo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.auxiliar.toString(), FieldType.TEXT,
		"Auxiliar");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// usa_grupo is the only BOOLEAN field, and it also receives length 100.
		f = new DataSourceField(Fields.usa_grupo.toString(), FieldType.BOOLEAN,
		"Nombre", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		// The concept column is titled just "Nombre", while the nombre field further down is
		// titled "Nombre Grupo".
		f = new ListGridField(Fields.nombre_concepto.toString(), "Nombre");
		fields.add(f);

		f = new ListGridField(Fields.id_tipo_comprobante.toString(),
				"Id Tipo Comprobante");
		fields.add(f);

		f = new ListGridField(Fields.nom_tipo_comprobante.toString(),
				"Nombre Comprobante");
		fields.add(f);
		
		f = new ListGridField(Fields.nombre_valor.toString(),
		"Valor Utilizado");
		fields.add(f);

		f = new ListGridField(Fields.nombre_tabla.toString(),
		"Tabla Utilizada");
		fields.add(f);
		
		f = new ListGridField(Fields.naturaleza.toString(),
		"Naturaleza");
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(),
		"Nombre Grupo");
		fields.add(f);
		
		f = new ListGridField(Fields.catalogo.toString(), "Catalogo");
		fields.add(f);
		
		f = new ListGridField(Fields.auxiliar.toString(), "Auxiliar");
		fields.add(f);
		
		// The last column, matching usa_grupo's last place among the data-source fields.
		f = new ListGridField(Fields.usa_grupo.toString(), "Usa Grupo");
		fields.add(f);

		// Returns the ten columns in insertion order, since ArrayList keeps that order through
		// toArray.
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		
		return null;
	}
	
}
