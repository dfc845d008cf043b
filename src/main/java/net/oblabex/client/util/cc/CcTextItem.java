package net.oblabex.client.util.cc;

import com.smartgwt.client.widgets.form.fields.TextItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

/**
 * Campo de texto de los formularios de la aplicacion.
 */
public class CcTextItem extends TextItem {

	private boolean limpiaAlClic;

	public CcTextItem(String name, String title) {
		super(name, title);
	}

	/**
	 * Con true, un clic en el campo borra su valor.
	 */
	public void setOnClickClear(boolean onClickClear) {
		if (onClickClear && !limpiaAlClic)
			addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					if (limpiaAlClic)
						clearValue();
				}
			});
		limpiaAlClic = onClickClear;
	}
}
