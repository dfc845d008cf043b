/*
 * Describes the concept record for the CRUD module "concepto". defineDataSourceFields declares the
 * stored fields, defineListGridFields picks four of them as grid columns, and
 * defineReplaceFieldItem builds the edit-form items. In the form, choosing a generic concept in
 * the CcConceptoGenerico combo copies that record's code and description into two hidden text
 * areas. That way cod_concepto_generico and desc_concepto_generico follow the selection without
 * the user typing them. getInstance hands out one shared instance, created on its first call.
 */
package net.oblabex.interfaz.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.mod.cc.CcConceptoGenerico;
import net.oblabex.interfaz.client.mod.cc.CcTipoDocumento;

public class ConceptoDS extends BaseDataSource {

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static ConceptoDS instance;
	public enum Fields {
        id_concepto,
        id_transaccion,
        nombre,
        descripcion,
        id_tipo_documento,
        nombre_tran,
        id_concepto_generico,
        cod_concepto_generico,
        desc_concepto_generico
    };
	
	// Combo con lógica
	private TextAreaItem codigoConceptos;
	/**
	 * Together with codigoConceptos, a hidden item that the combo's handler fills. They are fields
	 * rather than locals so the anonymous handler can reach them after defineReplaceFieldItem
	 * returns. Each call to defineReplaceFieldItem replaces them, so the handler writes into the
	 * items from the latest call.
	 */
	private TextAreaItem descConceptos;
	private CcConceptoGenerico conceptoGen;
	
	public static ConceptoDS getInstance() {
        if (instance == null) {
            instance = new ConceptoDS(TypeDS.CRUD, "concepto", null);
        }
        return instance;
    }
	
	public ConceptoDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		// Hidden integer primary key. The three required fields that follow (transaction, name,
		// document type) are the minimum a record must carry.
		DataSourceField f = new DataSourceField(Fields.id_concepto.toString(), FieldType.INTEGER, "Id Concepto");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_transaccion.toString(), FieldType.INTEGER, " Id Transacci\u00f3n");
		f.setRequired(true);
		fieldsDS.add(f);

		// The text limits, 100 for the name and 200 for the other text fields, match the setLength
		// values of the corresponding text areas in defineReplaceFieldItem.
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Nombre", 100);
		f.setRequired(true);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.id_tipo_documento.toString(), FieldType.INTEGER, "Tipo Documento");
		f.setRequired(true);
		fieldsDS.add(f);

		// Optional link to the generic concept; its code and description are stored alongside it
		// in cod_concepto_generico and desc_concepto_generico.
		f = new DataSourceField(Fields.id_concepto_generico.toString(), FieldType.INTEGER, "Concepto Fuente");
		fieldsDS.add(f);

		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripci\u00f3n", 200);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.cod_concepto_generico.toString(), FieldType.TEXT, "C\u00f3digo Con", 200);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.desc_concepto_generico.toString(), FieldType.TEXT, "Descripci\u00f3n Con", 200);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		// The grid shows the name, the description and the copied generic-concept code and
		// description, and leaves the ids out.
		ListGridField f = new ListGridField(Fields.nombre.toString(), "Nombre");
		fields.add(f);
		
		f = new ListGridField(Fields.descripcion.toString(), "Descripci\u00f3n");
		fields.add(f);
		
		f = new ListGridField(Fields.cod_concepto_generico.toString(), "C\u00f3digo Concepto", 120);
		fields.add(f);
		
		f = new ListGridField(Fields.desc_concepto_generico.toString(), "Descripci\u00f3n Concepto");
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		TextAreaItem item = new TextAreaItem();
		item.setName(Fields.nombre.toString());
		item.setHeight(40);
		item.setWidth("100%");
		item.setLength(100);
		
		CcTipoDocumento td = new CcTipoDocumento();
		// The combo is bound to id_tipo_documento only through this name.
		td.setName(Fields.id_tipo_documento.toString());
		
		TextAreaItem item2 = new TextAreaItem();
		item2.setName(Fields.descripcion.toString());
		item2.setHeight(40);
		item2.setWidth("100%");
		item2.setColSpan(4);
		item2.setLength(200);
		
		// Invisible, so the user cannot edit it; its value comes only from the combo's changed
		// handler below.
		codigoConceptos = new TextAreaItem();
		codigoConceptos.setName(Fields.cod_concepto_generico.toString());
		codigoConceptos.setLength(200);
		codigoConceptos.setVisible(false);
		
		descConceptos = new TextAreaItem();
		descConceptos.setName(Fields.desc_concepto_generico.toString());
		descConceptos.setLength(200);
		descConceptos.setVisible(false);		
		
		conceptoGen = new CcConceptoGenerico();
		conceptoGen.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// With nothing selected, the handler leaves both hidden values as they were. The
				// attribute names come from ConceptoGenericoDS.Fields, so the generic-concept
				// records must carry codigo_conceptos and descripcion_conceptos for the copy to
				// find values.
				if(conceptoGen.getSelectedRecord() != null){
					codigoConceptos.setValue(conceptoGen.getSelectedRecord().getAttribute(ConceptoGenericoDS.Fields.codigo_conceptos.toString()));
					descConceptos.setValue(conceptoGen.getSelectedRecord().getAttribute(ConceptoGenericoDS.Fields.descripcion_conceptos.toString()));
				}
			}
		});		
		
		FormItem[] array= {item, td, item2, conceptoGen, codigoConceptos, descConceptos};
		return array;
	}
}
