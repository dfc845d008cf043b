/*
 * Maps menu command codes to the screens they open. getCommandAttributeName tells the menu
 * framework which attribute of MenuRootDS records holds the command. getTransactionByCommand turns
 * that command's value into a Canvas, which is either a generic CeBasic editor over a data source
 * or the component built by a dedicated transaction or report class. Codes are compared ignoring
 * case, and a code that matches no branch yields null.
 */
package net.oblabex.interfaz.client;

import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;

import net.oblabex.client.util.module.InterfazModuleHolder;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.transactions.CeBasic;
import net.oblabex.interfaz.client.ds.ingreso.MenuRootDS;
import net.oblabex.interfaz.client.ds.parametrica.ConexionDS;
import net.oblabex.interfaz.client.ds.parametrica.ModuloDS;
import net.oblabex.interfaz.client.ds.parametrica.TablaPropertiesDS;
import net.oblabex.interfaz.client.ds.transaction.ActividadDS;
import net.oblabex.interfaz.client.ds.transaction.ConstanteDS;
import net.oblabex.interfaz.client.mod.report.InformeCuentaGrupo;
import net.oblabex.interfaz.client.mod.report.InformeParametrizacionGrupo;
import net.oblabex.interfaz.client.mod.report.InformeTransaccionesModulos;
import net.oblabex.interfaz.client.mod.transaction.admintransac.AdminTransac;
import net.oblabex.interfaz.client.mod.transaction.adminworkflow.AdminWorkflowTR;
import net.oblabex.interfaz.client.mod.transaction.batchworkflow.EjecutarWorkflowBatch;
import net.oblabex.interfaz.client.mod.transaction.formula.FormulaTR;
import net.oblabex.interfaz.client.mod.transaction.tablaCuenta.GrupoTR;
import net.oblabex.interfaz.client.mod.transaction.tablaValor.TablaTR;

public class ModuleHolderInterfazContable implements InterfazModuleHolder {

	
	//-----------------------------------------------------------------------
	public ModuleHolderInterfazContable() {
		super();
	}

	@Override
	public String getCommandAttributeName() {
		// Registering comando as the alternate title key for that field happens on every call, as
		// a side effect of asking for the attribute name.
		AppPropertiesHolder.getInstance().setKeyTituloAlterno(MenuRootDS.Fields.comando.toString(), "comando");
		return MenuRootDS.Fields.comando.toString();
	}

	@Override
	public Canvas getTransactionByCommand(String commandValue) {
		// Stays null unless a branch below matches. The checks are separate ifs, not else-if, so
		// every code is tested even after a match; the codes are all distinct, so at most one
		// branch assigns.
		Canvas retorno=null;
		try {
			if(commandValue.equalsIgnoreCase("cbi_log_gen"))
			;
	
			if(commandValue.equalsIgnoreCase("cbi_conex")){
				// CeBasic builds a generic screen around the given data source singleton; the same
				// pattern serves connections, modules, table properties, activities and constants.
				retorno= new CeBasic(ConexionDS.getInstance());
			}
			if(commandValue.equalsIgnoreCase("cbi_modulos")){
				retorno= new CeBasic(ModuloDS.getInstance());
			}
			
			if(commandValue.equalsIgnoreCase("cbi_tablas_val")){
				// Dedicated transaction classes build their own screen, which is taken through
				// getComponent; a new instance is created on each call, so nothing is reused
				// between openings.
				retorno= new TablaTR().getComponent();
			}
			if(commandValue.equalsIgnoreCase("cbi_tablas_cuen")){
				retorno= new GrupoTR().getComponent();
			}
			if(commandValue.equalsIgnoreCase("cbi_tabla_properties")){
				retorno= new CeBasic(TablaPropertiesDS.getInstance());
			}
			if(commandValue.equalsIgnoreCase("cbi_actividades")){
				retorno= new CeBasic(ActividadDS.getInstance());
			}
			if(commandValue.equalsIgnoreCase("cbi_constantes")){
				retorno= new CeBasic(ConstanteDS.getInstance());
			}
			if(commandValue.equalsIgnoreCase("cbi_formulas")){
				retorno= new FormulaTR().getComponent();
			}
			if(commandValue.equalsIgnoreCase("cbi_transacciones")){
				retorno= new AdminTransac().getComponent();
			}
			if(commandValue.equalsIgnoreCase("cbi_admin_work")){
				retorno= new AdminWorkflowTR().getComponent();
			}
			if(commandValue.equalsIgnoreCase("cbi_eje_work")){
				retorno= new EjecutarWorkflowBatch().getComponent();
			}
			//reportes
			if(commandValue.equalsIgnoreCase("cbi_inf_general")){
				// Report screens follow the same getComponent pattern; cbi_inf_grupo and
				// cbi_inf_grupos are different codes, because equalsIgnoreCase matches whole
				// strings only.
				retorno=new InformeTransaccionesModulos().getComponent();
			}
			
			if(commandValue.equalsIgnoreCase("cbi_inf_grupo")){
				retorno=new InformeCuentaGrupo().getComponent();
			}
			if(commandValue.equalsIgnoreCase("cbi_inf_grupos")){
				retorno=new InformeParametrizacionGrupo().getComponent();
			}
			//parametricas
			if(commandValue.equalsIgnoreCase("cbi_param_contab")){
			}
		} catch (Exception e) {
			// An exception thrown while building a screen, including one from a null commandValue,
			// is shown as a warning and the method returns null instead of passing it on.
			SC.warn(e.getLocalizedMessage());
			retorno=null;
		}
		return retorno;
	}

	

}
