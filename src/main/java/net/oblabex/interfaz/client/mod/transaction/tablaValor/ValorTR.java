package net.oblabex.interfaz.client.mod.transaction.tablaValor;

import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.interfaz.client.ds.parametrica.CampoValorDS;
import net.oblabex.interfaz.client.ds.parametrica.TablaDS;

/**
 * Modulo generico para todos los campos valores.
 * 
 */
public class ValorTR extends CompoundEditorTR{

    private CcTextItem tabla;

    public ValorTR() {
	super(CampoValorDS.getInstance(), true);
	init();
    }

    /**
     * Se inicia los valores generales de esta tansaccion
     */
    private void init() {
	setTitulo("Campo Valor");
	getButton3().setVisible(true);
	setVisibleVolverButton(true);
	getFilterForm().setVisible(false);
	setTituloForm(getTituloForm() + " Campo Valor");
    }

    public void actualizarEstadoItem() {
		final ConstanteItem accionItem = getAccionItem();
		// Only reacts when opened from a parent with a record; otherwise nothing is filtered or
		// filled in.
		if (accionItem.compareTo(ConstanteItem.INICIALIZAR) == 0
				&& getRecordItem() != null) {
			// The hidden filter takes the parent table id, so the filter that follows only lists
			// values of that table.
			tabla.setDefaultValue(getRecordItem().getAttributeAsString(
					TablaDS.Fields.id_tabla.toString()));
			initFields();
			eventoFiltrarTransaction();
		}
    }

    protected FormItem[] generarFilterItems() {
	// Must run before actualizarEstadoItem, which writes to this item; until then tabla is null.
	tabla = new CcTextItem(TablaDS.Fields.id_tabla.toString(), "Tabla");
	tabla.setVisible(false);
	FormItem[] items = { tabla };
	return items;
    }

    protected FormItem[] filterFechas() {
	return null;
    }

    protected String defineServicioJasper() {
	return null;
    }

    /**
     * Muestra la cabecera con el nombre de la tabla y fija el id de tabla,
     * oculto, en el formulario de edicion.
     */
    private void initFields() {
	LinkedHashMap<String, String> infoHead = new LinkedHashMap<String, String>();
	infoHead.put("TABLA", TablaDS.Fields.nombre.toString());
	// The header shows the selected table's name under TABLA.
	createHtmlHead(infoHead, 2);
	// Assumes the edit form has an id_tabla field; new values then default to the parent table.
	FormItem field = editForm.getField(TablaDS.Fields.id_tabla.toString());
	field.setDefaultValue(getRecordItem().getAttributeAsString(
			CampoValorDS.Fields.id_tabla.toString()));
	field.setVisible(false);
    }
}
