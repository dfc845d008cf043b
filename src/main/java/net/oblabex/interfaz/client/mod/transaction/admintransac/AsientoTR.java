/*
 * Edits the accounting entries of one concept and is opened from ConceptoTR's "Asientos" button.
 * actualizarEstadoItem, called with INICIALIZAR, puts the parent concept id into a hidden filter
 * item. It then runs initFields and filters the list. initFields hides the id, the formula and the
 * value field, and exposes a canvas whose nested DynamicForm builds the formula. Before a save,
 * the formula text and the value field are built from the nested form, and after each CRUD action
 * its fields are cleared. Editing shows the stored formula or the value field, and clicking either
 * one swaps it for the builder canvas.
 */
package net.oblabex.interfaz.client.mod.transaction.admintransac;

import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;

import java.util.LinkedHashMap;

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.ConstanteItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.interfaz.client.ds.transaction.AsientoDS;
import net.oblabex.interfaz.client.ds.transaction.ConceptoDS;
import net.oblabex.interfaz.client.mod.cc.CcCampoValor;

public class AsientoTR extends CompoundEditorTR {
	private CcTextItem concepto;
	/**
	 * formula, campo, canvas and dyn are assigned only in initFields. Until then they are null, so
	 * the pre-save hook and eventoBoton2 depend on actualizarEstadoItem having run with
	 * INICIALIZAR.
	 */
	private FormItem formula;
	private CcCampoValor campo;
	private CanvasItem canvas;
	private DynamicForm dyn;

	public AsientoTR() {
		super(AsientoDS.getInstance(), true);
		init();
	}

	private void init() {
		setTitulo("Asientos");

		setVisibleVolverButton(true);
		getButton3().setVisible(true);
		// The only filter item is the hidden concept id taken from the parent record, so the
		// filter form has nothing for the user to set.
		getFilterForm().setVisible(false);
		setTituloForm(getTituloForm() + " Asiento");

		setAccionesPreGuardado(new PostSecuencia() {
			public void accionesPostSecuencia() {
				System.out.println("Entre al preguardado");
				// An edit that never switched to the builder keeps the stored formula and value field.
				if (editForm.getGroupTitle().equals("Editar") && !canvas.getVisible())
					return;
				// Builds the formula from the canvas fields; "campo" fields are prefixed with '$'. An
				// empty input leaves the required value field empty, so the save is refused.
				String textoFormula = "";
				// The loop runs only when the builder has more than one field. Example: fields
				// named campo1, op1 and campo2 with values 7, "+" and 9 give "$7+$9", and campo is
				// set to 7.
				for (int i = 0; i < dyn.getFields().length
						&& dyn.getFields().length > 1; i++) {
					FormItem fi = dyn.getFields()[i];
					// A null in any position clears campo, including after the first field has
					// already set it.
					if (fi.getValue() == null)
						campo.clearValue();
					if (fi.getFieldName().contains("campo"))
						textoFormula = textoFormula + "$" + fi.getValue();
					else
						textoFormula = textoFormula + fi.getValue();
					// The first builder field's value becomes the stored value field.
					if (i == 0) {
						campo.setValue(fi.getValue());
						System.out.println("Seteo de campo: "
								+ campo.getValueAsString());
					}
					System.out.println("Seteo de formula: " + textoFormula);
				}
				System.out.println("Que valor llega al campo valor antes del if: "+campo.getValueAsString());
				// For a single-field builder on a new record the loop is skipped, so the value
				// field takes that field's value and the formula stays "".
				if (dyn.getFields().length == 1
						&& !editForm.getGroupTitle().equals("Editar")) {
					System.out.println("Que valor llega al campo valor antes del set: "+campo.getValueAsString());
					campo.setValue(dyn.getFields()[0].getValue());
					System.out.println("Que valor llega al campo valor despues dle set: "+campo.getValueAsString());
				}
				// The formula is always overwritten with the built text, which is "" in the
				// single-field case.
				formula.setValue(textoFormula);
			}
		});

		setAccionesPostCRUD(new PostSecuencia() {

			@Override
			public void accionesPostSecuencia() {
				// dyn is null before initFields has run. Clearing its fields here means the next
				// edit starts with an empty builder.
				if (dyn != null) {
					for (int i = 0; i < dyn.getFields().length; i++) {
						FormItem f1 = dyn.getFields()[i];
						f1.clearValue();
					}
				}

			}
		});

	}

	public void actualizarEstadoItem() {
		if (getAccionItem().compareTo(ConstanteItem.INICIALIZAR) == 0
				&& getRecordItem() != null) {
			// The parent concept's id becomes the hidden filter value, so the list shows only that
			// concept's entries.
			concepto.setDefaultValue(getRecordItem().getAttributeAsString(
					ConceptoDS.Fields.id_concepto.toString()));
			initFields();
			eventoFiltrarTransaction();
		}
	}

