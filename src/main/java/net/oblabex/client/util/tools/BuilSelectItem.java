package net.oblabex.client.util.tools;

import com.smartgwt.client.widgets.form.fields.SelectItem;

import java.util.LinkedHashMap;

/**
 * Construye listas de seleccion de valores fijos.
 */
public class BuilSelectItem {

	private BuilSelectItem() {
	}

	/**
	 * Lista con las opciones del mapa (valor guardado, texto mostrado), en su orden.
	 * @param valorDefecto valor inicial, o null para ninguno
	 */
	public static SelectItem buildSelectItemMap(String name, String title, LinkedHashMap<String, String> valueMap, String valorDefecto) {
		SelectItem item = new SelectItem(name, title);
		// A LinkedHashMap keeps the given option order in the list.
		item.setValueMap(valueMap);
		// Null leaves the list with no initial value.
		if (valorDefecto != null)
			item.setDefaultValue(valorDefecto);
		return item;
	}
}
