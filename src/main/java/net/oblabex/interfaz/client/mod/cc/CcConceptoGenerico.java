/*
 * Picker item titled "Concepto Fuente" over ConceptoGenericoDS. The list shows code and
 * description and is sorted by code. The item is named id_concepto_generico but stores the
 * id_conceptos field, so that value reaches the form record under the item's name.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.transaction.ConceptoGenericoDS;

public class CcConceptoGenerico extends CcBasic {
	private ConceptoGenericoDS gen = ConceptoGenericoDS.getInstance();

	public CcConceptoGenerico() {
		super(ConceptoGenericoDS.Fields.id_concepto_generico.toString(), "Concepto Fuente");
		// A QUERY-type data source serves options directly; other types go through getConsultaDS.
		if(gen.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(gen);
		else
			setOptionDataSource(gen.getConsultaDS());
		// The code column is fixed at 60 wide and titled "Código"; the description takes the
		// remaining list width.
		ListGridField cod = new ListGridField(ConceptoGenericoDS.Fields.codigo_conceptos.toString(),"Código",60);
		ListGridField des = new ListGridField(ConceptoGenericoDS.Fields.descripcion_conceptos.toString(),"Descripción");
		setPickListFields(new ListGridField[] { cod, des});
		setValueField(ConceptoGenericoDS.Fields.id_conceptos.toString());
		setDisplayField(ConceptoGenericoDS.Fields.descripcion_conceptos.toString());
		setSortField(ConceptoGenericoDS.Fields.codigo_conceptos.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
