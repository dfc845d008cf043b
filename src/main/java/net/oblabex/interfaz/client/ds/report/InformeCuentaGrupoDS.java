/*
 * Describes the query data source "reporGrupo", whose rows give a group with its catalogo number,
 * auxiliar, description and defined value. It is built as TypeDS.QUERY with the jasper_name
 * "inf_param_grupo" handed to BaseDataSource. getInstance lazily creates one shared instance.
 * defineDataSourceFields declares six fields: the hidden id_grupo key first, then five required
 * ones.
 */
package net.oblabex.interfaz.client.ds.report;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class InformeCuentaGrupoDS extends BaseDataSource {

	private static InformeCuentaGrupoDS instance = null;

	public static enum Fields {
		id_grupo,
		nombre_grupo,
		catalogo,
		auxiliar,
		descripcion,
		valor
	}

	/**
	 * Unlike the parametric CRUD sources, this instance is created with TypeDS.QUERY and a
	 * non-null jasper_name.
	 */
	public static InformeCuentaGrupoDS getInstance() {
		if (instance == null) {
			instance = new InformeCuentaGrupoDS(TypeDS.QUERY, "reporGrupo", "inf_param_grupo");
		}
		return instance;
	}

	/**
	 * Forwards its three arguments to BaseDataSource unchanged; getInstance supplies the values
	 * for the shared instance.
	 */
	public InformeCuentaGrupoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		// The only field that is not required; it serves as the hidden key.
		f = new DataSourceField(Fields.id_grupo.toString(), FieldType.INTEGER,
				"Id Grupo");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.nombre_grupo.toString(), FieldType.TEXT,
				"Nombre Grupo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// catalogo is declared as an integer with length 100 here, while auxiliar next to it is
		// text.
		f = new DataSourceField(Fields.catalogo.toString(), FieldType.INTEGER,
				"Catalogo", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.auxiliar.toString(), FieldType.TEXT,
				"Auxiliar", 100);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT,
				"Descripción");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Like each field after the key, valor is required.
		f = new DataSourceField(Fields.valor.toString(), FieldType.TEXT,
				"Valor Definido");
		f.setRequired(true);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		f = new ListGridField(Fields.nombre_grupo.toString(), "Nombre Grupo");
		fields.add(f);

		f = new ListGridField(Fields.catalogo.toString(),"Catalogo");
		fields.add(f);
		
		f = new ListGridField(Fields.auxiliar.toString(),"Auxiliar");
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(),"Descripción");
		fields.add(f);
		
		return null;
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		
		return null;
	}
	
}
