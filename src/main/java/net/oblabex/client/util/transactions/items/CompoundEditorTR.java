/*
 * Builds a maintenance screen on a data source on top of GenericTransaction's zones: a
 * single-selection grid in the results zone, an HTML header in the header zone, and an edit form
 * with Save and Cancel in the edit zone. Button 1 loads an empty record and button 2 loads the
 * selected row. Both first rebuild the form if it was destroyed, then show the edit zone. Save and
 * the confirmed delete go through the data source. Only a successful response runs the post-CRUD
 * hook, and a successful save also clears and hides the form.
 */
package net.oblabex.client.util.transactions.items;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.ResultSet;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.AnimationEffect;
import com.smartgwt.client.types.SelectionStyle;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.HTMLFlow;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;
import com.smartgwt.client.widgets.grid.events.SelectionChangedHandler;
import com.smartgwt.client.widgets.grid.events.SelectionEvent;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.transactions.GenericTransaction;

/**
 * Pantalla de mantenimiento sobre una fuente: filtro, grilla de resultados y formulario de
 * edicion. Boton 1 nuevo, boton 2 editar (el grupo del formulario se titula "Editar"), boton 3
 * eliminar.
 */
public abstract class CompoundEditorTR extends GenericTransaction {

	/**
	 * Replaced by a new instance whenever prepararEditForm rebuilds the form, so subclasses should
	 * read this field each time and not keep their own reference.
	 */
	protected DynamicForm editForm;

	private final BaseDataSource dataSource;
	private final ListGrid grilla = new ListGrid();
	private final Label tituloForm = new Label("Datos");
	private final HTMLFlow htmlHead = new HTMLFlow();
	/**
	 * Optional hooks, where null means nothing runs: pre-save runs before validation, post-CRUD
	 * after a successful save or delete, and pre-edit after a record is loaded but before the form
	 * is shown.
	 */
	private PostSecuencia accionesPreGuardado;
	private PostSecuencia accionesPostCRUD;
	private PostSecuencia accionesPreEditado;

	public CompoundEditorTR(BaseDataSource dataSource) {
		this(dataSource, false);
	}

