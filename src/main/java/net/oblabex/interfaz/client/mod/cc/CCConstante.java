/*
 * Picker item for choosing a constant from the shared ConstanteDS. Its drop-down list shows each
 * constant's name and value, sorted by name. The item stores id_constante and displays
 * nombre_constante. Both constructors apply the same setup; the second lets the caller set the
 * item's name and title instead of id_constante and "Constante".
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.transaction.ConstanteDS;

public class CCConstante extends CcBasic{
	/**
	 * Comes from ConstanteDS.getInstance, so every CCConstante works against one shared data
	 * source object.
	 */
	private ConstanteDS constante = ConstanteDS.getInstance();
	
	public CCConstante() {
		super(ConstanteDS.Fields.id_constante.toString(),"Constante");
		// The two types are compared by their string forms. A QUERY-type data source serves the
		// options directly; any other type supplies them through getConsultaDS.
		if(constante.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(constante);
		else
			setOptionDataSource(constante.getConsultaDS());
		ListGridField nom = new ListGridField(ConstanteDS.Fields.nombre_constante.toString());
		ListGridField val = new ListGridField(ConstanteDS.Fields.valor_constante.toString());
		setPickListFields(new ListGridField[] { nom, val});
		setValueField(ConstanteDS.Fields.id_constante.toString());
		setDisplayField(ConstanteDS.Fields.nombre_constante.toString());
		setSortField(ConstanteDS.Fields.nombre_constante.toString());
		setShowPickerIcon(true);
		// The list opens 400 wide, wider than the 300-wide item.
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
	}
	
	/**
	 * Even under a custom name, the stored value is still id_constante, so the form receives a
	 * constant id under the name passed in.
	 */
	public CCConstante(String name, String tittle) {
		super(name, tittle);
		if(constante.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(constante);
		else
			setOptionDataSource(constante.getConsultaDS());
		ListGridField nom = new ListGridField(ConstanteDS.Fields.nombre_constante.toString());
		ListGridField val = new ListGridField(ConstanteDS.Fields.valor_constante.toString());
		setPickListFields(new ListGridField[] { nom, val});
		setValueField(ConstanteDS.Fields.id_constante.toString());
		setDisplayField(ConstanteDS.Fields.nombre_constante.toString());
		setSortField(ConstanteDS.Fields.nombre_constante.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
		setOnClickClear(true);
	}

	
}
