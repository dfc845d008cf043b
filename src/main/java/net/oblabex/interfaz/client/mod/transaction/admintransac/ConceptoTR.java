/*
 * Edits the concepts of one transaction and is opened from AdminTransac's "Conceptos" button.
 * actualizarEstadoItem, called with INICIALIZAR, puts the parent transaction id into a hidden
 * filter item and prepares the edit form. It limits the generic-concept selector to the
 * transaction's table and concept columns, then filters the list. The fourth button opens
 * AsientoTR for the selected concept. Editing configures the generic-concept selector and loads
 * the record itself, without calling the base edit action.
 */
package net.oblabex.interfaz.client.mod.transaction.admintransac;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.interfaz.client.ds.transaction.ConceptoDS;
import net.oblabex.interfaz.client.ds.transaction.ConceptoGenericoDS;
import net.oblabex.interfaz.client.ds.transaction.TransaccionDS;
import net.oblabex.interfaz.client.mod.cc.CcConcepto;
import net.oblabex.interfaz.client.mod.cc.CcConceptoGenerico;

public class ConceptoTR extends CompoundEditorTR {
	private CcTextItem transaccion;
	private CcConcepto concepto;
	/**
	 * Replaced by a new AsientoTR on each press of the fourth button.
	 */
	private GenericTransaction asientos;

	public ConceptoTR() {
		super(ConceptoDS.getInstance(), true);
		init();
	}

	private void init() {
		setTitulo("Conceptos");

		setVisibleVolverButton(true);
		getButton3().setVisible(true);

		getButton4().setVisible(true);
		getButton4().setTitle("Asientos");
		getButton4().setIcon("./icon/view.png");
		setTituloForm(getTituloForm() + " Concepto");
	}

	public void actualizarEstadoItem() {
		if (getAccionItem().compareTo(ConstanteItem.INICIALIZAR) == 0
				&& getRecordItem() != null) {
			// The parent transaction's id becomes the hidden filter value, so only that
			// transaction's concepts are listed.
			transaccion.setDefaultValue(getRecordItem().getAttributeAsString(
					TransaccionDS.Fields.id_transaccion.toString()));
			initFields();
			eventoFiltrarTransaction();
		}
	}

	@Override
	protected FormItem[] generarFilterItems() {
		transaccion = new CcTextItem(
				TransaccionDS.Fields.id_transaccion.toString(), "Transaccion");
		transaccion.setVisible(false);
		// A visible concept filter sits next to the hidden transaction id.
		concepto = new CcConcepto();

		FormItem[] formItems = { transaccion, concepto };

		return formItems;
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
		LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("TRANSACCIÓN", TransaccionDS.Fields.nombre.toString());
		createHtmlHead(fields, 2);
		FormItem fId_trans = editForm
				.getField(TransaccionDS.Fields.id_transaccion.toString());
		// New concepts default to the transaction id from the record item, which is kept hidden.
		fId_trans.setDefaultValue(getRecordItem().getAttributeAsString(
				ConceptoDS.Fields.id_transaccion.toString()));
		fId_trans.setVisible(false);
		CcConceptoGenerico fId_con_gen = (CcConceptoGenerico) editForm
				.getField(ConceptoGenericoDS.Fields.id_concepto_generico
						.toString());
		// The selector is restricted by four values from the parent transaction record: id_tabla,
		// id_cpto (as nombre_id), codigo_conceptos and descripcion_conceptos.
		fId_con_gen.addAttributeFilter(
				ConceptoGenericoDS.Fields.id_tabla.toString(), getRecordItem()
						.getAttributeAsString(
								TransaccionDS.Fields.id_tabla.toString()));
		fId_con_gen.addAttributeFilter(
				ConceptoGenericoDS.Fields.nombre_id.toString(), getRecordItem()
						.getAttributeAsString(
								TransaccionDS.Fields.id_cpto.toString()));
		fId_con_gen.addAttributeFilter(
				ConceptoGenericoDS.Fields.codigo_conceptos.toString(),
				getRecordItem().getAttributeAsString(
						TransaccionDS.Fields.codigo_conceptos.toString()));
		fId_con_gen.addAttributeFilter(ConceptoGenericoDS.Fields.descripcion_conceptos.toString(), getRecordItem().getAttributeAsString(TransaccionDS.Fields.descripcion_conceptos.toString()));

		// The selector is shown and required only when the record item has a non-empty id_tabla.
		// For example, a transaction with no concept table gets a hidden, optional selector, so a
		// save does not demand it.
		if (getRecordItem().getAttributeAsString(
				ConceptoGenericoDS.Fields.id_tabla.toString()) != null
				&& !getRecordItem().getAttributeAsString(
						ConceptoGenericoDS.Fields.id_tabla.toString()).equals(
						"")) {
			fId_con_gen.setVisible(true);
			fId_con_gen.setRequired(true);
		} else {
			fId_con_gen.setVisible(false);
			fId_con_gen.setRequired(false);
		}
	}

	protected void eventoBoton4() {
		asientos = new AsientoTR();
		addTransaction(asientos);
		setAccionItem(ConstanteItem.INICIALIZAR);
		setRecordItem(getSelectedRecord());
		invocarHijo(asientos);
	}

	@Override
	protected void eventoCancelar() {
		super.eventoCancelar();
		// Cancelling rebuilds the filter value and the field setup from the record item.
		actualizarEstadoItem();
	}

	@Override
	protected void eventoBoton2() {
		editForm.clearErrors(true);
		editForm.setGroupTitle("Editar");
		CcConceptoGenerico fId_con_gen = (CcConceptoGenerico) editForm
				.getField(ConceptoGenericoDS.Fields.id_concepto_generico.toString());
		// The same four transaction values are applied here as option criteria for the edit case.
		Criteria criteria = new Criteria();
		criteria.addCriteria(ConceptoGenericoDS.Fields.id_tabla.toString(),
				getRecordItem().getAttributeAsString(
						TransaccionDS.Fields.id_tabla.toString()));
		criteria.addCriteria(ConceptoGenericoDS.Fields.nombre_id.toString(),
				getRecordItem().getAttributeAsString(
						TransaccionDS.Fields.id_cpto.toString()));
		criteria.addCriteria(ConceptoGenericoDS.Fields.codigo_conceptos.toString(), getRecordItem().getAttributeAsString(TransaccionDS.Fields.codigo_conceptos.toString()));
		criteria.addCriteria(ConceptoGenericoDS.Fields.descripcion_conceptos.toString(), getRecordItem().getAttributeAsString(TransaccionDS.Fields.descripcion_conceptos.toString()));
		fId_con_gen.setOptionCriteria(criteria);
		// Unlike initFields, visibility here depends on the selected concept itself. A concept
		// with no id_concepto_generico gets a hidden, optional selector.
		if (getSelectedRecord().getAttributeAsString(
				ConceptoGenericoDS.Fields.id_concepto_generico.toString())==null) {
			fId_con_gen.setVisible(false);
			fId_con_gen.setRequired(false);
		} else {
			fId_con_gen.setVisible(true);
			fId_con_gen.setRequired(true);
		}
		// The record is loaded only after the selector's criteria and flags are set.
		editForm.editRecord(getSelectedRecord());
		showEditLayout(null);
	}

}