	/**
	 * @param sinConsultaInicial true para no listar nada hasta que se filtre
	 */
	public CompoundEditorTR(BaseDataSource dataSource, boolean sinConsultaInicial) {
		// The superclass constructor calls generarFilterItems, filterFechas and
		// defineServicioJasper before this body runs, so overrides of those methods cannot use
		// this class's fields, which are still unset at that point.
		super();
		this.dataSource = dataSource;
		grilla.setWidth100();
		grilla.setHeight100();
		grilla.setDataSource(dataSource);
		// With client filtering off, a change in criteria goes back to the server instead of
		// filtering rows already cached in the browser.
		ResultSet datos = new ResultSet();
		datos.setUseClientFiltering(false);
		grilla.setDataProperties(datos);
		ListGridField[] campos = dataSource.defineListGridFields();
		// When this is null, the grid's field list is left at its default.
		if (campos != null)
			grilla.setFields(campos);
		grilla.setSelectionType(SelectionStyle.SINGLE);
		grilla.addSelectionChangedHandler(new SelectionChangedHandler() {

			@Override
			public void onSelectionChanged(SelectionEvent event) {
				// The handler also fires when a row is deselected; only a newly selected row
				// reaches cambiaSelectedRecord.
				if (event.getState())
					cambiaSelectedRecord(event.getSelectedRecord());
			}
		});
		getResultados().addMember(grilla);

		htmlHead.setAutoHeight();
		getCabecera().addMember(htmlHead);
		tituloForm.setHeight(20);
		IButton guardar = new IButton("Guardar", new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				eventoGuardar();
			}
		});
		IButton cancelar = new IButton("Cancelar", new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				eventoCancelar();
			}
		});
		HLayout botones = new HLayout();
		botones.setHeight(25);
		botones.setMembersMargin(5);
		botones.setMembers(guardar, cancelar);
		// The form is inserted afterwards at index 1, so the order becomes title, form, buttons.
		getEditLayout().setMembers(tituloForm, botones);
		// The form exists before the first fetch, and that fetch reads the filter values and their
		// defaults.
		construirEditForm();
		if (!sinConsultaInicial)
			eventoFiltrarTransaction();
	}

	private void construirEditForm() {
		editForm = new DynamicForm();
		editForm.setDataSource(dataSource);
		editForm.setFields(dataSource.armarItemsFormulario());
		editForm.setNumCols(4);
		editForm.setWidth100();
		editForm.setShowErrorText(true);
		editForm.setIsGroup(true);
		editForm.setGroupTitle("Nuevo");
		getEditLayout().addMember(editForm, 1);
	}

	/**
	 * Rehace el formulario si se destruyo, o si se destruyo el contenido de alguno de sus items;
	 * luego la pantalla actualiza el estado de sus items.
	 */
	private void prepararEditForm() {
		// If the form has left the edit layout, the item loop is skipped and the form is rebuilt.
		// If any CanvasItem's canvas is no longer created, the old form is destroyed before
		// rebuilding. The rebuild is followed by actualizarEstadoItem so the screen can reapply
		// its item state to the new form.
		boolean destruido = !getEditLayout().hasMember(editForm);
		for (FormItem item : destruido ? new FormItem[0] : editForm.getFields())
			if (item instanceof CanvasItem && !((CanvasItem) item).getCanvas().isCreated())
				destruido = true;
		if (destruido) {
			if (getEditLayout().hasMember(editForm))
				editForm.destroy();
			construirEditForm();
			actualizarEstadoItem();
		}
	}

	public String getTituloForm() {
		return tituloForm.getContents();
	}

	public void setTituloForm(String titulo) {
		tituloForm.setContents(titulo);
	}

	public void setAccionesPreGuardado(PostSecuencia acciones) {
		accionesPreGuardado = acciones;
	}

	public void setAccionesPostCRUD(PostSecuencia acciones) {
		accionesPostCRUD = acciones;
	}

	public void setAccionesPreEditado(PostSecuencia acciones) {
		accionesPreEditado = acciones;
	}

	/**
	 * Cabecera con datos del registro que recibio la pantalla: rotulo y valor del atributo de
	 * cada entrada, en el numero de columnas dado.
	 */
	public void createHtmlHead(LinkedHashMap<String, String> campos, int columnas) {
		// With 5 entries and columnas 3, cells 0 to 2 fill the first row, and at i = 3 a new row
		// opens for cells 3 and 4. columnas must be above zero because it is used as a modulus.
		StringBuilder html = new StringBuilder("<table><tr>");
		int i = 0;
		for (Map.Entry<String, String> campo : campos.entrySet()) {
			if (i > 0 && i % columnas == 0)
				html.append("</tr><tr>");
			// With no received record, or an attribute that is missing, the cell is left empty.
			// Labels and values are HTML-escaped before insertion.
			String valor = getRecordItem() == null ? null : getRecordItem().getAttributeAsString(campo.getValue());
			html.append("<td><b>").append(SafeHtmlUtils.htmlEscape(campo.getKey())).append(":</b></td><td>")
					.append(SafeHtmlUtils.htmlEscape(valor == null ? "" : valor)).append("</td>");
			i++;
		}
		htmlHead.setContents(html.append("</tr></table>").toString());
	}

	public ListGridRecord getSelectedRecord() {
		return grilla.getSelectedRecord();
	}

	/**
	 * Lista los registros que cumplen el filtro; con el mismo filtro, los vuelve a traer.
	 */
	@Override
	public void eventoFiltrarTransaction() {
		Criteria criteria = getCriteriaFilter();
		// willFetchData is false when these criteria are already loaded; invalidating the cache
		// then makes the grid fetch the same criteria again.
		if (grilla.willFetchData(criteria))
			grilla.fetchData(criteria);
		else
			grilla.invalidateCache();
	}

	/**
	 * Los items ocultados o mostrados con setVisible despues de creado el formulario toman ese
	 * estado al redibujarlo.
	 */
	@Override
	public void showEditLayout(AnimationEffect efecto) {
		// Forces the form to redraw so items toggled after creation are shown in their current
		// state.
		editForm.markForRedraw();
		super.showEditLayout(efecto);
	}

	@Override
	protected void eventoBoton1() {
		// Must come before the calls below, since the rebuild may replace editForm.
		prepararEditForm();
		editForm.clearErrors(true);
		editForm.setGroupTitle("Nuevo");
		// Starting a new record makes the later saveData perform an add instead of an update.
		editForm.editNewRecord();
		if (accionesPreEditado != null)
			accionesPreEditado.accionesPostSecuencia();
		showEditLayout(null);
	}

	@Override
	protected void eventoBoton2() {
		// The grid allows one selected row at most, so this is the row the edit applies to.
		ListGridRecord seleccionado = getSelectedRecord();
		if (seleccionado == null) {
			SC.warn("Seleccione el registro que desea editar");
			return;
		}
		prepararEditForm();
		editForm.clearErrors(true);
		editForm.setGroupTitle("Editar");
		// Loading an existing record makes saveData perform an update of that row.
		editForm.editRecord(seleccionado);
		if (accionesPreEditado != null)
			accionesPreEditado.accionesPostSecuencia();
		showEditLayout(null);
	}

	@Override
	protected void eventoBoton3() {
		final ListGridRecord seleccionado = getSelectedRecord();
		if (seleccionado == null) {
			SC.warn("Seleccione el registro que desea eliminar");
			return;
		}
		SC.ask("¿Desea eliminar el registro seleccionado?", new BooleanCallback() {

			@Override
			public void execute(Boolean value) {
				// Boolean.TRUE.equals treats a null answer, such as a dismissed dialog, as no.
				if (Boolean.TRUE.equals(value))
					grilla.removeData(seleccionado, new DSCallback() {

						@Override
						public void execute(DSResponse response, Object rawData, DSRequest request) {
							if (response.getStatus() == RPCResponse.STATUS_SUCCESS && accionesPostCRUD != null)
								accionesPostCRUD.accionesPostSecuencia();
						}
					});
			}
		});
	}

	/**
	 * Acciones previas al guardado, validacion, alta o modificacion y acciones posteriores.
	 */
	protected void eventoGuardar() {
		// Runs on every click, even when validation then fails, and can adjust values before they
		// are checked.
		if (accionesPreGuardado != null)
			accionesPreGuardado.accionesPostSecuencia();
		if (!editForm.validate())
			return;
		editForm.saveData(new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// On failure the form stays open with its values and errors so the user can
				// correct them and retry.
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS)
					return;
				if (accionesPostCRUD != null)
					accionesPostCRUD.accionesPostSecuencia();
				blanqueaForms();
				hideEditLayout(null);
			}
		});
	}

	protected void eventoCancelar() {
		blanqueaForms();
		hideEditLayout(null);
	}

	/**
	 * Deja el formulario de edicion sin valores ni errores.
	 */
	protected void blanqueaForms() {
		editForm.clearValues();
		editForm.clearErrors(true);
	}

	/**
	 * Se ejecuta al seleccionar una fila de la grilla.
	 */
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {
	}
}
