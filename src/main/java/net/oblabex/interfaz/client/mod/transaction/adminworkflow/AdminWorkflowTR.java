/*
 * Editor for workflow records over WorkflowDS. Button 5 opens an activity tree for the selected
 * workflow as a child transaction. showEditLayout hides or shows the transaction id field
 * depending on whether the edit form is in edit mode. The filter, date and report hooks all return
 * null.
 */
package net.oblabex.interfaz.client.mod.transaction.adminworkflow;

import com.smartgwt.client.types.AnimationEffect;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.interfaz.client.ds.transaction.WorkflowDS;

public class AdminWorkflowTR extends CompoundEditorTR {
	
	/**
	 * Holds the most recently opened tree child; button 5 replaces it with a new one each time it
	 * is pressed.
	 */
	private GenericTransaction arbolActividades;
	
	public AdminWorkflowTR() {
		super(WorkflowDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Administrador de Workflow");
		
		getButton3().setVisible(true);
		
		getButton5().setVisible(true);
		getButton5().setWidth(150);
		
		getButton5().setTitle("Arbol de Actividades");
		getButton5().setIcon("./icon/view.png");
		
	}

	protected FormItem[] generarFilterItems() {
		return null;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}
	@Override
	protected void eventoBoton5() {
		arbolActividades = new ArbolActividadesTR();
		addTransaction(arbolActividades);
		// The action and the record are set before invocarHijo runs.
		// ArbolActividadesTR.actualizarEstadoItem loads its tree only when the action is
		// INICIALIZAR and a record is present.
		setAccionItem(ConstanteItem.INICIALIZAR);
		setRecordItem(getSelectedRecord());
		invocarHijo(arbolActividades);
	}
	@Override
	public void showEditLayout(AnimationEffect effect) {
		// In edit mode the transaction id field is hidden before the layout is shown, so it cannot
		// be changed on an existing workflow; a new workflow shows it again.
		if(editForm.getGroupTitle().equals("Editar")){
			FormItem item = editForm.getField(WorkflowDS.Fields.id_transaccion.toString());
			item.setVisible(false);
		}else
			editForm.getField(WorkflowDS.Fields.id_transaccion.toString()).setVisible(true);
		super.showEditLayout(effect);
	}

}
