/*
 * Builds the main menu asynchronously. The constructor fetches the root rows once, and armar turns
 * each row into an entry, fetching the children of each non-leaf row with that row's query
 * attributes and recursing on them. A counter for each level waits until every entry of that
 * level, leaf or submenu, is done, so setItems runs once with the whole tree. Leaf clicks use the
 * template given to setPlantilla and the holder in ModuleHolder, which must already be set when
 * rows arrive.
 */
package net.oblabex.client.util.menu;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuItem;
import com.smartgwt.client.widgets.menu.events.ClickHandler;
import com.smartgwt.client.widgets.menu.events.MenuItemClickEvent;

import net.oblabex.client.util.module.ModuleHolder;
import net.oblabex.client.util.plantillas.PlantillaTab;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * Menu principal: las entradas raiz vienen de una fuente y las hijas de otra, consultada con los
 * atributos de cada entrada padre. Una hoja abre en la plantilla la pantalla de su comando.
 */
public class MainMenu extends Menu {

	private static MainMenu instance;

	private final MenuDSInterfaz hijos;

	private PlantillaTab plantilla;

	private interface Entradas {
		void listas(MenuItem[] items);
	}

	/**
	 * Only the first call's sources are used; once the instance exists, later arguments are
	 * ignored.
	 */
	public static MainMenu getInstance(DataSource root, MenuDSInterfaz children) {
		if (instance == null)
			instance = new MainMenu(root, children);
		return instance;
	}

	private MainMenu(DataSource root, MenuDSInterfaz hijos) {
		this.hijos = hijos;
		root.fetchData(null, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				// On a failed root fetch the menu keeps no items.
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS)
					return;
				armar(response.getData(), new Entradas() {

					@Override
					public void listas(MenuItem[] items) {
						setItems(items);
					}
				});
			}
		});
	}

	/**
	 * Plantilla donde se abren las pantallas.
	 */
	public void setPlantilla(PlantillaTab plantilla) {
		this.plantilla = plantilla;
	}

	/**
	 * Arma las entradas de las filas; las que no son hoja esperan a tener su submenu.
	 */
	private void armar(Record[] filas, final Entradas entradas) {
		final MenuItem[] items = new MenuItem[filas.length];
		// The counter sits in a one-element array so the anonymous callbacks can decrement it. For
		// example, three rows with one leaf leave two pending until both child fetches answer.
		final int[] pendientes = { filas.length };
		// With no rows the loop never reaches zero, so the empty array is delivered here.
		if (filas.length == 0)
			entradas.listas(items);
		final String atributoComando = ModuleHolder.getInstance().getmHolder().getCommandAttributeName();
		for (int i = 0; i < filas.length; i++) {
			final Record fila = filas[i];
			// Root rows also take their label from the children source's title attribute.
			final MenuItem item = new MenuItem(fila.getAttribute(hijos.getAtributoTitulo()));
			items[i] = item;
			if (Boolean.TRUE.equals(fila.getAttributeAsBoolean(hijos.getAtributoHoja()))) {
				item.addClickHandler(new ClickHandler() {

					@Override
					public void onClick(MenuItemClickEvent event) {
						Canvas pantalla = ModuleHolder.getInstance().getmHolder().getTransactionByCommand(fila.getAttribute(atributoComando));
						if (pantalla != null)
							plantilla.abrirPantalla(item.getTitle(), pantalla);
					}
				});
				// Whichever entry decrements last, leaf or submenu, delivers the array.
				if (--pendientes[0] == 0)
					entradas.listas(items);
				continue;
			}
			Criteria criteria = new Criteria();
			for (String atributo : hijos.getAtributosDeConsulta())
				criteria.addCriteria(atributo, fila.getAttribute(atributo));
			hijos.getDataSource().fetchData(criteria, new DSCallback() {

				@Override
				public void execute(DSResponse response, Object rawData, DSRequest request) {
					WinModalError.mostrarMensaje(response, rawData, request);
					// A failed child fetch counts as no rows, so the parent still gets an empty
					// submenu and the count still reaches zero.
					armar(response.getStatus() == RPCResponse.STATUS_SUCCESS ? response.getData() : new Record[0], new Entradas() {

						@Override
						public void listas(MenuItem[] subItems) {
							Menu submenu = new Menu();
							submenu.setItems(subItems);
							item.setSubmenu(submenu);
							if (--pendientes[0] == 0)
								entradas.listas(items);
						}
					});
				}
			});
		}
	}
}
