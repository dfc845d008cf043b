package net.oblabex.client.util;

import com.google.gwt.http.client.URL;

import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.GruposHolder;

/**
 * Direcciones del servicio principal: un modulo y una accion por URL, relativas a la pagina.
 */
public class ServicesPropertiesHandler {

	private static ServicesPropertiesHandler instance;

	private final String urlBase = "services/";

	private ServicesPropertiesHandler() {
	}

	/**
	 * Lazy singleton with no locking; GWT client code runs on a single thread.
	 */
	public static ServicesPropertiesHandler getInstance() {
		if (instance == null)
			instance = new ServicesPropertiesHandler();
		return instance;
	}

	/**
	 * URL de la accion (list, add, update, remove, root) del modulo mod_name en el servicio
	 * principal.
	 */
	public String getUser_url(String action, String mod_name) {
		// Example: action "list" and module "tablapropiedades" give
		// "services/tablapropiedades/list", relative to the page.
		return urlBase + mod_name + "/" + action;
	}

	/**
	 * Las propiedades del grupo ADICIONALES con valor, como parametros de URL ("?a=1&b=2"), o
	 * vacio si no hay ninguna.
	 */
	public String getAdicionales() {
		StringBuilder adicionales = new StringBuilder();
		for (AppPropertiesHolder.Propiedad p : AppPropertiesHolder.getInstance().getPropiedades(GruposHolder.ADICIONALES.toString())) {
			// A property with a null value is skipped, so a bare name is never emitted.
			if (p.getValue() == null)
				continue;
			// The first parameter opens with "?" and the rest join with "&".
			adicionales.append(adicionales.length() == 0 ? "?" : "&");
			adicionales.append(URL.encodeQueryString(p.getNombre())).append("=").append(URL.encodeQueryString(p.getValue()));
		}
		return adicionales.toString();
	}
}
