/*
 * Builds a combo item for picking a group from the shared GrupoDS instance: it stores the group's
 * id_grupo, shows and sorts by nombre, and lists the name and the table name in the drop-down.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.parametrica.GrupoDS;

public class CcGrupo extends CcBasic {

	private GrupoDS grupo=GrupoDS.getInstance();

	public CcGrupo() {
		super(GrupoDS.Fields.id_grupo.toString(), "Grupo");

		// A query-type GrupoDS feeds the options directly; any other type is replaced by the
		// source returned from getConsultaDS.
		if(grupo.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(grupo);
		}else{
			setOptionDataSource(grupo.getConsultaDS());
		}
		
		ListGridField nom=new ListGridField(GrupoDS.Fields.nombre.toString());
		// The table-name column is fixed at 170 pixels, which is why the pick list is widened to
		// 450.
		ListGridField tabla=new ListGridField(GrupoDS.Fields.nombre_tab.toString(),"Tabla",170);
		setPickListFields(nom, tabla);
		setValueField(GrupoDS.Fields.id_grupo.toString());
		setDisplayField(GrupoDS.Fields.nombre.toString());
		setSortField(GrupoDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(450);
		setWidth(300);
		setOnClickClear(true);
	}

}
