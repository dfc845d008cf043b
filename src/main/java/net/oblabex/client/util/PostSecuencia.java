package net.oblabex.client.util;

/**
 * Acciones que una transaccion ejecuta en un punto fijo de su secuencia (antes de editar, antes
 * de guardar, despues de un CRUD).
 */
public interface PostSecuencia {

	/**
	 * Takes no arguments, so any state the actions need must be held by the implementer.
	 */
	public void accionesPostSecuencia();
}
