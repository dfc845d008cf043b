/*
 * Exercises the transaction screens through the browser: transactions and their concept-source
 * fields, the concept and entry screens nested under them, and the formula builder. Each test acts
 * only on the page. Afterwards it reads the server's list services and looks for exact JSON pairs,
 * such as module and voucher-type keys, natures, account codes and the encoded formula and
 * related-table text. The server is shared by all tests of the class, so data added in one test
 * remains for the others.
 */
package net.oblabex.interfaz.it;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/** Transacciones con sus conceptos y asientos, y el armador de formulas. */
class TransaccionesIT extends PruebaNavegador {

	/**
	 * Every test starts from a freshly loaded page showing the main menu.
	 */
	@BeforeEach
	void inicio() {
		abrir("");
	}

	@Test
	void unaTransaccionSeAgregaSeFiltraPorModuloYSeElimina() throws Exception {
		menu("Procesos", "Transacciones");
		esperarTexto("Facturas de venta a crédito");
		clic("Nuevo");
		combo("id_tipo_comprobante", "Rec", "Recibo de caja");
		combo("id_modulo", "Car", "Cartera y recaudos");
		escribir("nombre", "Recaudos");
		// The check box is turned on and then off: on must show the concept fields, and off before
		// saving must store aplica_concepto as false.
		clic("Aplica Concepto Fuente");
		assertTrue(campo("id_cpto").isDisplayed(), "con aplica_concepto se ven los campos del concepto");
		clic("Aplica Concepto Fuente");
		clic("Guardar");
		esperarTexto("Recaudos");
		// The expected keys, id_modulo 2 and id_tipo_comprobante 2, are those of the two options
		// just picked in the combos.
		String guardada = consultar("services/transaccion/list", "nombre", "Recaudos");
		assertTrue(guardada.contains("\"id_modulo\":2") && guardada.contains("\"id_tipo_comprobante\":2")
				&& guardada.contains("\"aplica_concepto\":false"), guardada);
		// Ticking the box and cancelling must not carry over: the next new form has to start with
		// the concept fields hidden.
		clic("Nuevo");
		clic("Aplica Concepto Fuente");
		clic("Cancelar");
		clic("Nuevo");
		assertFalse(seVe(By.name("id_cpto")), "un registro nuevo empieza sin los campos del concepto");
		// The box is left ticked once more before cancelling, so the edit below starts right after
		// a form that showed the concept fields.
		clic("Aplica Concepto Fuente");
		clic("Cancelar");
		// A transaction saved without concepts must open for editing with the concept fields
		// hidden, whatever the previous form showed.
		fila("Recaudos");
		clic("Editar");
		assertFalse(seVe(By.name("id_cpto")), "una transaccion sin conceptos se edita sin ellos");
		escribir("descripcion", "Pagos de clientes");
		clic("Guardar");
		esperarTexto("Pagos de clientes");
		fila("Facturas de venta a crédito");
		clic("Editar");
		// The seeded transaction uses concepts, so clearing codigo_conceptos leaves a required
		// field empty and the save is refused; Cancelar drops the edit.
		escribir("codigo_conceptos", "");
		clic("Guardar");
		esperarTexto("Campo es obligatorio");
		clic("Cancelar");

		// Filtering by the module of Recaudos hides the seeded credit-sales transaction, so it
		// belongs to another module; eliminar then finds Recaudos in the filtered grid.
		combo("id_modulo", "Car", "Cartera y recaudos");
		clic("Filtrar");
		espera.until(d -> !pantalla().contains("Facturas de venta a crédito"));
		eliminar("Recaudos");
		assertFalse(consultar("services/transaccion/list").contains("Recaudos"));
	}

