/*
 * Shows and edits the parent-child relations between the activities of one workflow as a tree. The
 * filter form holds three items: child activity, parent activity and workflow.
 * actualizarEstadoItem locks the workflow to the record passed in and loads the tree. The filter
 * button, retitled to add a relation, inserts a row built from the filter values. Button 2 deletes
 * the selected relation after a confirmation, and button 3 opens the activity editor. Every change
 * goes through RelActividadDS, and each fetch uses the filter criteria so that only the chosen
 * workflow's relations are listed.
 */
package net.oblabex.interfaz.client.mod.transaction.adminworkflow;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.tree.TreeGrid;
import com.smartgwt.client.widgets.tree.TreeGridField;
import com.smartgwt.client.widgets.tree.TreeNode;
import com.smartgwt.client.widgets.tree.events.DataArrivedEvent;
import com.smartgwt.client.widgets.tree.events.DataArrivedHandler;

import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.interfaz.client.ds.transaction.RelActividadDS;
import net.oblabex.interfaz.client.mod.cc.CcActividad;
import net.oblabex.interfaz.client.mod.cc.CcWorkflow;

public class ArbolActividadesTR extends GenericTransaction{
	
	private TreeGrid treeGrid;
	private GenericTransaction crearActividad;
	/**
	 * These are the filter items created in generarFilterItems. The tree callbacks read and clear
	 * them after they are set up.
	 */
	private CcActividad padre, hijo;
	private CcWorkflow work;
	
	public ArbolActividadesTR() {
		init();
	}

	private void init() {
		setTitulo("Arbol de Actividades");
		
		getExcelButton().setVisible(false);
		getJasperButton().setVisible(false);
		getPdfButton().setVisible(false);
		getButton1().setVisible(false);
		
		getButton3().setWidth(180);
		getButton3().setTitle("Editar Actividades");
		getButton3().setIcon("./icon/edit.png");
		
		getButton2().setVisible(true);
		getButton2().setTitle("Eliminar Relación");
		getButton2().setWidth(160);
		getButton2().setIcon("./icon/trash.png");
		
		getButton4().setVisible(false);
		
		getFiltrarButton().setTitle("Agregar Relación");
		getFiltrarButton().setWidth(160);
		getFiltrarButton().setIcon("./icon/add.png");
		
		// The activity editor is created once and registered as a child so that button 3 can open
		// it repeatedly.
		crearActividad = new ActividadTR();
		addTransaction(crearActividad);
		
		treeGrid = new TreeGrid();
	    // The whole relation tree arrives in a single fetch instead of folder by folder, which is
	    // what lets openAll expand every level at once.
	    treeGrid.setLoadDataOnDemand(false);  
	    treeGrid.setWidth(850);  
	    treeGrid.setHeight(400);  
		treeGrid.setNodeIcon("icons/16/person.png");  
		treeGrid.setFolderIcon("icons/16/person.png");  
		treeGrid.setShowOpenIcons(false);  
		treeGrid.setShowDropIcons(false);  
		treeGrid.setClosedIconSuffix("");  

		treeGrid.setShowConnectors(true); 
		
	    treeGrid.setDataSource(RelActividadDS.getInstance());  
	    
	    // Nothing is fetched when the grid is drawn, so the tree stays empty until
	    // actualizarEstadoItem has a workflow to filter by.
	    treeGrid.setAutoFetchData(false);
	    
	    TreeGridField nombre = new TreeGridField(RelActividadDS.Fields.nombre_act.toString(), "Nombre Actividad", 250);  
	    
	    TreeGridField des = new TreeGridField(RelActividadDS.Fields.descripcion_act.toString(), "Descripción Actividad"); 
	    
	    treeGrid.setFields(nombre, des);
	    
	    treeGrid.addDataArrivedHandler(new DataArrivedHandler() {  
            public void onDataArrived(DataArrivedEvent event) {  
            	// Runs after every load, including the refetch after a delete, so the tree is
            	// always shown fully expanded.
            	treeGrid.getData().openAll();  
            }  
		});
	    
	    treeGrid.setCriteria(getCriteriaFilter());
	       
	    // padre, hijo and work are only assigned in generarFilterItems, so that method has to have
	    // run before init reaches this point.
	    padre.setOnClickClear(true);
	    padre.setRequired(true);
	    
	    hijo.setOnClickClear(true);
	    hijo.setRequired(true);
	    
	    work.setOnClickClear(true);
	    work.setRequired(true);
	    
	    getResultados().addMember(treeGrid);
	    
	    showResultadosLayout(null);
	    
	    // Only the filter and results layouts are used here; maximizar restores exactly those two.
	    hideEditLayout(null);
	    
	    setVisibleVolverButton(true);
	}
	
