/*
 * Edits group records of GrupoDS and, from a fourth button labelled "Cuentas", opens an account
 * editor for the selected group.
 */
package net.oblabex.interfaz.client.mod.transaction.tablaCuenta;

import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.interfaz.client.ds.parametrica.GrupoDS;

public class GrupoTR extends CompoundEditorTR {
    private GenericTransaction cuentas;
    
    public GrupoTR() {
        super(GrupoDS.getInstance());
        init();
    }

    private void init() {
        setTitulo("Grupo Cuentas");
        getButton3().setVisible(true);
        getButton4().setVisible(true);
        getButton4().setTitle("Cuentas");
        getButton4().setIcon("./icon/view.png");
        setTituloForm(getTituloForm() + " Grupo");
    }

    @Override
    protected FormItem[] generarFilterItems() {
        return null;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

    @Override
    protected void eventoBoton4() {
        // Each click builds a new CuentaTR and registers it, then sets the action to INICIALIZAR
        // and the record to the current selection before invocarHijo is called. CuentaTR applies
        // its group setup only for that action and only with a non-null record.
        cuentas = new CuentaTR();
        addTransaction(cuentas);
        setAccionItem(ConstanteItem.INICIALIZAR);
        setRecordItem(getSelectedRecord());
        invocarHijo(cuentas);
    }
}
