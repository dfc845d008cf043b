package net.oblabex.client.util.module;

import com.smartgwt.client.widgets.Canvas;

/**
 * Traduce el comando de una entrada del menu en la pantalla que la atiende.
 */
public interface InterfazModuleHolder {

	/**
	 * Nombre del atributo de la entrada de menu que lleva el comando.
	 */
	public String getCommandAttributeName();

	/**
	 * Pantalla del comando, o null si el comando no abre ninguna.
	 */
	public Canvas getTransactionByCommand(String commandValue);
}