	protected FormItem[] generarFilterItems() {
		concepto = new CcTextItem(ConceptoDS.Fields.id_concepto.toString(),
				"Concepto");
		// Hidden filter item; actualizarEstadoItem fills it from the record item.
		concepto.setVisible(false);
		FormItem[] formItems = { concepto };

		return formItems;
	}

	@Override
	protected FormItem[] filterFechas() {
		return null;
	}

	@Override
	protected String defineServicioJasper() {
		// No report service for this editor.
		return null;
	}

	private void initFields() {
		LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("TRANSACCIÓN", ConceptoDS.Fields.nombre_tran.toString());
		fields.put("CONCEPTO", ConceptoDS.Fields.nombre.toString());
		createHtmlHead(fields, 1);
		FormItem fId_con = editForm.getField(AsientoDS.Fields.id_concepto
				.toString());
		// New entries default to the parent concept's id, which is kept hidden.
		fId_con.setDefaultValue(getRecordItem().getAttributeAsString(
				ConceptoDS.Fields.id_concepto.toString()));
		fId_con.setVisible(false);
		formula = editForm
				.getField(AsientoDS.Fields.formula.toString());
		formula.setVisible(false);
		campo = (CcCampoValor) editForm
				.getField(AsientoDS.Fields.id_campo_valor.toString());
		campo.setVisible(false);
		canvas = (CanvasItem) editForm
				.getField(AsientoDS.Fields.canvas.toString());
		canvas.setVisible(true);
		dyn = (DynamicForm) canvas.getCanvas();
	}

	protected void eventoBoton1() {
		editForm.getField(AsientoDS.Fields.id_grupo.toString()).setVisible(
				false);
		// For a new record, the account and auxiliary fields are shown and the group field is
		// hidden before the base class opens the form.
		editForm.getField(AsientoDS.Fields.catalogo.toString()).setVisible(true);
		editForm.getField(AsientoDS.Fields.auxiliar.toString()).setVisible(
				true);

		super.eventoBoton1();
		hideResultadosLayout(null);
	}

	protected void eventoBoton2() {
		boolean grupo = getSelectedRecord().getAttributeAsBoolean(
				AsientoDS.Fields.usa_grupo.toString());
		String formVal = getSelectedRecord().getAttributeAsString(
				AsientoDS.Fields.formula.toString());
		FormItem aux = editForm.getField(AsientoDS.Fields.auxiliar.toString());
		FormItem cta = editForm.getField(AsientoDS.Fields.catalogo.toString());
		FormItem grp = editForm.getField(AsientoDS.Fields.id_grupo.toString());
		// Clicking the stored formula replaces it with the builder canvas. The pre-save hook then
		// rebuilds the formula because the canvas is visible.
		formula.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				formula.hide();
				canvas.show();

			}
		});
		campo.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// The current value is copied into the builder's first field before the builder
				// replaces the value field.
				FormItem f = dyn.getFields()[0];
				if(f!=null)
					f.setValue(campo.getValue());
				campo.hide();
				canvas.show();

			}
		});
		// When usa_grupo is set, the group field replaces the account and auxiliary fields. In the
		// other branch the auxiliary field is shown but its required flag is left unchanged.
		if (grupo) {
			aux.hide();
			aux.setRequired(false);
			cta.hide();
			cta.setRequired(false);
			grp.show();
			grp.setRequired(true);
		} else {
			aux.show();
			cta.show();
			cta.setRequired(true);
			grp.hide();
			grp.setRequired(false);
		}
		super.eventoBoton2();
		// The next if/else overrides this block. The net result is that a non-empty stored formula
		// shows the formula and hides the value field, while "" leaves only the value field
		// visible.
		if (formVal.equals("")) {
			formula.show();
			canvas.hide();
			campo.show();
		}
		if (!formVal.equals("")) {
			formula.show();
			canvas.hide();
			campo.hide();
		} else {
			formula.hide();
			canvas.hide();
			campo.show();
		}
		hideResultadosLayout(null);
	}

	@Override
	protected void eventoCancelar() {
		super.eventoCancelar();
		// Cancelling reapplies the INICIALIZAR setup, which resets the fields and refilters,
		// before the results list is shown again.
		actualizarEstadoItem();
		showResultadosLayout(null);

	}

	@Override
	protected void eventoGuardar() {
		super.eventoGuardar();
		// The results list is shown again after the base save.
		showResultadosLayout(null);

	}

}
