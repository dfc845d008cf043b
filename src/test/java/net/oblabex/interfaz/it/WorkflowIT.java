/*
 * Covers workflows, their activity trees and the batch run that turns a month's documents into
 * vouchers. Each test acts through the page and checks either the text shown or the server's list
 * services. The tree test counts on the server's reply to an added link: when the parent is not
 * yet in the workflow, the reply carries it as a root row ahead of the new link. The batch test
 * relies on the server's progress timing and the date range it accepts.
 */
package net.oblabex.interfaz.it;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.openqa.selenium.By;

/** Los workflows, su arbol de actividades y la ejecucion batch. */
class WorkflowIT extends PruebaNavegador {

	/**
	 * The page is reloaded for each test, but the server's data carries over within the class.
	 */
	@BeforeEach
	void inicio() {
		abrir("");
	}

	@Test
	void unWorkflowSeAgregaSeEditaSinTransaccionYSeElimina() throws Exception {
		menu("Procesos", "Administrar Workflow");
		esperarTexto("Cierre diario de ventas");
		clic("Nuevo");
		combo("id_transaccion", "Fac", "Facturas de venta a crédito");
		escribir("nombre", "Cierre mensual");
		clic("Guardar");
		esperarTexto("Cierre mensual");
		// The new workflow must be stored with the key of the transaction picked in the combo,
		// expected to be 1.
		assertTrue(consultar("services/workflow/list", "nombre", "Cierre mensual").contains("\"id_transaccion\":1"));

		fila("Cierre mensual");
		// Arbol de Actividades opens the tree of the selected workflow; with no link stored yet,
		// the first link added must show both activities at once.
		clic("Arbol de Actividades");
		combo("id_actividad_hijo", "Gen", "Generar comprobantes");
		combo("id_actividad_padre", "Ext", "Extraer facturas");
		clic("Agregar Relación");
		// The parent is compared with the child by vertical screen position, so the parent must be
		// drawn above it.
		assertTrue(visible("Extraer facturas").getLocation().getY() < visible("Generar comprobantes").getLocation().getY(),
				"la primera relacion de un workflow nuevo se ve en seguida, el padre sobre el hijo");
		clic("Volver");

		fila("Cierre mensual");
		clic("Editar");
		// When editing, the transaction field is not shown, and seVe checks that without waiting.
		assertFalse(seVe(By.name("id_transaccion")), "al editar la transaccion no se muestra");
		escribir("descripcion", "Fin de mes");
		clic("Guardar");
		esperarTexto("Fin de mes");
		// A new record after an edit must show the transaction field again, so the hidden state
		// may not carry over.
		clic("Nuevo");
		assertTrue(seVe(By.name("id_transaccion")), "un workflow nuevo despues de editar muestra la transaccion");
		clic("Cancelar");

		eliminar("Cierre mensual");
		assertFalse(consultar("services/workflow/list").contains("Cierre mensual"));
	}

	@Test
	void elArbolAgregaUnaRelacionRechazaLaRepetidaYLaElimina() throws Exception {
		menu("Procesos", "Administrar Workflow");
		fila("Contabilizar facturación");
		clic("Arbol de Actividades");
		esperarTexto("Generar comprobantes");
		// Editar Actividades leads from the tree to the activity screen; the activity created
		// there is linked below, and Volver goes back to the tree.
		clic("Editar Actividades");
		clic("Nuevo");
		combo("id_modulo", "Ven", "Ventas");
		escribir("nombre", "Notificar cierre");
		clic("Guardar");
		esperarTexto("Notificar cierre");
		clic("Volver");

		visible("Agregar Relación");
		combo("id_actividad_hijo", "Not", "Notificar cierre");
		combo("id_actividad_padre", "Gen", "Generar comprobantes");
		clic("Agregar Relación");
		esperarTexto("Notificar cierre");
		// The link must be stored with parent 2 in workflow 1; the check relies on id_workflow
		// following id_actividad_padre in each row's JSON.
		assertTrue(consultar("services/relactividad/list", "id_workflow", "1").contains("\"id_actividad_padre\":2,\"id_workflow\":1"));
		combo("id_actividad_hijo", "Not", "Notificar cierre");
		combo("id_actividad_padre", "Gen", "Generar comprobantes");
		// The server refuses a second link of the same child in the same workflow, and the page
		// reports it with this dialog.
		clic("Agregar Relación");
		visible("La actividad no se pudo guardar o ya existe!.");
		clic("OK");

		fila("Notificar cierre");
		// After Si the activity must vanish from the tree and the link with parent 2 in workflow 1
		// must be gone from the stored links.
		clic("Eliminar Relación");
		clic("Si");
		espera.until(d -> !pantalla().contains("Notificar cierre"));
		assertFalse(consultar("services/relactividad/list").contains("\"id_actividad_padre\":2,\"id_workflow\":1,"), "queda solo la relacion inicial");
		clic("Volver");
		visible("Arbol de Actividades");
	}

