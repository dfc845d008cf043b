package net.oblabex.client.util.transactions;

import com.google.gwt.http.client.URL;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.types.AnimationEffect;
import com.smartgwt.client.types.ContentsType;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.HTMLPane;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.Layout;
import com.smartgwt.client.widgets.layout.VLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.oblabex.client.util.ServicesPropertiesHandler;

/**
 * Base de las pantallas: titulo, barra de botones (volver, 1 a 5, filtrar y exportar),
 * formulario de filtro, zona de edicion y zona de resultados. Una pantalla puede invocar
 * pantallas hijas, que se muestran en su lugar hasta que el usuario vuelve.
 */
public abstract class GenericTransaction {

	private final VLayout contenedor = new VLayout();
	private final VLayout panel = new VLayout();
	private final Label titulo = new Label();
	private final VLayout filterLayout = new VLayout();
	private final DynamicForm filterForm = new DynamicForm();
	private final VLayout cabecera = new VLayout();
	private final VLayout editLayout = new VLayout();
	private final VLayout resultados = new VLayout();

	private final IButton volverButton = new IButton("Volver");
	private final IButton button1 = new IButton("Nuevo");
	private final IButton button2 = new IButton("Editar");
	private final IButton button3 = new IButton("Eliminar");
	private final IButton button4 = new IButton();
	private final IButton button5 = new IButton();
	private final IButton filtrarButton = new IButton("Filtrar");
	private final IButton excelButton = new IButton("Excel");
	private final IButton jasperButton = new IButton("Informe");
	private final IButton pdfButton = new IButton("PDF");

	private final String servicioJasper;

	private GenericTransaction padre;
	private ConstanteItem accionItem;
	private Record recordItem;
	private ConstanteItem accionContexto;
	private Record recordContexto;

	public GenericTransaction() {
		// Called from the base constructor, before any subclass field is initialized, so overrides
		// must not read their own fields. A null result hides the three export buttons.
		servicioJasper = defineServicioJasper();
		contenedor.setWidth100();
		contenedor.setHeight100();
		panel.setWidth100();
		panel.setHeight100();
		panel.setMembersMargin(5);
		panel.setPadding(5);
		titulo.setHeight(25);
		titulo.setStyleName("headerItem");

		button1.setIcon("./icon/add.png");
		button2.setIcon("./icon/edit.png");
		button3.setIcon("./icon/trash.png");
		button4.setVisible(false);
		button5.setVisible(false);
		volverButton.setVisible(false);
		excelButton.setVisible(servicioJasper != null);
		jasperButton.setVisible(servicioJasper != null);
		pdfButton.setVisible(servicioJasper != null);
		// These codes must match the cases in alClic. Any code not listed there, including 10,
		// opens a PDF in a new browser window.
		alClic(button1, 1);
		alClic(button2, 2);
		alClic(button3, 3);
		alClic(button4, 4);
		alClic(button5, 5);
		alClic(filtrarButton, 6);
		alClic(volverButton, 7);
		alClic(excelButton, 8);
		alClic(jasperButton, 9);
		alClic(pdfButton, 10);
		HLayout botones = new HLayout();
		botones.setHeight(25);
		botones.setMembersMargin(5);
		botones.setMembers(volverButton, button1, button2, button3, button4, button5, filtrarButton, excelButton, jasperButton, pdfButton);

		List<FormItem> items = new ArrayList<FormItem>();
		// Also called during construction, before subclass fields exist. A null group is skipped.
		// Filter items come first, then date items, on the six-column form.
		for (FormItem[] grupo : new FormItem[][] { generarFilterItems(), filterFechas() })
			if (grupo != null)
				for (FormItem item : grupo)
					items.add(item);
		filterForm.setNumCols(6);
		filterForm.setFields(items.toArray(new FormItem[0]));
		filterLayout.setAutoHeight();
		filterLayout.addMember(filterForm);
		// With no items the layout stays hidden. showFilterLayout keeps it hidden later too.
		filterLayout.setVisible(!items.isEmpty());

		cabecera.setAutoHeight();
		editLayout.setAutoHeight();
		editLayout.setMembersMargin(5);
		editLayout.setVisible(false);
		// "*" gives the results whatever height the fixed and auto-height members leave.
		resultados.setHeight("*");
		panel.setMembers(titulo, botones, filterLayout, cabecera, editLayout, resultados);
		contenedor.addMember(panel);
	}

