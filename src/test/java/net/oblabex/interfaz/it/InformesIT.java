/*
 * Browser tests of the three report screens and of the transactions export. Each test opens the
 * application, reaches a screen through the menu and fills chained combos, then filters. It checks
 * the grid text, the exported report opened in a new window, and the request log. ventanaNueva
 * clicks a button, finds the window that did not exist before, reads its body text, closes it and
 * returns to the application window.
 */
package net.oblabex.interfaz.it;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/** Los tres informes y su exportacion. */
class InformesIT extends PruebaNavegador {

	/**
	 * Every test starts from a freshly loaded application page.
	 */
	@BeforeEach
	void inicio() {
		abrir("");
	}

	/** Clic en un boton de exportacion que abre otra ventana; devuelve el texto de esa ventana. */
	static String ventanaNueva(String boton) {
		String principal = driver.getWindowHandle();
		Set<String> antes = new HashSet<>(driver.getWindowHandles());
		clic(boton);
		// The window set is compared with the one taken before the click; returning null keeps the
		// wait going until a new handle appears.
		String nueva = espera.until(d -> d.getWindowHandles().stream().filter(h -> !antes.contains(h)).findFirst().orElse(null));
		driver.switchTo().window(nueva);
		// The report may load after the switch, so the wait repeats until the body has text.
		String texto = espera.until(d -> {
			String t = d.findElement(By.tagName("body")).getText();
			return t.isEmpty() ? null : t;
		});
		// Closing the report and switching back leaves the driver on the application for the next
		// steps.
		driver.close();
		driver.switchTo().window(principal);
		return texto;
	}

	@Test
	void elInformeGeneralEncadenaModuloTransaccionYConceptoYSeExporta() {
		menu("Informes", "Informe General");
		// The concept combo depends on the transaction, so it must stay disabled until one is
		// chosen.
		assertFalse(campo("id_concepto").isEnabled(), "concepto inactivo hasta elegir transaccion");
		combo("id_modulo", "Ven", "Ventas");
		combo("id_transaccion", "Fac", "Facturas de venta a crédito");
		combo("id_concepto", "Ven", "Venta de mercancía");
		clic("Filtrar");
		esperarTexto("Clientes por código");
		String texto = pantalla();
		assertTrue(texto.contains("413595") && texto.contains("facturas") && texto.contains("Factura de venta"), texto);

		String pdf = ventanaNueva("PDF");
		assertTrue(pdf.contains("inf_param_transac_mod") && pdf.contains("41359501") && pdf.contains("3 registros"), pdf);
		// The log must show the report request carrying the format and the ids chosen in the three
		// combos as query parameters.
		assertTrue(bitacora.toString().contains("GET /services/report/inf_param_transac_mod formato=pdf id_modulo=1 id_transaccion=1 id_concepto=1"), bitacora.toString());
		// The Informe button shows the report inside an in-app window, so the report is located as
		// an iframe.
		clic("Informe");
		WebElement marco = espera.until(d -> d.findElement(By.cssSelector("iframe[src*='report/inf_param_transac_mod']")));
		// The in-app window is 500 pixels high, so a frame taller than 400 shows that the report
		// fills it.
		assertTrue(marco.getSize().getHeight() > 400, "el informe llena la ventana, no una franja");
		driver.switchTo().frame(marco);
		espera.until(d -> d.findElement(By.tagName("body")).getText().contains("41359501"));
		driver.switchTo().defaultContent();
	}

	@Test
	void elInformeCuentaGrupoListaLasCuentasDelGrupo() {
		menu("Informes", "Informe Cuenta Grupo");
		combo("id_grupo", "Cli", "Clientes por código");
		combo("id_transaccion", "Fac", "Facturas de venta a crédito");
		clic("Filtrar");
		esperarTexto("13050502");
		assertTrue(pantalla().contains("Almacenes Éxito S.A."));
		assertTrue(ventanaNueva("PDF").contains("2 registros"));
	}

	@Test
	void elInformePorGrupoPideElGrupoAntesDeLaCuentaYTraeLosNombresContables() {
		menu("Informes", "Informe Por Grupos");
		// The account combo depends on the group and must be enabled only after one is chosen.
		assertFalse(campo("id_campo_cuenta").isEnabled());
		combo("id_grupo", "Cli", "Clientes por código");
		assertTrue(campo("id_campo_cuenta").isEnabled());
		combo("id_campo_cuenta", "Dis", "Distribuidora La 14");
		clic("Filtrar");
		esperarTexto("13050502");
		String texto = pantalla();
		// Filtering by one account must leave out the group's other account.
		assertTrue(texto.contains("Clientes nacionales") && !texto.contains("13050501"), texto);
		assertTrue(ventanaNueva("PDF").contains("Distribuidora La 14 S.A.S."));
	}

	@Test
	void lasTransaccionesSeExportanConSuFiltro() {
		menu("Procesos", "Transacciones");
		combo("id_modulo", "Ven", "Ventas y facturación");
		clic("Filtrar");
		String pdf = ventanaNueva("PDF");
		assertTrue(pdf.contains("inf_param_transac") && pdf.contains("Facturación") && pdf.contains("1 registros"), pdf);
	}
}