	@Test
	void elBatchRechazaFechasMalasYProduceLosDocumentosDelMes() {
		menu("Procesos", "Ejecutar Workflow");
		combo("id_modulo", "Ven", "Ventas");
		combo("id_transaccion", "Fac", "Facturas de venta a crédito");
		combo("id_cen_op", "Bog", "Bogotá principal");
		// Dates are typed as day/month/year into the text inputs of the date fields; February to
		// March spans two months and is refused.
		escribir("fecha_ini_dateTextField", "01/02/2026");
		escribir("fecha_fin_dateTextField", "31/03/2026");
		clic("Ejecutar Workflow");
		visible("El rango de fechas debe estar en un mismo mes!!");
		clic("OK");
		// April 2025 to April 2026 is also refused: the same month number in different years does
		// not count as one month.
		escribir("fecha_ini_dateTextField", "20/04/2025");
		escribir("fecha_fin_dateTextField", "10/04/2026");
		clic("Ejecutar Workflow");
		visible("El rango de fechas debe estar en un mismo mes!!");
		clic("OK");
		// An end date before the start date is flagged by an error icon carrying the message, not
		// by a dialog, and the run's warning never appears.
		escribir("fecha_ini_dateTextField", "20/03/2026");
		escribir("fecha_fin_dateTextField", "01/03/2026");
		clic("Ejecutar Workflow");
		espera.until(d -> !d.findElements(By.cssSelector("img[aria-label='La fecha final no puede ser anterior a la fecha inicial']")).isEmpty());
		assertFalse(pantalla().contains("Este proceso puede tardar"), "con la fecha final antes de la inicial no se ejecuta");

		// May has no documents: the run starts, OK confirms the warning, and the server answers
		// with the no-documents error.
		escribir("fecha_ini_dateTextField", "01/05/2026");
		escribir("fecha_fin_dateTextField", "31/05/2026");
		clic("Ejecutar Workflow");
		clic("OK");
		esperarTexto("No hay documentos en el rango");
		// After five seconds, neither the success message nor the progress window may remain on
		// screen.
		pausa(5000);
		assertFalse(pantalla().contains("Ejecución exitosa.") || seVe(By.xpath("//*[text()='Ejecución de Workflow Batch...']")),
				"un batch fallido cierra la barra de progreso y no se da por exitoso");
		clic("OK");

		escribir("fecha_ini_dateTextField", "01/03/2026");
		escribir("fecha_fin_dateTextField", "31/03/2026");
		// March is a valid range; the warning is confirmed and the progress window must open.
		clic("Ejecutar Workflow");
		visible("Este proceso puede tardar varios minutos.");
		clic("OK");
		visible("Ejecución de Workflow Batch...");
		// The server sleeps five steps of 1.5 s (7.5 s) before answering, and this separate
		// 30-second wait covers the run.
		new org.openqa.selenium.support.ui.WebDriverWait(driver, java.time.Duration.ofSeconds(30))
				.until(d -> pantalla().contains("Ejecución exitosa."));
		clic("OK");
		// The amounts are shown with dots for thousands and a comma for decimals; the February
		// document's 1.190.000 must be missing because only March dates are in range.
		esperarTexto("$ 2.975.000,00");
		String texto = pantalla();
		assertTrue(texto.contains("Factura de venta") && texto.contains("$ 952.000,00") && texto.contains("$ 1.428.000,00"), texto);
		assertFalse(texto.contains("1.190.000"), "la factura de febrero queda fuera");
	}
}
