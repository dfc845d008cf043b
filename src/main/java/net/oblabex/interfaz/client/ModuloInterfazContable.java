/*
 * Module singleton that builds and shows the accounting-interface main page. iniciarModulo creates
 * a fresh PlantillaInterfazContable, sets its header title and copies the ip_address property into
 * the ADICIONALES group. It then draws the page with the menu built from MenuRootDS and MenuDS.
 * seleccionarCompañia fetches the operation centres and acts on how many come back: it warns and
 * reloads, takes the single one, or opens a modal grid to choose from. Each path that picks a
 * centre stores its id and redraws the page through mostrarPlantilla.
 */
package net.oblabex.interfaz.client;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.menu.Menu;

import net.oblabex.client.util.menu.MainMenu;
import net.oblabex.client.util.plantillas.InterfazModulo;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.GruposHolder;
import net.oblabex.client.util.winModal.WinModal;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.acciones.ModalSelectedGrid;
import net.oblabex.interfaz.client.ds.ingreso.CentroOperacionDS;
import net.oblabex.interfaz.client.ds.ingreso.MenuDS;
import net.oblabex.interfaz.client.ds.ingreso.MenuRootDS;

public class ModuloInterfazContable implements InterfazModulo
{

	//-----------------------------------------------------------------------
	private static ModuloInterfazContable instance = null;

	private WinModal modalAccesoPublico;

	/**
	 * Recreated on every iniciarModulo call; the selection callbacks below act on whichever
	 * template is current when they run.
	 */
	private PlantillaInterfazContable plantilla;
	
	//-----------------------------------------------------------------------
	public static ModuloInterfazContable getInstance()
	{
		// Lazy singleton without synchronisation; GWT client code runs on the browser's single
		// thread.
		if (instance == null)
		{
			instance = new ModuloInterfazContable();
		}
		return instance;
	}

	//-----------------------------------------------------------------------
	private ModuloInterfazContable(){

	}
	
	@Override
	public void iniciarModulo(Record info,Record infoAutenticacion) {
		plantilla = new PlantillaInterfazContable();
		plantilla.setMenuPrincipal(null);
		plantilla.setVisiblePropiedadesAplicacion(false);

		plantilla.setCompañiaTitulo("MÓDULO INTERFACES CONTABLES - WEBSAFI");

		String ip_address = AppPropertiesHolder.getInstance().getProperty("ip_address");
		// Copies the ip_address value, read without a group, into the ADICIONALES group under the
		// same name.
		AppPropertiesHolder.getInstance().putProperty("ip_address", ip_address, GruposHolder.ADICIONALES.toString());
	
		mostrarPlantilla();
	}
	
	
	protected void mostrarPlantilla() {
		// The menu is set before draw so it is part of the drawn page; after a centre is chosen
		// this method runs again, setting the menu and drawing once more.
		plantilla.setMenuPrincipal(getMenuPerfil());
		plantilla.draw();
	}

	private Menu getMenuPerfil(){
		return MainMenu.getInstance(MenuRootDS.getInstance(),MenuDS.getInstance());
	}
	
	//-----------------------------------------------------------------------
	
	/**
	 * Selecciona el centro de operación.
	 */
	private void seleccionarCompañia() {
		CentroOperacionDS.getInstance().fetchData(null, new DSCallback() {
			
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				// Errors are reported first; on failure nothing else happens and the page stays as
				// it is.
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS)
					return;
				Record datos[] = response.getData();
						
				// Example: 0 centres gives a warning and then a page reload once the dialog is
				// closed; 1 centre is taken without asking; 3 centres give a grid of 3 names in a
				// modal window.
				switch (datos.length) {
				case 0 :SC.warn("Aun no existen centros de operación en el sistema" +
						"por favor comuníquese con su administrador para que este inconveniente le sea solucionado",new BooleanCallback() {
							
							@Override
							public void execute(Boolean value) {
								Window.Location.reload();								
							}
						});
					break;
				case 1 :
							plantilla.setCompañiaTitulo(datos[0].getAttributeAsString(CentroOperacionDS.Fields.nom_cen_op.toString()));
							// The centre's id_cen_op value is stored under the property name
							// id_cen_op_log in ADICIONALES, and the title shows its nom_cen_op.
							AppPropertiesHolder.getInstance().putProperty(CentroOperacionDS.Fields.id_cen_op_log.toString(), 
									datos[0].getAttributeAsString(CentroOperacionDS.Fields.id_cen_op.toString()),
									GruposHolder.ADICIONALES.toString());
							mostrarPlantilla();
					break;
				// Flags the template that the user has to pick among several centres.
				default :plantilla.setVariasCompañias(true);
					ModalSelectedGrid gridSelected = new ModalSelectedGrid() {
							@Override
							protected void seleccionoRecord(ListGridRecord selectedRecord) {
								plantilla.setCompañiaTitulo(selectedRecord.getAttributeAsString(CentroOperacionDS.Fields.nom_cen_op.toString()));
								AppPropertiesHolder.getInstance().putProperty(CentroOperacionDS.Fields.id_cen_op_log.toString(), 
										selectedRecord.getAttributeAsString(CentroOperacionDS.Fields.id_cen_op.toString()),
										GruposHolder.ADICIONALES.toString());
								mostrarPlantilla();
							}
						
					};
					
						ListGrid grilla = new ListGrid();
					grilla.setWidth(450);
					grilla.setHeight(150);
						
					ListGridField nombre = new ListGridField(CentroOperacionDS.Fields.nom_cen_op.toString(),"Centro Operación");
					nombre.setAlign(Alignment.LEFT);
						ListGridField[] array={nombre};
					grilla.setFields(array);
					// The grid shows only the name column but holds the full fetched records, so
					// the record passed to seleccionoRecord still carries id_cen_op.
					grilla.setData(datos);
					grilla.setTitle("Por favor seleccione el centro de operación sobre la cual va a trabajar");			
														
					gridSelected.setSeleccionObligatoria(true);
					gridSelected.setTitulo("Centros de Operación");
					gridSelected.setGrid(grilla);
							// A new window comes from the factory on each call; the grid actions
							// are attached before iniciarWinModal opens it.
							WinModal modal = WinModalInterfazContable.getInstance().modalSeleccionCompañias();
					modal.setWinModalAcciones(gridSelected);
					modal.iniciarWinModal();
					
					break;
				}
			}
		});
	}
}
