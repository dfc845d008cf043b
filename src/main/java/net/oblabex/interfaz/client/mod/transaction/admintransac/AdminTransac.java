/*
 * Lists and edits transaction records from TransaccionDS, filtered by module, and opens a child
 * ConceptoTR editor for the selected transaction. Before a record is edited, the state of the
 * aplica_concepto checkbox decides whether the concept lookup fields are offered. The fourth
 * button, titled "Conceptos", starts the child editor.
 */
package net.oblabex.interfaz.client.mod.transaction.admintransac;

import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.GenericTransaction;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.interfaz.client.ds.transaction.TransaccionDS;
import net.oblabex.interfaz.client.mod.cc.CcModulo;

public class AdminTransac extends CompoundEditorTR {

	/**
	 * Replaced by a new ConceptoTR on each press of the fourth button, so it holds only the most
	 * recently opened child.
	 */
	private GenericTransaction conceptos;

	public AdminTransac() {
		super(TransaccionDS.getInstance());
		init();
	}

	private void init() {
		setTitulo("Administrador de Transacciones");
		getButton3().setVisible(true);
		getButton4().setVisible(true);
		getButton4().setTitle("Conceptos");
		getButton4().setIcon("./icon/view.png");
		setTituloForm(getTituloForm() + " Transacción");
		getExcelButton().setVisible(false);
		// When aplica_concepto is checked, the concept lookup fields are shown and required before
		// editing.
		// When it is unchecked (also on a new record), the concept fields are hidden, emptied and
		// not required, so a stale table is not saved. A missing checkbox changes nothing.
		setAccionesPreEditado(new PostSecuencia() {
			public void accionesPostSecuencia() {
				CheckboxItem checkboxItem = (CheckboxItem) editForm
						.getField(TransaccionDS.Fields.aplica_concepto
								.toString());
				if (checkboxItem != null && checkboxItem.getValueAsBoolean()) {
					editForm.getField(
							TransaccionDS.Fields.linea_cptos.toString()).show();
					editForm.getField(TransaccionDS.Fields.id_tabla.toString())
							.show();
					editForm.getField(TransaccionDS.Fields.id_cpto.toString())
							.show();
					editForm.getField(
							TransaccionDS.Fields.codigo_conceptos.toString())
							.show();
					editForm.getField(
							TransaccionDS.Fields.descripcion_conceptos
									.toString()).show();
					// This call is made on the TransaccionDS instance returned by getInstance, not
					// on the form, so the required setting is held by the datasource.
					TransaccionDS.getInstance().requiredFieldConcepts();
				} else if (checkboxItem != null
						&& !checkboxItem.getValueAsBoolean())
					TransaccionDS.getInstance().clearFieldConcepts();
			}
		});
	}

	@Override
	protected FormItem[] generarFilterItems() {

		CcModulo modulo = new CcModulo();

		// The filter form offers only the module selector.
		FormItem[] formItems = { modulo };

		return formItems;
	}

	@Override
	protected FormItem[] filterFechas() {
		// Returning null means no date filter items.
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// Name of the Jasper report service for this editor.
		return "inf_param_transac";
	}

	@Override
	protected void eventoBoton4() {
		conceptos = new ConceptoTR();
		addTransaction(conceptos);
		// The action and record item are set before invocarHijo. ConceptoTR.actualizarEstadoItem
		// only filters when its action item is INICIALIZAR and its record item is non-null.
		setAccionItem(ConstanteItem.INICIALIZAR);
		setRecordItem(getSelectedRecord());
		invocarHijo(conceptos);
	}

}
