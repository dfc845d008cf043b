/*
 * Report screen using InformeTransaccionesModuloDS that chains three filters: module, then
 * transaction, then concept. The transaction and concept selectors start disabled. Choosing a
 * module enables the transaction selector and passes it id_modulo. Choosing a transaction enables
 * the concept selector and passes it id_transaccion. It names inf_param_transac_mod as its report
 * service.
 */
package net.oblabex.interfaz.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.interfaz.client.ds.report.InformeTransaccionesModuloDS;
import net.oblabex.interfaz.client.mod.cc.CcConcepto;
import net.oblabex.interfaz.client.mod.cc.CcModulo;
import net.oblabex.interfaz.client.mod.cc.CcTransaccion;

public class InformeTransaccionesModulos extends FiltroGeneralTR {

	/**
	 * All three stay null until generarFilterItems creates them; the change handlers below read
	 * them through these fields.
	 */
	private CcModulo modulo;
	private CcTransaccion transaccion;
	private CcConcepto concepto;
	
	/**
	 * Hides all four generic buttons; called once from the constructor after super.
	 */
	private void init(){
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}
	
	public InformeTransaccionesModulos() {
		super(InformeTransaccionesModuloDS.getInstance());
		setTitulo("Informe de Parametrización Por Transacciones y Modulos");
		init();
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}

	@Override
	protected FormItem[] generarFilterItems() {

		modulo=new CcModulo();
		transaccion=new CcTransaccion();
		// Both later steps start disabled, so picking a module alone leaves concepto locked until
		// a transaction is also chosen.
		transaccion.setDisabled(true);
		concepto=new CcConcepto();
		concepto.setDisabled(true);
		
		modulo.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Enables the transaction selector and hands it the module's current value, as a
				// string, under id_modulo.
				transaccion.setDisabled(false);
				transaccion.addAttributeFilter("id_modulo", modulo.getValueAsString());
			}
			
		});
		
		transaccion.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Enables the concept selector and hands it the transaction's current value under
				// id_transaccion.
				concepto.setDisabled(false);
				concepto.addAttributeFilter("id_transaccion", transaccion.getValueAsString());
			}
			
		});
		
		// The array order sets the order module, transaction, concept in which the filters are
		// returned.
		FormItem[] array={modulo, transaccion, concepto};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// No date filter items are supplied.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return "inf_param_transac_mod";
	}

}
