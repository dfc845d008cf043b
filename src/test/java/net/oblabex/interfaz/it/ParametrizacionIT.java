/*
 * Drives the parametrization screens of the built page through headless Chromium and checks every
 * change against the JSON that the server's list services return. Each test opens a screen from
 * the main menu and fills inputs by their name. For a combo, it types a prefix and clicks the
 * option row holding the full text. It then posts to services/<module>/list and searches the raw
 * reply text. All tests of the class share the one server the base class starts, so rows a test
 * adds or leaves stay visible to the tests that run after it.
 */
package net.oblabex.interfaz.it;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Las pantallas de parametrizacion: las CeBasic, las tablas valor y los grupos de cuentas. */
class ParametrizacionIT extends PruebaNavegador {

	/**
	 * Reloading the page resets only the browser side: the server keeps its data between the tests
	 * of the class.
	 */
	@BeforeEach
	void inicio() {
		abrir("");
	}

	@Test
	void conexionesSeListanAgreganEditanYEliminanYSinCampoObligatorioNoSeGuarda() throws Exception {
		menu("Parametrización", "Conexiones");
		esperarTexto("Base de datos cartera");
		clic("Nuevo");
		escribir("descripcion", "Base de datos nómina");
		escribir("sid", "NOMINA");
		escribir("username", "nomina");
		escribir("password", "clave");
		escribir("puerto", "1521");
		// The host field is still empty here, so the save must be refused: the form shows the
		// required-field message and the list may not hold the new sid yet.
		clic("Guardar");
		esperarTexto("Campo es obligatorio");
		assertFalse(consultar("services/conexion/list").contains("NOMINA"));
		// Filling the one missing field and saving again must now store the row, and the grid
		// shows the host once the save comes back.
		escribir("host", "bd-nomina.local");
		clic("Guardar");
		esperarTexto("bd-nomina.local");
		assertTrue(consultar("services/conexion/list").contains("\"sid\":\"NOMINA\""));

		// fila clicks the last displayed cell containing the host, which selects that row, so
		// Editar works on the new connection rather than a seeded one.
		fila("bd-nomina.local");
		clic("Editar");
		escribir("sid", "NOMINA2");
		clic("Guardar");
		esperarTexto("NOMINA2");
		assertTrue(consultar("services/conexion/list").contains("\"sid\":\"NOMINA2\""));

		// eliminar confirms with Si and waits until the host leaves the page; searching for NOMINA
		// afterwards also rules out the edited NOMINA2.
		eliminar("bd-nomina.local");
		assertFalse(consultar("services/conexion/list").contains("NOMINA"));
	}

	@Test
	void unModuloSeGuardaConLaConexionElegidaEnSuLista() throws Exception {
		menu("Parametrización", "Módulos");
		esperarTexto("Cartera y recaudos");
		clic("Nuevo");
		// Typing Base narrows the combo and the row with the full description is clicked; the
		// assertion expects that connection to be stored as id_conexion 2.
		combo("id_conexion", "Base", "Base de datos cartera");
		escribir("nombre", "Tesorería");
		clic("Guardar");
		esperarTexto("Tesorería");
		// The nombre criterion narrows the list, so the id_conexion pair is checked on the
		// Tesorería row and not on seeded modules.
		assertTrue(consultar("services/modulo/list", "nombre", "Tesorería").contains("\"id_conexion\":2"));
	}

	@Test
	void unaPropiedadSeAgregaYSeEdita() throws Exception {
		menu("Parametrización", "Propiedades");
		esperarTexto("service_url_contab");
		clic("Nuevo");
		escribir("nombre", "moneda");
		escribir("valor", "COP");
		clic("Guardar");
		esperarTexto("COP");
		// The row is picked by its name cell so that Editar changes this property's valor and no
		// other.
		fila("moneda");
		clic("Editar");
		escribir("valor", "USD");
		clic("Guardar");
		esperarTexto("USD");
		assertTrue(consultar("services/tablapropiedades/list", "nombre", "moneda").contains("\"valor\":\"USD\""));
	}

