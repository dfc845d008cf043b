/*
 * Editor for activity records over ActividadDS that shows button 3 and the back button. It defines
 * no filter items, no date filters and no report service, because each of those hooks returns
 * null.
 */
package net.oblabex.interfaz.client.mod.transaction.adminworkflow;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.interfaz.client.ds.transaction.ActividadDS;

public class ActividadTR extends CompoundEditorTR {
	
	public ActividadTR() {
		super(ActividadDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Actividades");
		
		getButton3().setVisible(true);
		
		setVisibleVolverButton(true);
		
	}

	protected FormItem[] generarFilterItems() {
		return null;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}

}
