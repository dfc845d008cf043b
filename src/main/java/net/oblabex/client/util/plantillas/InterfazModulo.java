package net.oblabex.client.util.plantillas;

import com.smartgwt.client.data.Record;

/**
 * Modulo que la entrada de la aplicacion inicia.
 */
public interface InterfazModulo {

	/**
	 * @param info parametros de la URL
	 * @param infoAutenticacion datos del usuario autenticado; null en el ingreso publico
	 */
	public void iniciarModulo(Record info, Record infoAutenticacion);
}
