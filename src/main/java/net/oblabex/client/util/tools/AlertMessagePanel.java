/*
 * Shows notices to the user through SmartGWT dialogs, from one shared instance created on first
 * use.
 */
package net.oblabex.client.util.tools;

import com.smartgwt.client.util.SC;

/**
 * Avisos al usuario.
 */
public class AlertMessagePanel {

	private static AlertMessagePanel instance;

	private AlertMessagePanel() {
	}

	public static AlertMessagePanel getInstance() {
		if (instance == null)
			instance = new AlertMessagePanel();
		return instance;
	}

	public void successfulMessage(String mensaje) {
		// Success notices use a dialog with a fixed title; warnings use SC.warn with its default.
		SC.say("Información", mensaje);
	}

	public void warningMessage(String mensaje) {
		SC.warn(mensaje);
	}
}
