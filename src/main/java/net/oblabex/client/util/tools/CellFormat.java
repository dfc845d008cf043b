package net.oblabex.client.util.tools;

import com.google.gwt.i18n.client.NumberFormat;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGridRecord;

/**
 * Formatos de celda para las grillas.
 */
public class CellFormat {

	public static enum Format {
		/** Valor monetario: "$ 1.234.567,50" (separadores del locale es). */
		MONEY
	}

	/**
	 * Pattern symbols, not literal marks: grouping and decimal separators come from the current
	 * locale.
	 */
	private static final NumberFormat MONEDA = NumberFormat.getFormat("$ #,##0.00");

	/**
	 * Formateador que aplica los formatos dados, en orden, al valor de la celda. Una celda vacia
	 * queda vacia.
	 */
	public CellFormatter buildCellFormatter(final Format[] formatos) {
		return new CellFormatter() {

			@Override
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if (value == null || value.toString().isEmpty())
					return "";
				String texto = value.toString();
				for (Format formato : formatos) {
					if (formato == Format.MONEY)
						texto = MONEDA.format(Double.parseDouble(texto));
				}
				return texto;
			}
		};
	}
}