	@Test
	void losConceptosYAsientosSeVenYSeAgreganBajoSuPadre() throws Exception {
		menu("Procesos", "Transacciones");
		fila("Facturas de venta a crédito");
		// Conceptos opens the concepts of the selected transaction only, and the new concept must
		// be stored under that transaction, which the test expects to be id_transaccion 1.
		clic("Conceptos");
		visible("Facturación");
		esperarTexto("Facturas de mercancía");
		clic("Nuevo");
		escribir("nombre", "Servicios");
		combo("id_tipo_documento", "Nota", "Nota crédito");
		combo("id_concepto_generico", "S", "Prestación de servicios");
		clic("Guardar");
		esperarTexto("Servicios");
		String concepto = consultar("services/concepto/list", "nombre", "Servicios");
		// The generic concept picked by its description is stored as its code, which the assertion
		// expects to be SV01.
		assertTrue(concepto.contains("\"id_transaccion\":1") && concepto.contains("\"cod_concepto_generico\":\"SV01\""), concepto);

		fila("Facturas de mercancía");
		// Asientos opens the entries of the selected concept, where the stored nature letter C is
		// shown as the word Crédito.
		clic("Asientos");
		visible("Venta de mercancía");
		esperarTexto("IVA generado");
		assertTrue(pantalla().contains("Crédito"), "la naturaleza C se muestra como Crédito");
		clic("Nuevo");
		// elegir opens the picker icon beside the Naturaleza label; Débito must be stored as D,
		// and valor_neto as campovalor 3.
		elegir("Naturaleza", "Débito");
		elegir("Campo", "valor_neto");
		escribir("nombre", "Caja");
		combo("catalogo", "1105", "Caja general");
		clic("Guardar");
		esperarTexto("Caja");
		String asiento = consultar("services/asiento/list", "nombre", "Caja");
		assertTrue(asiento.contains("\"id_concepto\":1") && asiento.contains("\"naturaleza\":\"D\"")
				&& asiento.contains("\"id_campo_valor\":3") && asiento.contains("\"catalogo\":\"110505\""), asiento);
		clic("Nuevo");
		elegir("Naturaleza", "Débito");
		// The last add icon on the page belongs to the newest form; only the first field of the
		// resulting chain (0campo) is filled before saving.
		List<WebElement> agregar = driver.findElements(By.cssSelector("img[src$='add.png']"));
		agregar.get(agregar.size() - 1).click();
		pausa(500);
		combo("0campo", "valor_n", "valor_neto");
		escribir("nombre", "Bancos");
		combo("catalogo", "1105", "Caja general");
		clic("Guardar");
		// The save is refused with a dialog closed by OK, and no Bancos row may reach the server.
		clic("OK");
		assertFalse(consultar("services/asiento/list").contains("Bancos"), "una cadena con un campo vacio no se guarda");
		clic("Cancelar");
		// Only the description of this entry is edited; its stored formula $1+$2 and its
		// id_campo_valor 1 must come back unchanged, checked as adjacent pairs in the reply for
		// id_asiento 1.
		fila("Cuenta por cobrar al cliente");
		clic("Editar");
		escribir("descripcion", "Cliente nacional");
		clic("Guardar");
		visible("IVA generado");
		asiento = consultar("services/asiento/list", "id_asiento", "1");
		assertTrue(asiento.contains("\"formula\":\"$1+$2\",\"id_campo_valor\":1"), "editar sin tocar la formula la conserva: " + asiento);

		// Each Volver goes up one level, to the entry list and then to the concept list, and each
		// wait checks for the button of the level reached.
		clic("Volver");
		visible("Asientos");
		clic("Volver");
		visible("Conceptos");
	}

