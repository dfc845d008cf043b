package net.oblabex.client.util.tools;

import com.smartgwt.client.widgets.form.fields.DateItem;
import com.smartgwt.client.widgets.form.validator.CustomValidator;

import java.util.Date;

/**
 * Utilidades de fechas para formularios.
 */
public class DateToolSH {

	private DateToolSH() {
	}

	/**
	 * Valida que la fecha inicial no sea posterior a la final; el error se muestra en el campo
	 * de la fecha final.
	 */
	public static void validarRangoFechas(final DateItem ini, final DateItem fin) {
		CustomValidator rango = new CustomValidator() {

			@Override
			protected boolean condition(Object value) {
				// Both items are read at validation time, so an edited start date counts when the
				// end date is validated.
				Date desde = ini.getValueAsDate();
				Date hasta = fin.getValueAsDate();
				// An empty date passes, and equal dates are valid.
				return desde == null || hasta == null || !desde.after(hasta);
			}
		};
		rango.setErrorMessage("La fecha final no puede ser anterior a la fecha inicial");
		// Replaces any validators already on the end field.
		fin.setValidators(rango);
	}
}
