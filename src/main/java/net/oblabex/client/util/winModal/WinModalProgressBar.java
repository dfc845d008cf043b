package net.oblabex.client.util.winModal;

import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.Progressbar;
import com.smartgwt.client.widgets.Window;

/**
 * Ventana con una barra de progreso; se cierra sola cuando el valor llega al maximo.
 */
public class WinModalProgressBar {

	private Window ventana;
	private Label mensaje;
	private Progressbar barra;
	private int maximo;

	/**
	 * Abre la ventana.
	 * @param maximo valor que completa la barra
	 * @param modal si la ventana bloquea el resto de la aplicacion
	 * @param cerrable si la ventana muestra el boton de cerrar
	 */
	public void progressBarInit(String titulo, String texto, int maximo, boolean modal, boolean cerrable) {
		// Must run before progressBarIncremento, which uses every field set here.
		this.maximo = maximo;
		mensaje = new Label(texto);
		mensaje.setHeight(25);
		barra = new Progressbar();
		barra.setWidth100();
		barra.setHeight(24);
		barra.setPercentDone(0);
		ventana = new Window();
		ventana.setTitle(titulo);
		ventana.setWidth(360);
		ventana.setHeight(120);
		ventana.setIsModal(modal);
		ventana.setShowModalMask(modal);
		ventana.setShowCloseButton(cerrable);
		ventana.setShowMinimizeButton(false);
		ventana.setPadding(8);
		ventana.addItem(mensaje);
		ventana.addItem(barra);
		ventana.centerInPage();
		ventana.show();
	}

	/**
	 * Lleva la barra al valor dado con su mensaje; en el maximo o mas cierra la ventana.
	 */
	public void progressBarIncremento(String texto, int valor) {
		mensaje.setContents(texto);
		// Integer division, capped at 100. For example, maximo 8 and valor 3 give 300 / 8 = 37.
		// maximo must not be zero, and valor * 100 must fit in an int.
		barra.setPercentDone(Math.min(100, valor * 100 / maximo));
		// After this the window is gone, so the bar should not be updated again.
		if (valor >= maximo)
			ventana.destroy();
	}
}
