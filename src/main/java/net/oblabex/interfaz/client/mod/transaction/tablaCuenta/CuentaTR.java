/*
 * Edits account rows of CampoCuentaDS for one group, using a group record as context.
 * generarFilterItems creates the hidden group filter and the account filter, and it must run
 * before actualizarEstadoItem or initFields, because both use them. When the action is INICIALIZAR
 * and a record is set, the group id becomes the filter default, initFields ties the edit form to
 * that group, and the list is filtered. The second button and cancel apply the same setup again.
 */
package net.oblabex.interfaz.client.mod.transaction.tablaCuenta;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.interfaz.client.ds.parametrica.CampoCuentaDS;
import net.oblabex.interfaz.client.ds.parametrica.GrupoDS;
import net.oblabex.interfaz.client.ds.transaction.CampoGenericoDS;
import net.oblabex.interfaz.client.mod.cc.CcCampoCuenta;
import net.oblabex.interfaz.client.mod.cc.CcCampoGenerico;

public class CuentaTR extends CompoundEditorTR {

    private CcTextItem grupo;
    private CcCampoCuenta campoCuenta;

    public CuentaTR() {
        super(CampoCuentaDS.getInstance(), true);
        init();
    }

    private void init() {
        setTitulo("Cuentas");
        getButton3().setVisible(true);
        setVisibleVolverButton(true);
        setTituloForm(getTituloForm() + " Cuenta");
    }

    @Override
    public void actualizarEstadoItem() {
        // Does nothing for any other action or when no group record is set, so the filters keep
        // their earlier values.
        if (getAccionItem().compareTo(ConstanteItem.INICIALIZAR) == 0) {
            if (getRecordItem() != null) {
                grupo.setDefaultValue(getRecordItem().getAttributeAsString(GrupoDS.Fields.id_grupo.toString()));
                initFields();
                eventoFiltrarTransaction();
            }
        }
    }

    @Override
    protected FormItem[] generarFilterItems() {
        grupo = new CcTextItem(GrupoDS.Fields.id_grupo.toString(), "Grupo");
        grupo.setVisible(false);

        campoCuenta = new CcCampoCuenta();

        FormItem[] array = {grupo, campoCuenta};
        return array;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

    private void initFields() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("GRUPO", GrupoDS.Fields.nombre.toString());
        // Adds a header labelled "GRUPO" that shows the group record's nombre attribute.
        createHtmlHead(map, 2);
        
        // The account's id_grupo defaults to the parent group's id and is hidden, so a new row
        // takes that id without it being typed.
        FormItem item = editForm.getField(CampoCuentaDS.Fields.id_grupo.toString());
        item.setDefaultValue(getRecordItem().getAttributeAsString(GrupoDS.Fields.id_grupo.toString()));
        item.setVisible(false);

        final FormItem des = editForm.getField(CampoCuentaDS.Fields.valor_descripcion.toString());
        des.setWidth(300);

        // The valor item must be a CcCampoGenerico, or this cast fails. Its choices are limited to
        // the group's id, and picking one copies that record's campo_descripcion into
        // valor_descripcion.
        final CcCampoGenerico item2 = (CcCampoGenerico) editForm.getField(CampoCuentaDS.Fields.valor.toString());
        item2.setTitle(getRecordItem().getAttributeAsString(GrupoDS.Fields.campo.toString()));
        item2.addAttributeFilter(GrupoDS.Fields.id_grupo.toString(), getRecordItem().getAttributeAsString(GrupoDS.Fields.id_grupo.toString()));
        item2.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                if (item2.getSelectedRecord() != null) {
                    des.setValue(item2.getSelectedRecord().getAttributeAsString(CampoGenericoDS.Fields.campo_descripcion.toString()));
                }
            }
        });

        // The account filter from generarFilterItems gets the same group restriction.
        campoCuenta.addAttributeFilter(GrupoDS.Fields.id_grupo.toString(), getRecordItem().getAttributeAsString(GrupoDS.Fields.id_grupo.toString()));
    }

    @Override
    protected void eventoBoton2() {
        // Reapplies the group setup before the base handler, but only when a group record is set.
        if (getRecordItem() != null)
            initFields();
        super.eventoBoton2();
    }

    @Override
    protected void eventoCancelar() {
        // After the base cancel, the INICIALIZAR setup runs again, so the edit form keeps its
        // group defaults.
        super.eventoCancelar();
        actualizarEstadoItem();
    }
}
