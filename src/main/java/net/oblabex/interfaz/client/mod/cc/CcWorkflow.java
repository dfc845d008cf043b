/*
 * Builds a combo item for picking a workflow from the shared WorkflowDS instance; it stores
 * id_workflow and shows, sorts and lists by descripcion alone.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.transaction.WorkflowDS;

public class CcWorkflow extends CcBasic {

	private WorkflowDS work=WorkflowDS.getInstance();

	public CcWorkflow() {
		super(WorkflowDS.Fields.id_workflow.toString(), "Workflow");

		// A query-type source feeds the options directly; other types use getConsultaDS.
		if(work.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(work);
		}else{
			setOptionDataSource(work.getConsultaDS());
		}
		
		ListGridField desc=new ListGridField(WorkflowDS.Fields.descripcion.toString());
		
		setPickListFields(desc);
		setValueField(WorkflowDS.Fields.id_workflow.toString());
		setDisplayField(WorkflowDS.Fields.descripcion.toString());
		setSortField(WorkflowDS.Fields.descripcion.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}

}
