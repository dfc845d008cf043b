/*
 * Report screen on top of FiltroGeneralTR that uses InformeCuentaGrupoDS as its data source. It
 * offers a group selector and a transaction selector as filters, hides the base class's four
 * buttons, and names inf_param_grupo as its report service.
 */
package net.oblabex.interfaz.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.interfaz.client.ds.report.InformeCuentaGrupoDS;
import net.oblabex.interfaz.client.mod.cc.CcGrupo;
import net.oblabex.interfaz.client.mod.cc.CcTransaccion;

public class InformeCuentaGrupo extends FiltroGeneralTR {

	/**
	 * Runs at the end of the constructor, after super has set up the screen, and hides all four
	 * generic buttons.
	 */
	private void init(){
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}
	
	public InformeCuentaGrupo() {
		super(InformeCuentaGrupoDS.getInstance());
		setTitulo("Informe de Parametrización Cuentas Por Grupo");
		init();
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}

	@Override
	protected FormItem[] generarFilterItems() {

		// The two selectors are independent here; choosing a group does not restrict the
		// transactions.
		CcGrupo grupo=new CcGrupo();
		CcTransaccion transaccion=new CcTransaccion();

		FormItem[] array={grupo, transaccion};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// No date filter items are supplied.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return "inf_param_grupo";
	}

}