	public void actualizarEstadoItem(){
		
		ConstanteItem accionItem = getAccionItem();
		
		// The record comes from the workflow grid, so its id_workflow becomes the fixed workflow
		// filter. Disabling the item keeps every added relation inside that workflow.
		if(accionItem.compareTo(ConstanteItem.INICIALIZAR)==0 && getRecordItem()!=null){
			
//			Recuperamos el registro seleccionado
			work.setDefaultValue(getRecordItem().getAttributeAsString(RelActividadDS.Fields.id_workflow.toString()));
			work.setDisabled(true);
			
			treeGrid.fetchData(getCriteriaFilter());
			
		}
	}
	
	public void maximizar(){
		showFilterLayout(null);
		showResultadosLayout(null);
	}
	
	public void eventoFiltrarTransaction(){
		
		TreeNode temp = new TreeNode();
		
		// The child id, the parent id and the workflow id are copied from the current filter
		// values into one relation row.
		temp.setAttribute(RelActividadDS.Fields.id_actividad_hijo.toString(), getCriteriaFilter().getAttribute(RelActividadDS.Fields.id_actividad_hijo.toString()));
		temp.setAttribute(RelActividadDS.Fields.id_actividad_padre.toString(), getCriteriaFilter().getAttribute(RelActividadDS.Fields.id_actividad_padre.toString()));
		temp.setAttribute(RelActividadDS.Fields.id_workflow.toString(), getCriteriaFilter().getAttribute(RelActividadDS.Fields.id_workflow.toString()));
		
		treeGrid.addData(temp, new DSCallback() {
			
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				if (response.getStatus() == RPCResponse.STATUS_SUCCESS) {
					try {
						// On success the tree is reopened and both activity items are cleared. The
						// workflow value stays, so further relations land in the same workflow.
						treeGrid.getTree().openAll();
						padre.clearValue();
						hijo.clearValue();
					} catch (Exception e) {
						SC.warn(e.toString());
					}
				}else{
					// This is reached for any status other than success, such as a rejected insert
					// of a relation that already exists.
					AlertMessagePanel.getInstance().warningMessage("La actividad no se pudo guardar o ya existe!.");
				}
			}
		});
	}

	protected FormItem[] generarFilterItems() {
		
		hijo = new CcActividad();
		hijo.setName(RelActividadDS.Fields.id_actividad_hijo.toString());
		hijo.setTitle("Actividad");
		
		padre = new CcActividad();
		padre.setName(RelActividadDS.Fields.id_actividad_padre.toString());
		padre.setTitle("Actividad Padre");
		
		work = new CcWorkflow();
		
		FormItem[] array = {hijo, padre, work};
		
		return array;
		
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}
	protected void eventoBoton3() {
		invocarHijo(crearActividad);
	}
	@Override
	protected void eventoBoton2() {
		
		// With no selected row, the user only gets a warning and no request is sent.
		if(treeGrid.getSelectedRecord() != null){
		
			SC.ask("Esta seguro que desea borrar la actividad: "+treeGrid.getSelectedRecord().getAttribute(RelActividadDS.Fields.nombre_act.toString()), new BooleanCallback() {
				
				public void execute(Boolean value) {
					if(value){
						treeGrid.removeData(treeGrid.getSelectedRecord(), new DSCallback() {
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								if (response.getStatus() >= RPCResponse.STATUS_SUCCESS) {
									try {
										// The tree is refetched with the same workflow criteria
										// instead of being patched locally, so it is rebuilt and
										// reopened by the data-arrived handler.
										treeGrid.fetchData(getCriteriaFilter());
									} catch (Exception e) {
										SC.warn(e.toString());
									}
								}
							}
						});
					}
				}
			});
		}else{
			SC.warn("Seleccione la actividad que desea eliminar del arbol");
		}
	}

}
