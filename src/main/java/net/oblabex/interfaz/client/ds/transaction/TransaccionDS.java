/*
 * Describes transactions for the CRUD module "transaccion" and builds their edit form. The "Aplica
 * Concepto Fuente" checkbox drives a group of concept-source items: a table, identification, code
 * and description fields, and a separator line. Checking it calls requiredFieldConcepts, which
 * shows those items and makes them required. Unchecking calls clearFieldConcepts, which hides
 * them, drops their values and makes them optional. The items are instance fields set by
 * defineReplaceFieldItem, so both toggling methods work only after it has run, and they act on the
 * items from its latest call.
 */
package net.oblabex.interfaz.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.interfaces.LineItem;
import net.oblabex.interfaz.client.mod.cc.CcCenOpContab;
import net.oblabex.interfaz.client.mod.cc.CcModulo;
import net.oblabex.interfaz.client.mod.cc.CcTabla;
import net.oblabex.interfaz.client.mod.cc.CcTipoComprobante;

public class TransaccionDS extends BaseDataSource {

    private static TransaccionDS instance;
	public enum Fields {
		id_transaccion,
		id_modulo,
        nombre,
        descripcion,
        id_tipo_comprobante,        
		linea_cptos,		
		id_tabla,
		descripcion_conceptos,
		codigo_conceptos,
		id_cpto,
		aplica_concepto, nombre_mod, id_cen_op_con;
	};
	
	/**
	 * Concept-source items, created hidden in defineReplaceFieldItem and switched on or off as a
	 * group by requiredFieldConcepts and clearFieldConcepts.
	 */
	private CcTextItem id, codigo, desc;
	private CcTabla tabla; 
	private CanvasItem line;
	private CheckboxItem check;
	
	public static TransaccionDS getInstance() {
        if (instance == null) {
            instance = new TransaccionDS(TypeDS.CRUD, "transaccion", null);
        }
        return instance;
    }
	
	public TransaccionDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_transaccion.toString(), FieldType.INTEGER, "Id Transacci\u00f3n");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_modulo.toString(), FieldType.INTEGER, "M\u00f3dulo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_tipo_comprobante.toString(), FieldType.INTEGER, "Comprobante");
		f.setRequired(true);
		fieldsDS.add(f);
			
		f = new DataSourceField(Fields.id_cen_op_con.toString(), FieldType.INTEGER, "Centro Operaci\u00f3n Contable");	
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripci\u00f3n", 200);
		fieldsDS.add(f);
		
		// A required boolean. The form's checkbox defaults it to false, which matches the
		// concept-source items starting hidden and optional.
		f = new DataSourceField(Fields.aplica_concepto.toString(), FieldType.BOOLEAN, "Aplica Concepto Fuente"); 
		f.setRequired(true);
		fieldsDS.add(f);
		
		// Backs the form's separator line item, which shares this name.
		f = new DataSourceField(Fields.linea_cptos.toString(), FieldType.TEXT, "hr"); 		
		fieldsDS.add(f);
		
		// The concept-source fields are optional at the data-source level; they become required
		// only in the form, and only while the checkbox is set.
		f = new DataSourceField(Fields.id_tabla.toString(), FieldType.INTEGER, "Tabla Conceptos");
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_cpto.toString(), FieldType.TEXT, "Campo Identificaci\u00f3n", 200);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.codigo_conceptos.toString(), FieldType.TEXT, "Campo C\u00f3digo", 200);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion_conceptos.toString(), FieldType.TEXT, "Campo Descripci\u00f3n", 200);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
		fields.add(f);
		
		// nombre_mod is shown in the grid but is not a declared data-source field; the module
		// itself is stored as id_modulo.
		f = new ListGridField(Fields.nombre_mod.toString(), "M\u00f3dulo", 120);
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	
	@Override
	public FormItem[] defineReplaceFieldItem() {

		CcTipoComprobante  tip = new CcTipoComprobante();
		CcModulo mod = new CcModulo();
		CcCenOpContab cenopcontab = new CcCenOpContab();
		cenopcontab.setName(Fields.id_cen_op_con.toString());
		
		TextAreaItem item = new TextAreaItem();
		item.setName(Fields.nombre.toString());
		item.setHeight(40);
		item.setWidth("100%");
		item.setLength(100);
		
		TextAreaItem item2 = new TextAreaItem();
		item2.setName(Fields.descripcion.toString());
		item2.setHeight(40);
		item2.setWidth("100%");
		item2.setColSpan(4);
		item2.setLength(200);

		// Kept in a field so its own changed handler can read it back with getValueAsBoolean.
		check = new CheckboxItem(Fields.aplica_concepto.toString(), "Aplica Concepto Fuente");
		check.setColSpan(4);
		check.setDefaultValue(false);
		check.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Checked shows and requires the concept items. Unchecked hides them and clears
				// their values, so a transaction without a concept source leaves them empty.
				if (check.getValueAsBoolean())
					requiredFieldConcepts();
				else 
					clearFieldConcepts();
			}
		});
		
		// Starts hidden and optional, matching the checkbox's default of false.
		id = new CcTextItem(Fields.id_cpto.toString(), "Campo Identificaci\u00f3n");
		id.setVisible(false);
		id.setOnClickClear(true);
		
		codigo = new CcTextItem(Fields.codigo_conceptos.toString(), "Campo C\u00f3digo");
		codigo.setVisible(false);
		codigo.setOnClickClear(true);

		desc = new CcTextItem(Fields.descripcion_conceptos.toString(), "Campo Descripci\u00f3n");
		desc.setVisible(false);
		desc.setOnClickClear(true);
		
		tabla = new CcTabla();
		tabla.setVisible(false);
		tabla.setOnClickClear(true);
		
		// LineItem builds the separator; only its CanvasItem is kept, and it stays hidden until
		// the checkbox is set.
		line = new LineItem(Fields.linea_cptos.toString(), "Datos del Concepto Fuente").getLine();
		line.setVisible(false);
		
		// All concept-source items are returned even while hidden, so the toggling methods can
		// reveal them later without rebuilding the form.
		FormItem[] array= {tip, mod, item2, item, tabla, id, codigo, desc, line, check, cenopcontab};
		return array;
	}

	/**
	 * Each item is cleared before it is made optional and hidden, so no leftover value stays in
	 * the hidden fields. This needs defineReplaceFieldItem to have run first; otherwise the fields
	 * are null and the calls throw NullPointerException.
	 */
	public void clearFieldConcepts(){
		line.hide();
		tabla.clearValue();
		tabla.setRequired(false);
		tabla.hide();
		
		id.clearValue();
		id.setRequired(false);
		id.hide();
		
		codigo.clearValue();
		codigo.setRequired(false);
		codigo.hide();
		
		desc.clearValue();
		desc.setRequired(false);
		desc.hide();
	}
	
	/**
	 * Mirrors clearFieldConcepts but does not clear values, so any value already in an item stays
	 * when the item is shown again.
	 */
	public void requiredFieldConcepts(){
		line.show();
		tabla.setRequired(true);
		tabla.show();
		
		id.setRequired(true);
		id.show();
		
		codigo.setRequired(true);
		codigo.show();
		
		desc.setRequired(true);
		desc.show();
	}
	
	
	
}
