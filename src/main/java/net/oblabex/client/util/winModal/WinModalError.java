package net.oblabex.client.util.winModal;

import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.util.SC;

/**
 * Muestra el mensaje de una respuesta fallida del servidor.
 */
public class WinModalError {

	private WinModalError() {
	}

	/**
	 * No hace nada si la respuesta fue exitosa; si no, muestra el mensaje que envio el servidor.
	 */
	public static void mostrarMensaje(DSResponse response, Object rawData, DSRequest request) {
		if (response.getStatus() == RPCResponse.STATUS_SUCCESS)
			return;
		// The message comes from the "data" attribute, falling back to rawData. With neither, the
		// text ends in "null".
		String mensaje = response.getAttribute("data");
		if (mensaje == null && rawData != null)
			mensaje = rawData.toString();
		SC.warn("Error en " + request.getDataSource() + ": " + mensaje);
	}
}