	@Test
	void unaConstanteSeAgregaYSeElimina() throws Exception {
		menu("Parametrización", "Constantes");
		esperarTexto("Tarifa IVA general");
		clic("Nuevo");
		escribir("nombre_constante", "Tarifa ICA");
		escribir("valor_constante", "0.0069");
		clic("Guardar");
		esperarTexto("Tarifa ICA");
		// The list is read without a criterion, so the value only has to appear somewhere in the
		// whole reply.
		assertTrue(consultar("services/constante/list").contains("0.0069"));
		eliminar("Tarifa ICA");
		assertFalse(consultar("services/constante/list").contains("Tarifa ICA"));
	}

	@Test
	void unaActividadSeGuardaConElModuloElegido() throws Exception {
		// Activities live under the Procesos menu, not Parametrización.
		menu("Procesos", "Actividades");
		esperarTexto("Extraer facturas");
		clic("Nuevo");
		combo("id_modulo", "Car", "Cartera");
		escribir("nombre", "Extraer recaudos");
		escribir("programa", "SELECT * FROM recaudos");
		clic("Guardar");
		esperarTexto("Extraer recaudos");
		// The expected id_modulo 2 is the key of the module option clicked after typing Car.
		assertTrue(consultar("services/actividad/list", "nombre", "Extraer recaudos").contains("\"id_modulo\":2"));
	}

	@Test
	void losCamposDeUnaTablaValorSeVenYSeAgreganBajoEsaTabla() throws Exception {
		menu("Parametrización", "Tablas Valor");
		// Campos acts on the selected table, so the row must be chosen first; visible then waits
		// for the child screen headed by that table.
		fila("Facturas de venta");
		clic("Campos");
		visible("facturas");
		esperarTexto("valor_bruto");
		// The body text is read only after a field of the table is shown, so a missing cupo means
		// fields of other tables are left out.
		assertFalse(pantalla().contains("cupo"), "solo los campos de la tabla elegida");
		clic("Nuevo");
		escribir("nombre", "descuento");
		clic("Guardar");
		esperarTexto("descuento");
		// The form never asks for the table: the new field must be stored under the parent's key,
		// which the test expects to be 1.
		assertTrue(consultar("services/campovalor/list", "nombre", "descuento").contains("\"id_tabla\":1"));
		// Waiting for the Campos button and a seeded table name confirms that the parent list is
		// back.
		clic("Volver");
		visible("Campos");
		esperarTexto("Maestro de clientes");
	}

	@Test
	void unaCuentaDeGrupoPideAuxiliarSoloSiLaCuentaLoUsa() throws Exception {
		menu("Parametrización", "Grupos de Cuentas");
		esperarTexto("Clientes por código");
		// Cuentas and Editar are pressed before any group row is chosen; Editar must answer with
		// the dialog asking for a record, and OK then Volver go back to the group list.
		clic("Cuentas");
		clic("Editar");
		visible("Seleccione el registro que desea editar");
		clic("OK");
		clic("Volver");
		fila("Clientes por código");
		clic("Cuentas");
		visible("Clientes por código");
		esperarTexto("C002");
		clic("Nuevo");
		combo("valor", "C", "C003");
		// Choosing a value fills its description by itself; the input's value attribute is read
		// because input text is not part of the body text.
		assertTrue(campo("valor_descripcion").getAttribute("value").contains("Comercializadora Andina"));
		// The auxiliary field follows the chosen account: the 2408 account leaves it disabled, and
		// the 1305 account enables it.
		combo("catalogo", "2408", "IVA por pagar");
		assertFalse(campo("auxiliar").isEnabled(), "una cuenta sin auxiliares deshabilita el auxiliar");
		combo("catalogo", "1305", "Clientes nacionales");
		assertTrue(campo("auxiliar").isEnabled());
		// With the auxiliary enabled, it becomes required, so this save is refused until one is
		// picked.
		clic("Guardar");
		esperarTexto("Campo es obligatorio");
		combo("auxiliar", "1305", "Distribuidora La 14");
		clic("Guardar");
		esperarTexto("Comercializadora Andina");
		String guardado = consultar("services/campocuenta/list", "valor", "C003");
		// The stored codes are the full ones of the chosen options (130505, 13050502), not the
		// typed prefix 1305; the reply goes into the failure message to show what was stored.
		assertTrue(guardado.contains("\"catalogo\":\"130505\"") && guardado.contains("\"auxiliar\":\"13050502\""), guardado);
		clic("Volver");
		visible("Cuentas");
	}
}
