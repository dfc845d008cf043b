package net.oblabex.client.util.winModal;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.layout.HLayout;

import net.oblabex.client.util.winModal.acciones.ModalSelectedGrid;

/**
 * Ventana modal que muestra la grilla de un ModalSelectedGrid y entrega la fila elegida al pulsar
 * el boton OK.
 */
public class WinModal extends Window {

	private String tituloBotonOK = "Aceptar";
	private ModalSelectedGrid acciones;

	public WinModal() {
		setIsModal(true);
		setShowModalMask(true);
		setShowMinimizeButton(false);
	}

	public void setTituloBotonOK(String tituloBotonOK) {
		this.tituloBotonOK = tituloBotonOK;
	}

	public void setWinModalAcciones(ModalSelectedGrid acciones) {
		this.acciones = acciones;
	}

	/**
	 * Arma y muestra la ventana. Con seleccion obligatoria no se cierra hasta elegir una fila.
	 */
	public void iniciarWinModal() {
		// setWinModalAcciones must be called first. The title, grid and rules all come from it.
		setTitle(acciones.getTitulo());
		// With mandatory selection there is no close button, so OK with a selected row is the only
		// way to close.
		setShowCloseButton(!acciones.isSeleccionObligatoria());
		addItem(acciones.getGrid());
		IButton ok = new IButton(tituloBotonOK, new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				ListGridRecord fila = acciones.getGrid().getSelectedRecord();
				if (fila == null && acciones.isSeleccionObligatoria()) {
					SC.warn("Seleccione una fila");
					return;
				}
				// The window is destroyed before the row is delivered. With no row and no
				// mandatory selection, it closes without calling aceptar.
				destroy();
				if (fila != null)
					acciones.aceptar(fila);
			}
		});
		HLayout botones = new HLayout();
		botones.setAlign(Alignment.CENTER);
		botones.setHeight(30);
		botones.addMember(ok);
		addItem(botones);
		centerInPage();
		show();
	}
}
