/*
 * Startup tests: the page template and footer, the server menu opening a screen, and the nitocc
 * URL parameter adding id_username to each request. Without that parameter, no id_username is
 * sent.
 */
package net.oblabex.interfaz.it;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** El arranque: plantilla, menu del servidor, pantallas en pestañas y el tercero de la URL. */
class InicioIT extends PruebaNavegador {

	@Test
	void laPlantillaMuestraElMenuDelServidorYUnaHojaAbreSuPantalla() {
		abrir("");
		String texto = pantalla();
		assertTrue(texto.contains("Salir"));
		assertTrue(texto.contains("Empresa Ejemplo S.A."));
		assertTrue(texto.contains("Versión PHP 5.6"), "el pie muestra versionPHP de las propiedades");
		clic("Menú");
		clic("Informes");
		visible("Informe Cuenta Grupo");
		clic("Parametrización");
		clic("Conexiones");
		esperarTexto("Base de datos comercial");
		visible("Conexiones");
	}

	@Test
	void elTerceroDeLaUrlViajaComoUsuarioEnCadaPeticion() throws Exception {
		// The log is cleared so that only this test's requests are checked.
		bitacora.setLength(0);
		abrir("?nitocc=900555111");
		menu("Parametrización", "Módulos");
		esperarTexto("Ventas y facturación");
		// The module list request must carry the user id derived from the URL parameter.
		assertTrue(bitacora.toString().contains("POST /services/modulo/list id_username=2"), bitacora.toString());
	}

	@Test
	void sinTerceroEnLaUrlNoSeEnviaUsuario() {
		bitacora.setLength(0);
		abrir("");
		menu("Parametrización", "Módulos");
		esperarTexto("Ventas y facturación");
		assertFalse(bitacora.toString().contains("id_username"), bitacora.toString());
	}
}
