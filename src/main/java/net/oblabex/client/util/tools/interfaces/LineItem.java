package net.oblabex.client.util.tools.interfaces;

import com.smartgwt.client.widgets.HTMLFlow;
import com.smartgwt.client.widgets.form.fields.CanvasItem;

/**
 * Linea separadora con titulo para un formulario.
 */
public class LineItem {

	private final CanvasItem line;

	public LineItem(String name, String title) {
		// The title is inserted into the HTML as is, so any markup in it is rendered.
		HTMLFlow contenido = new HTMLFlow("<b>" + title + "</b><hr/>");
		contenido.setWidth100();
		contenido.setHeight(20);
		line = new CanvasItem(name, title);
		line.setShowTitle(false);
		// Spans every column and takes a row of its own.
		line.setColSpan("*");
		line.setStartRow(true);
		line.setEndRow(true);
		line.setCanvas(contenido);
	}

	/**
	 * El item del formulario, con el nombre dado.
	 */
	public CanvasItem getLine() {
		return line;
	}
}
