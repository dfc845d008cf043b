/*
 * Picker item for a concept from ConceptoDS. The list has a single name column, sorted by name.
 * The item stores id_concepto and shows nombre.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.transaction.ConceptoDS;

public class CcConcepto extends CcBasic{
	private ConceptoDS concepto= ConceptoDS.getInstance();

	public CcConcepto() {
		super(ConceptoDS.Fields.id_concepto.toString(), "Concepto");
		// A QUERY-type data source is used as is; otherwise getConsultaDS supplies the options.
		if(concepto.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(concepto);
		else
			setOptionDataSource(concepto.getConsultaDS());
		ListGridField nom = new ListGridField(ConceptoDS.Fields.nombre.toString());
		setPickListFields(new ListGridField[] { nom});
		setValueField(ConceptoDS.Fields.id_concepto.toString());
		setDisplayField(ConceptoDS.Fields.nombre.toString());
		setSortField(ConceptoDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		// With only one column, the list is opened at the item's own width of 300.
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
