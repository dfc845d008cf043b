/*
 * Sets up a screen over the TablaDS data source that shows buttons 3 and 4, with button 4
 * relabelled "Campos". Pressing button 4 opens a ValorTR child for the selected record. No filter
 * items, date filters or Jasper service are defined.
 */
package net.oblabex.interfaz.client.mod.transaction.tablaValor;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.interfaz.client.ds.parametrica.TablaDS;

/**
 * Modulo generico para todas las tablas de valor.
 * 
 */
public class TablaTR extends CompoundEditorTR {

    /**
     * Replaced by a new ValorTR on every button-4 press.
     */
    private GenericTransaction campoValor;

    public TablaTR() {
	super(TablaDS.getInstance());
	init();
    }

    /**
     * Se inicia la transaccion
     */
    private void init() {
	setTitulo("Tablas Valor");
	getButton3().setVisible(true);
	getButton4().setVisible(true);
	getButton4().setTitle("Campos");
	getButton4().setIcon("./icon/view.png");
	setTituloForm(getTituloForm() + " Tabla");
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
   
    protected void eventoBoton4() {
		campoValor = new ValorTR();
		addTransaction(campoValor);
		// Action and record are set before invocarHijo, so both are in place when the child is
		// invoked.
		setAccionItem(ConstanteItem.INICIALIZAR);
		setRecordItem(getSelectedRecord());
		invocarHijo(campoValor);
    }
}
