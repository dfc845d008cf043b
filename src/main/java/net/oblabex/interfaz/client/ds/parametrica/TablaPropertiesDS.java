/*
 * Defines the CRUD data source for "tablapropiedades" name/value pairs: a hidden integer key, a
 * required name and an optional value, both text of up to 200 characters. getInstance lazily makes
 * one shared instance. The grid lists the name and a right-aligned value. The form items are two
 * 40-pixel-high text areas for name and value, each limited to the same 200 characters, with no
 * connection item.
 */
package net.oblabex.interfaz.client.ds.parametrica;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;

public class TablaPropertiesDS extends BaseDataSource {

	private static TablaPropertiesDS instance = null;

	public static enum Fields {
		id_tabla_propiedades,
		nombre,
		valor
	}

	public static TablaPropertiesDS getInstance() {
		if (instance == null) {
			// Built as TypeDS.CRUD with "tablapropiedades" as mod_name and no jasper_name.
			instance = new TablaPropertiesDS(TypeDS.CRUD, "tablapropiedades", null);
		}
		return instance;
	}

	public TablaPropertiesDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f;

		f = new DataSourceField(Fields.id_tabla_propiedades.toString(), FieldType.INTEGER,
				"Id Tabla");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);

		// Both text fields carry a 200-character length, which the form text areas repeat through
		// setLength.
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT,
				"Nombre", 200);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.valor.toString(), FieldType.TEXT,
				"Valor", 200);
		fieldsDS.add(f);

		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		ListGridField f;

		f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);

		f = new ListGridField(Fields.valor.toString(),
				"Valor");
		// Only the value column is right-aligned; the name keeps the grid's default alignment.
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		TextAreaItem nombreItem = new TextAreaItem();
		nombreItem.setName(Fields.nombre.toString());
		nombreItem.setHeight(40);
		nombreItem.setWidth("100%");
		nombreItem.setLength(200);
		
		TextAreaItem valorItem = new TextAreaItem();
		valorItem.setName(Fields.valor.toString());
		valorItem.setHeight(40);
		valorItem.setWidth("100%");
		valorItem.setLength(200);
		
		// No column span is set on these items, unlike the description areas in ModuloDS and
		// TablaDS.
		FormItem[] array = { nombreItem, valorItem };
		return array;
	}
	
}