	private void alClic(IButton boton, final int accion) {
		boton.setAutoFit(true);
		boton.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				switch (accion) {
				case 1: eventoBoton1(); break;
				case 2: eventoBoton2(); break;
				case 3: eventoBoton3(); break;
				case 4: eventoBoton4(); break;
				case 5: eventoBoton5(); break;
				case 6: eventoFiltrarTransaction(); break;
				case 7: volver(); break;
				case 8: exportar("xls", false); break;
				case 9: exportar("pdf", true); break;
				default: exportar("pdf", false);
				}
			}
		});
	}

	/**
	 * El widget de la pantalla.
	 */
	public Canvas getComponent() {
		return contenedor;
	}

	public void setTitulo(String texto) {
		titulo.setContents("<b>" + texto + "</b>");
	}

	public IButton getButton1() {
		return button1;
	}

	public IButton getButton2() {
		return button2;
	}

	public IButton getButton3() {
		return button3;
	}

	public IButton getButton4() {
		return button4;
	}

	public IButton getButton5() {
		return button5;
	}

	public IButton getFiltrarButton() {
		return filtrarButton;
	}

	public IButton getExcelButton() {
		return excelButton;
	}

	public IButton getJasperButton() {
		return jasperButton;
	}

	public IButton getPdfButton() {
		return pdfButton;
	}

	public DynamicForm getFilterForm() {
		return filterForm;
	}

	public Layout getResultados() {
		return resultados;
	}

	protected Layout getCabecera() {
		return cabecera;
	}

	protected Layout getEditLayout() {
		return editLayout;
	}

	/**
	 * Los valores del filtro como criterio. Un item sin valor aporta su valor por defecto, que
	 * las pantallas hijas fijan despues de creado el formulario.
	 */
	public Criteria getCriteriaFilter() {
		// An item's own value or default goes in only where the form left its key empty. For
		// example, an item "estado" with no value and default "A" adds estado=A.
		Criteria criteria = filterForm.getValuesAsCriteria();
		for (FormItem item : filterForm.getFields()) {
			Object valor = item.getValue() != null ? item.getValue() : item.getAttribute("defaultValue");
			if (valor != null && criteria.getAttributeAsObject(item.getName()) == null)
				criteria.setAttribute(item.getName(), valor);
		}
		return criteria;
	}

	public void setVisibleVolverButton(boolean visible) {
		volverButton.setVisible(visible);
	}

	public ConstanteItem getAccionItem() {
		return accionItem;
	}

	public void setAccionItem(ConstanteItem accionItem) {
		this.accionItem = accionItem;
	}

	public Record getRecordItem() {
		return recordItem;
	}

	public void setRecordItem(Record recordItem) {
		this.recordItem = recordItem;
	}

	/**
	 * Registra una pantalla hija, a la que se vuelve desde ella con el boton Volver.
	 */
	public void addTransaction(GenericTransaction hijo) {
		// Only sets the back link for Volver. It neither shows the child nor passes an action or
		// record.
		hijo.padre = this;
	}

	/**
	 * Muestra la hija en lugar de esta pantalla. La accion y el registro fijados aqui pasan a la
	 * hija, y esta pantalla recupera los que recibio de su propio padre; luego la hija ejecuta
	 * actualizarEstadoItem().
	 */
	public void invocarHijo(GenericTransaction hijo) {
		hijo.padre = this;
		// The order matters: the child takes the current pair before this screen restores the pair
		// it got from its own parent. So if the parent received (INICIALIZAR, r0) and set (ACCION,
		// r1) before the call, the child gets ACCION and r1, and the parent reverts to INICIALIZAR
		// and r0.
		hijo.accionItem = hijo.accionContexto = accionItem;
		hijo.recordItem = hijo.recordContexto = recordItem;
		accionItem = accionContexto;
		recordItem = recordContexto;
		// volver removes the child from this container, so a later call adds it again. The child
		// keeps its widgets and state between calls.
		if (!contenedor.hasMember(hijo.contenedor))
			contenedor.addMember(hijo.contenedor);
		panel.hide();
		hijo.contenedor.show();
		// Runs after the child is visible and holds its action and record.
		hijo.actualizarEstadoItem();
	}

	private void volver() {
		// A screen without a parent ignores Volver.
		if (padre == null)
			return;
		// The child is removed, not destroyed, so invocarHijo can show it again.
		padre.contenedor.removeMember(contenedor);
		padre.panel.show();
		// Restores only the filter and results. The edit layout keeps whatever visibility it had.
		padre.maximizar();
	}

	/**
	 * Abre el informe de la pantalla con los valores del filtro: en una ventana nueva del
	 * navegador o, con enVentana, dentro de la aplicacion.
	 */
	private void exportar(String formato, boolean enVentana) {
		// Example URL: the report URL followed by "?formato=pdf&id_modulo=1&id_transaccion=1",
		// with keys and values query-encoded.
		StringBuilder url = new StringBuilder(ServicesPropertiesHandler.getInstance().getUser_url(servicioJasper, "report"));
		url.append("?formato=").append(formato);
		Map<?, ?> valores = getCriteriaFilter().getValues();
		// Null filter values are left out of the URL entirely.
		for (Map.Entry<?, ?> valor : valores.entrySet())
			if (valor.getValue() != null)
				url.append("&").append(URL.encodeQueryString(valor.getKey().toString())).append("=").append(URL.encodeQueryString(valor.getValue().toString()));
		String adicionales = ServicesPropertiesHandler.getInstance().getAdicionales();
		// The first character of adicionales is dropped before the string is joined with "&".
		if (!adicionales.isEmpty())
			url.append("&").append(adicionales.substring(1));
		// Opens a new browser window or tab and shows nothing in the application.
		if (!enVentana) {
			com.google.gwt.user.client.Window.open(url.toString(), "_blank", "");
			return;
		}
		HTMLPane informe = new HTMLPane();
		// PAGE loads the URL as its own page inside the pane rather than inlining its HTML.
		informe.setContentsType(ContentsType.PAGE);
		informe.setContentsURL(url.toString());
		informe.setWidth100();
		informe.setHeight100();
		Window ventana = new Window();
		ventana.setTitle("Informe " + servicioJasper);
		ventana.setWidth(800);
		ventana.setHeight(500);
		ventana.setCanDragResize(true);
		ventana.addItem(informe);
		ventana.centerInPage();
		ventana.show();
	}

	private void mostrar(Canvas zona, boolean visible, AnimationEffect efecto) {
		// A null effect shows or hides the canvas immediately, without animation.
		if (efecto == null) {
			if (visible)
				zona.show();
			else
				zona.hide();
		} else if (visible)
			zona.animateShow(efecto);
		else
			zona.animateHide(efecto);
	}

	public void showResultadosLayout(AnimationEffect efecto) {
		mostrar(resultados, true, efecto);
	}

	public void hideResultadosLayout(AnimationEffect efecto) {
		mostrar(resultados, false, efecto);
	}

	public void showEditLayout(AnimationEffect efecto) {
		mostrar(editLayout, true, efecto);
	}

	public void hideEditLayout(AnimationEffect efecto) {
		mostrar(editLayout, false, efecto);
	}

	public void showFilterLayout(AnimationEffect efecto) {
		// A form without items never shows its layout.
		if (filterForm.getFields().length > 0)
			mostrar(filterLayout, true, efecto);
	}

	/**
	 * Al volver de una pantalla hija: se muestran de nuevo filtro y resultados.
	 */
	public void maximizar() {
		showFilterLayout(null);
		showResultadosLayout(null);
	}

	/**
	 * Se ejecuta cuando un padre invoca esta pantalla y cuando se rehace su formulario de edicion.
	 */
	public void actualizarEstadoItem() {
	}

	/**
	 * Accion del boton Filtrar.
	 */
	public void eventoFiltrarTransaction() {
	}

	protected void eventoBoton1() {
	}

	protected void eventoBoton2() {
	}

	protected void eventoBoton3() {
	}

	protected void eventoBoton4() {
	}

	protected void eventoBoton5() {
	}

	/**
	 * Items del formulario de filtro, o null si no hay.
	 */
	protected abstract FormItem[] generarFilterItems();

	/**
	 * Items de fechas del formulario de filtro, o null si no hay.
	 */
	protected abstract FormItem[] filterFechas();

	/**
	 * Nombre del informe de la pantalla en el servicio de informes, o null si no tiene.
	 */
	protected abstract String defineServicioJasper();
}
