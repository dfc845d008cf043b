/*
 * Builds a combo item for picking a module from the shared ModuloDS instance; it stores id_modulo
 * while showing and sorting by descripcion, the only drop-down column.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.parametrica.ModuloDS;

public class CcModulo extends CcBasic {

	private ModuloDS modulo=ModuloDS.getInstance();

	public CcModulo() {
		super(ModuloDS.Fields.id_modulo.toString(), "Módulo");

		// A query-type ModuloDS is used as it is; any other type is swapped for its getConsultaDS
		// source.
		if(modulo.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(modulo);
		}else{
			setOptionDataSource(modulo.getConsultaDS());
		}
		
		ListGridField desc=new ListGridField(ModuloDS.Fields.descripcion.toString());
		
		setPickListFields(desc);
		setValueField(ModuloDS.Fields.id_modulo.toString());
		setDisplayField(ModuloDS.Fields.descripcion.toString());
		setSortField(ModuloDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}

}
