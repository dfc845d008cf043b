/*
 * Picker item for a formula from the shared FormulaDS. The list shows id and name, sorted by name.
 * The item stores id_formulas and shows nombre_formula in place of the raw id.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.transaction.FormulaDS;

public class CCFormula extends CcBasic{
	private FormulaDS formula = FormulaDS.getInstance();
	
	public CCFormula() {
		super(FormulaDS.Fields.id_formulas.toString(),"Formula");
		// A QUERY-type data source serves options as is; any other type passes them through
		// getConsultaDS.
		if(formula.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(formula);
		else
			setOptionDataSource(formula.getConsultaDS());
		ListGridField id = new ListGridField(FormulaDS.Fields.id_formulas.toString());
		ListGridField nom = new ListGridField(FormulaDS.Fields.nombre_formula.toString());
		// The id column is listed first, so users can match a displayed name to its stored id.
		setPickListFields(new ListGridField[] { id, nom});
		setValueField(FormulaDS.Fields.id_formulas.toString());
		setDisplayField(FormulaDS.Fields.nombre_formula.toString());
		setSortField(FormulaDS.Fields.nombre_formula.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
	}
}
