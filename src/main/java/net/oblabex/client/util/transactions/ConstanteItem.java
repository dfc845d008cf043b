package net.oblabex.client.util.transactions;

/**
 * Accion que una transaccion padre pide a la hija que invoca.
 */
public enum ConstanteItem {
	/**
	 * Passed from parent to child in invocarHijo. The child reads it with getAccionItem.
	 */
	INICIALIZAR,
	ACCION
}
