/*
 * Picker item with an empty title over CampoGenericoDS. The valor field is both stored and shown.
 * The list adds a description column and sorts by it, so users find entries by description while
 * the item keeps the raw value.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.transaction.CampoGenericoDS;

public class CcCampoGenerico extends CcBasic{
	private CampoGenericoDS gen = CampoGenericoDS.getInstance();

	public CcCampoGenerico() {
		super(CampoGenericoDS.Fields.valor.toString(), "");
		// A QUERY-type data source serves options as is; other types go through getConsultaDS.
		if(gen.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(gen);
		else
			setOptionDataSource(gen.getConsultaDS());
		// The value column is fixed at 60 wide, leaving most of the 450-wide list to the
		// description.
		ListGridField val = new ListGridField(CampoGenericoDS.Fields.valor.toString(),60);
		ListGridField des = new ListGridField(CampoGenericoDS.Fields.campo_descripcion.toString(),"Descripción");
		setPickListFields(new ListGridField[] { val, des});
		setValueField(CampoGenericoDS.Fields.valor.toString());
		setDisplayField(CampoGenericoDS.Fields.valor.toString());
		setSortField(CampoGenericoDS.Fields.campo_descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(450);
		setWidth(300);
		setOnClickClear(true);
	}
}
