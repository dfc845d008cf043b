package net.oblabex.client.util.winModal.acciones;

import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

/**
 * Seleccion de una fila en una ventana modal: la grilla, su titulo y lo que se hace con la fila
 * elegida.
 */
public abstract class ModalSelectedGrid {

	/**
	 * The grid must be set before WinModal.iniciarWinModal, which adds it and reads its selection.
	 */
	private ListGrid grid;
	private String titulo;
	private boolean seleccionObligatoria;

	/**
	 * WinModal reaches this only through aceptar, with a non-null row, after its window is
	 * destroyed.
	 */
	protected abstract void seleccionoRecord(ListGridRecord selectedRecord);

	public ListGrid getGrid() {
		return grid;
	}

	public void setGrid(ListGrid grid) {
		this.grid = grid;
	}

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public boolean isSeleccionObligatoria() {
		return seleccionObligatoria;
	}

	public void setSeleccionObligatoria(boolean seleccionObligatoria) {
		this.seleccionObligatoria = seleccionObligatoria;
	}

	/**
	 * Entrega la fila elegida; las ventanas del paquete la llaman al aceptar.
	 */
	public void aceptar(ListGridRecord selectedRecord) {
		seleccionoRecord(selectedRecord);
	}
}
