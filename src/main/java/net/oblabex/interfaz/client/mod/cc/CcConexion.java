/*
 * Picker item for a connection from ConexionDS. The list shows only the description and is sorted
 * by it. The item stores id_conexion and displays the description.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.parametrica.ConexionDS;

public class CcConexion extends CcBasic {
	private ConexionDS conexion = ConexionDS.getInstance();

	public CcConexion() {
		super(ConexionDS.Fields.id_conexion.toString(), "Conexión");
		// A QUERY-type data source is used directly; any other type supplies options through
		// getConsultaDS.
		if(conexion.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString()))
			setOptionDataSource(conexion);
		else
			setOptionDataSource(conexion.getConsultaDS());
		ListGridField desc = new ListGridField(ConexionDS.Fields.descripcion.toString());
		setPickListFields(new ListGridField[] { desc});
		setValueField(ConexionDS.Fields.id_conexion.toString());
		setDisplayField(ConexionDS.Fields.descripcion.toString());
		setSortField(ConexionDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
