/*
 * Picker item for a value field from CampoValorDS. The list shows the field's name and a column
 * titled "Tabla", and is sorted by name. The item stores id_campo_valor and displays nombre.
 * functionComplete holds one of these as its campo.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.parametrica.CampoValorDS;

public class CcCampoValor extends CcBasic {
	private CampoValorDS campoValor= CampoValorDS.getInstance();
	
	public CcCampoValor() {
		super(CampoValorDS.Fields.id_campo_valor.toString(), "Campo");
		// A QUERY-type data source is used directly; any other type supplies options through
		// getConsultaDS.
		if(campoValor.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(campoValor);
		else
			setOptionDataSource(campoValor.getConsultaDS());
		ListGridField nom = new ListGridField(CampoValorDS.Fields.nombre.toString());
		ListGridField tab = new ListGridField(CampoValorDS.Fields.nombre_tab.toString(),"Tabla");
		setPickListFields(new ListGridField[] { nom, tab});
		setValueField(CampoValorDS.Fields.id_campo_valor.toString());
		setDisplayField(CampoValorDS.Fields.nombre.toString());
		setSortField(CampoValorDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
	}
	
	/**
	 * The only difference from the no-argument constructor is the caller-chosen name and title;
	 * the value stored is still id_campo_valor.
	 */
	public CcCampoValor(String name, String tittle) {
		super(name, tittle);
		if(campoValor.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(campoValor);
		else
			setOptionDataSource(campoValor.getConsultaDS());
		ListGridField nom = new ListGridField(CampoValorDS.Fields.nombre.toString());
		ListGridField tab = new ListGridField(CampoValorDS.Fields.nombre_tab.toString(),"Tabla");
		setPickListFields(new ListGridField[] { nom, tab});
		setValueField(CampoValorDS.Fields.id_campo_valor.toString());
		setDisplayField(CampoValorDS.Fields.nombre.toString());
		setSortField(CampoValorDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(400);
		setWidth(300);
	}
	
}
