package net.oblabex.client.util.cc;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.widgets.form.fields.DateItem;

import java.util.Date;

/**
 * Campo de fecha (dd/MM/yyyy, escribible). Como inicio de un rango toma por defecto el primer dia
 * del mes en curso; como fin, el dia de hoy.
 */
public class CcDateItem extends DateItem {

	public CcDateItem(String name, String title, boolean inicioRango) {
		super(name, title);
		setUseTextField(true);
		setDateFormatter(DateDisplayFormat.TOEUROPEANSHORTDATE);
		// DMY matches the European short display, so typed dates are read as day, month, year.
		setInputFormat("DMY");
		Date hoy = new Date();
		// Parsing "01/" plus the current month and year gives that month's first day at midnight;
		// the end default keeps the current time.
		setDefaultValue(inicioRango ? DateTimeFormat.getFormat("dd/MM/yyyy").parse("01/" + DateTimeFormat.getFormat("MM/yyyy").format(hoy)) : hoy);
	}
}
