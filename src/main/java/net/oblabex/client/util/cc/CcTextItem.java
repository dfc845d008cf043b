package net.oblabex.client.util.cc;

import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

/**
 * Campo de texto de los formularios de la aplicacion.
 */
public class CcTextItem extends TextItem {

	/**
	 * Borra el valor del item pulsado; lo usan los items del paquete con setOnClickClear(true).
	 */
	static final ClickHandler LIMPIAR_AL_CLIC = new ClickHandler() {

		@Override
		public void onClick(ClickEvent event) {
			// One shared, stateless handler serves every item and clears whichever item raised the
			// click.
			event.getItem().clearValue();
		}
	};

	public CcTextItem(String name, String title) {
		super(name, title);
	}

	/**
	 * Con true, un clic en el campo borra su valor.
	 */
	public void setOnClickClear(boolean onClickClear) {
		// False adds nothing and does not remove a handler added earlier.
		if (onClickClear)
			addClickHandler(LIMPIAR_AL_CLIC);
	}
}
