package net.oblabex.client.util.plantillas;

import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.VerticalAlignment;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.layout.HLayout;
import com.smartgwt.client.widgets.layout.Layout;
import com.smartgwt.client.widgets.layout.VLayout;
import com.smartgwt.client.widgets.menu.Menu;
import com.smartgwt.client.widgets.menu.MenuButton;
import com.smartgwt.client.widgets.tab.Tab;
import com.smartgwt.client.widgets.tab.TabSet;

import net.oblabex.client.util.menu.MainMenu;

/**
 * Plantilla de la aplicacion: cabecera (imagen de titulo, informacion central, botones
 * auxiliares y logo), barra con el menu principal, una pestaña por pantalla abierta y pie.
 */
public class PlantillaTab extends VLayout {

	private final HLayout zonaTitulo = new HLayout();
	private final HLayout zonaCentral = new HLayout();
	private final HLayout zonaAuxiliar = new HLayout();
	private final HLayout zonaLogo = new HLayout();
	private final HLayout barraMenu = new HLayout();
	private final TabSet pantallas = new TabSet();
	private final HLayout pie = new HLayout();

	public PlantillaTab() {
		setWidth100();
		setHeight100();
		zonaTitulo.setAutoWidth();
		// The center takes whatever width the auto-width title, auxiliary and logo zones leave.
		zonaCentral.setWidth("*");
		zonaCentral.setAlign(Alignment.CENTER);
		zonaCentral.setDefaultLayoutAlign(VerticalAlignment.CENTER);
		zonaAuxiliar.setAutoWidth();
		zonaAuxiliar.setMembersMargin(5);
		zonaAuxiliar.setDefaultLayoutAlign(VerticalAlignment.CENTER);
		zonaLogo.setAutoWidth();
		HLayout cabecera = new HLayout();
		cabecera.setHeight(100);
		cabecera.setMembers(zonaTitulo, zonaCentral, zonaAuxiliar, zonaLogo);
		barraMenu.setHeight(25);
		pantallas.setWidth100();
		// The tabs fill the height left after the 100-pixel header and the two 25-pixel bars.
		pantallas.setHeight("*");
		pie.setHeight(25);
		setMembers(cabecera, barraMenu, pantallas, pie);
	}

	private void reemplazar(Layout zona, Canvas contenido) {
		// The zone is cleared first, so each setter replaces its content rather than adding to it.
		// Null leaves the zone empty.
		zona.removeMembers(zona.getMembers());
		if (contenido != null)
			zona.addMember(contenido);
	}

	/**
	 * Menu de la barra; null la deja vacia.
	 */
	public void setMenuPrincipal(Menu menu) {
		reemplazar(barraMenu, menu == null ? null : new MenuButton("Menú", menu));
		// A MainMenu needs the template so that leaf clicks can open screens in it.
		if (menu instanceof MainMenu)
			((MainMenu) menu).setPlantilla(this);
	}

	public void setImagenTitulo(Canvas imagen) {
		reemplazar(zonaTitulo, imagen);
	}

	public void setLogo(Canvas logo) {
		reemplazar(zonaLogo, logo);
	}

	public void setFootComponent(Canvas componente) {
		reemplazar(pie, componente);
	}

	/**
	 * Agrega un dato al centro de la cabecera; un boton toma el ancho de su titulo.
	 */
	public void addCentralInfo(Canvas info) {
		// A canvas that is not a button keeps its own width.
		if (info instanceof IButton)
			((IButton) info).setAutoFit(true);
		if (info != null)
			zonaCentral.addMember(info);
	}

	/**
	 * Agrega un boton o dato a la derecha de la cabecera; null no agrega nada.
	 */
	public void addAuxiliarInfo(Canvas info) {
		if (info != null)
			zonaAuxiliar.addMember(info);
	}

	/**
	 * Abre una pantalla en una pestaña nueva y la selecciona.
	 */
	public void abrirPantalla(String titulo, Canvas pantalla) {
		Tab pestana = new Tab(titulo);
		pestana.setCanClose(true);
		pestana.setPane(pantalla);
		pantallas.addTab(pestana);
		// Each call adds a new tab, even for a screen that is already open. Every tab can be
		// closed.
		pantallas.selectTab(pestana);
	}
}
