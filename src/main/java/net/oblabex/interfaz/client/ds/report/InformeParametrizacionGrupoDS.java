/*
 * Describes the query data source "reporPorGrupo", built with jasper_name "inf_param_grupo_gen".
 * Its rows tie a group to a field value and its description, a catalogo with nombre_cuenta, and an
 * auxiliar with nombre_auxiliar. getInstance lazily creates one shared instance.
 * defineDataSourceFields declares eight fields: the hidden key id_grupo, then seven required text
 * fields. Fields also names id_campo_cuenta, which defineDataSourceFields does not declare.
 */
package net.oblabex.interfaz.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class InformeParametrizacionGrupoDS extends BaseDataSource {

	private static InformeParametrizacionGrupoDS instance = null;

	public static enum Fields {
		id_grupo,
		nombre,
		id_campo_cuenta,
		valor,
		valor_descripcion,
		catalogo,
		auxiliar,
		nombre_cuenta,
		nombre_auxiliar
	}

	public static InformeParametrizacionGrupoDS getInstance() {
		if (instance == null) {
			
			// Created as TypeDS.QUERY; the third argument is passed to BaseDataSource as
			// jasper_name.
			instance = new InformeParametrizacionGrupoDS(TypeDS.QUERY, "reporPorGrupo", "inf_param_grupo_gen");
		}
		return instance;
	}

	public InformeParametrizacionGrupoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The hidden integer key and the only field that is not required.
		f = new DataSourceField(Fields.id_grupo.toString(), FieldType.INTEGER,
				"Id Grupo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT,
				"Nombre Grupo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// valor and valor_descripcion are added as a pair, the value first and its description
		// second.
		f = new DataSourceField(Fields.valor.toString(), FieldType.TEXT,
				"Valor Campo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.valor_descripcion.toString(), FieldType.TEXT,
				"Descripción");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Each name is added just before its code, nombre_cuenta before catalogo and
		// nombre_auxiliar before auxiliar, so the returned array keeps this pairing rather than
		// the enum's order.
		f = new DataSourceField(Fields.nombre_cuenta.toString(), FieldType.TEXT,
				"Nombre Cuenta");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// catalogo is text here and carries the title "Cuenta".
		f = new DataSourceField(Fields.catalogo.toString(), FieldType.TEXT,
				"Cuenta");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre_auxiliar.toString(), FieldType.TEXT,
				"Nombre Auxiliar");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.auxiliar.toString(), FieldType.TEXT,
				"Auxiliar");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		f = new ListGridField(Fields.nombre.toString(), "Nombre Grupo");
		fields.add(f);

		f = new ListGridField(Fields.catalogo.toString(),"Cuenta");
		fields.add(f);
		
		f = new ListGridField(Fields.auxiliar.toString(),"Auxiliar");
		fields.add(f);
		
		fields.add(f);
		
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		
		return null;
	}
	
}