	@Test
	void laFormulaSeArmaConCampoOperadorYConstanteYSeGuarda() throws Exception {
		menu("Procesos", "Fórmulas");
		esperarTexto("Total factura");
		clic("Nuevo");
		combo("id_modulo", "Ven", "Ventas y facturación");
		combo("id_transaccion", "Fac", "Facturas de venta a crédito");
		// Adding an operator before any field or constant must be refused with a dialog.
		clic("Agrega Operador");
		visible("No puede ingresar operador sin un campo o constante");
		clic("OK");
		clic("Agrega Campo");
		elegir("Campo", "valor_neto");
		clic("Agrega Signo");
		// The sign just added is removed again with the last trash icon on the page, so it must
		// leave no trace in the saved formula.
		List<WebElement> papeleras = driver.findElements(By.cssSelector("img[src$='trash.png']"));
		papeleras.get(papeleras.size() - 1).click();
		pausa(500);
		// Field valor_neto, operator + and the first constant make up the expected text $3+$C1.
		clic("Agrega Operador");
		elegir("Operador", "+");
		clic("Agrega Constante");
		elegir("Constante", "Tarifa IVA general");
		clic("Usa Tablas Asociadas");
		assertTrue(visible("Agrega Nueva Tabla para relación").isDisplayed());
		// Pressing the button twice makes two rows of table, attribute and relation in the panel.
		clic("Agrega Nueva Tabla para relación");
		clic("Agrega Nueva Tabla para relación");
		// The template matches the input next to a label starting with Tabla or Atributo, leaving
		// out the Tablas label; findElement takes the first match, which is the first row.
		String trio = "//td[starts-with(@class,'formTitle') and starts-with(normalize-space(.),'%s') and not(contains(.,'Tablas'))]/following-sibling::td[1]//input";
		WebElement primeraTabla = driver.findElement(By.xpath(String.format(trio, "Tabla")));
		primeraTabla.click();
		primeraTabla.sendKeys("cli");
		pausa(1000);
		fila("clientes");
		WebElement primerAtributo = driver.findElement(By.xpath(String.format(trio, "Atributo")));
		// Choosing a table must enable the attribute input of the same row, so cupo can be picked
		// from the clientes table.
		assertTrue(primerAtributo.isEnabled(), "la tabla elegida habilita su propio atributo");
		primerAtributo.sendKeys("cup");
		pausa(1000);
		fila("cupo");
		driver.findElement(By.xpath("//td[@class='formTitle' and contains(.,'Relacionar')]/following-sibling::td[1]//input")).sendKeys("codigo");
		// The last trash icon on the page is clicked before saving, and only the filled row is
		// expected in tablas_asociadas.
		List<WebElement> iconos = driver.findElements(By.cssSelector("img[src$='trash.png']"));
		iconos.get(iconos.size() - 1).click();
		pausa(500);
		escribir("nombre_formula", "Neto más IVA");
		clic("Guardar");
		esperarTexto("$3+$C1");
		String guardada = consultar("services/formula/list", "nombre_formula", "Neto más IVA");
		// The related table is stored as $T, the attribute field as $CV and the relation text as
		// $ATT, joined by ||.
		assertTrue(guardada.contains("\"formula\":\"$3+$C1\"") && guardada.contains("\"id_transaccion\":1")
				&& guardada.contains("\"tablas_asociadas\":\"$T2||$CV4||$ATTcodigo\""), guardada);

		// seVe does not wait, so these checks read the new form as soon as it is open: empty
		// builder, panel hidden, and the check box toggles the panel both ways.
		clic("Nuevo");
		By panel = By.xpath("//*[normalize-space(text())='Agrega Nueva Tabla para relación']");
		assertFalse(seVe(By.xpath("//td[@class='formTitle' and starts-with(normalize-space(.),'Campo')]")), "el armador empieza vacio");
		assertFalse(seVe(panel), "sin tablas asociadas no se ve el panel");
		clic("Usa Tablas Asociadas");
		assertTrue(seVe(panel));
		clic("Usa Tablas Asociadas");
		assertFalse(seVe(panel));
		combo("id_modulo", "Ven", "Ventas y facturación");
		combo("id_transaccion", "Fac", "Facturas de venta a crédito");
		clic("Agrega Campo");
		elegir("Campo", "valor_bruto");
		// With a field already present, the second Agrega Campo also brings an operator slot,
		// filled with - so the formula becomes $1-$2.
		clic("Agrega Campo");
		elegir("Operador", "-");
		elegir("Campo", "iva");
		escribir("nombre_formula", "Bruto menos IVA");
		clic("Guardar");
		esperarTexto("$1-$2");
		assertTrue(consultar("services/formula/list", "nombre_formula", "Bruto menos IVA").contains("\"formula\":\"$1-$2\""));

		// The formula is found in the grid by its text; indexOf -1 shows its name is gone from
		// every stored formula.
		eliminar("$3+$C1");
		assertEquals(-1, consultar("services/formula/list").indexOf("Neto más IVA"));
	}
}
