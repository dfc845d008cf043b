/*
 * Report screen for group parametrization, using InformeParametrizacionGrupoDS as its data source.
 * It filters by a group selector and an account-field selector. The account-field selector stays
 * disabled until a group is chosen, and then gets the group's value as an id_grupo attribute
 * filter. It names inf_param_grupo_gen as its report service.
 */
package net.oblabex.interfaz.client.mod.report;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.transactions.items.FiltroGeneralTR;
import net.oblabex.interfaz.client.ds.report.InformeParametrizacionGrupoDS;
import net.oblabex.interfaz.client.mod.cc.CcCampoCuenta;
import net.oblabex.interfaz.client.mod.cc.CcGrupo;

public class InformeParametrizacionGrupo extends FiltroGeneralTR {

	/**
	 * Both stay null until generarFilterItems creates them; the change handler reads them through
	 * these fields.
	 */
	private CcGrupo grupo;
	private CcCampoCuenta campoCuenta;
	
	/**
	 * Hides all four generic buttons; called once from the constructor after super.
	 */
	private void init(){
		getButton1().setVisible(false);
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
	}
	
	public InformeParametrizacionGrupo() {
		super(InformeParametrizacionGrupoDS.getInstance());
		setTitulo("Informe de Parametrización Por Grupos");
		init();
	}

	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
		
	}

	@Override
	protected FormItem[] generarFilterItems() {

		grupo=new CcGrupo();
		campoCuenta=new CcCampoCuenta();
		// Starts disabled so no account field can be picked before a group is chosen.
		campoCuenta.setDisabled(true);
		grupo.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Each change of group enables the account-field selector and hands it the group's
				// current value, as a string, under id_grupo.
				campoCuenta.setDisabled(false);
				campoCuenta.addAttributeFilter("id_grupo", grupo.getValueAsString());
			}
			
		});
		
		FormItem[] array={grupo, campoCuenta};
		return array;
	}

	@Override
	protected FormItem[] filterFechas() {
		// No date filter items are supplied.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		return "inf_param_grupo_gen";
	}

}
