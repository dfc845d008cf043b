package net.oblabex.interfaz.it;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.openqa.selenium.By;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Base de las pruebas de navegador: levanta el servidor sustituto (stubs/) con la aplicacion
 * construida en un puerto libre de loopback y maneja Chromium sin pantalla. Cada clase de prueba
 * tiene su propio servidor, con los datos iniciales de stubs/datos.txt.
 */
abstract class PruebaNavegador {

	static Process servidor;
	static String base;
	static final StringBuffer bitacora = new StringBuffer();
	static WebDriver driver;
	static WebDriverWait espera;

	@BeforeAll
	static void iniciar() throws Exception {
		int puerto;
		// Port 0 lets the OS choose a free port. The socket is closed at once so the server
		// process can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			puerto = s.getLocalPort();
		}
		// This picks the first build folder under target that holds InterfazContable.html. With no
		// such folder, the [0] index throws and every test of the class fails in setup.
		File web = new File("target").listFiles((d, n) -> n.startsWith("interfaz-contable") && new File(d, n + "/InterfazContable.html").exists())[0];
		// The path is relative, so tests must run from the project root. Merging stderr into
		// stdout lets one reader drain all output.
		servidor = new ProcessBuilder("java", "stubs/ServidorSustituto.java", String.valueOf(puerto), web.getPath()).redirectErrorStream(true).start();
		CountDownLatch listo = new CountDownLatch(1);
		// Any first output line releases the latch; the server prints its first line only after it
		// starts listening. Reading continues so the pipe never fills, and bitacora keeps the
		// whole log.
		Thread lector = new Thread(() -> {
			try (BufferedReader r = new BufferedReader(new InputStreamReader(servidor.getInputStream(), StandardCharsets.UTF_8))) {
				for (String linea; (linea = r.readLine()) != null;) {
					bitacora.append(linea).append('\n');
					listo.countDown();
				}
			} catch (Exception e) {
				// el proceso termino
			}
		});
		// As a daemon, the reader never keeps the test JVM alive.
		lector.setDaemon(true);
		lector.start();
		// The java launcher compiles the source file before running it, so start-up can take
		// seconds.
		if (!listo.await(60, TimeUnit.SECONDS))
			throw new IllegalStateException("El servidor sustituto no arranco");
		base = "http://127.0.0.1:" + puerto + "/";
		ChromeOptions opciones = new ChromeOptions();
		// Chromium and chromedriver are expected at these fixed paths.
		opciones.setBinary("/usr/bin/chromium");
		// A fixed window size keeps isDisplayed and on-screen positions repeatable between runs.
		opciones.addArguments("--headless=new", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--window-size=1400,900");
		driver = new ChromeDriver(new ChromeDriverService.Builder().usingDriverExecutable(new File("/usr/bin/chromedriver")).build(), opciones);
		espera = new WebDriverWait(driver, Duration.ofSeconds(15));
		// A re-render between finding an element and using it makes the wait retry instead of
		// failing.
		espera.ignoring(StaleElementReferenceException.class);
	}

	@AfterAll
	static void terminar() {
		if (driver != null)
			driver.quit();
		if (servidor != null)
			servidor.destroy();
	}

	/** Abre la pagina (con los parametros de URL dados) y espera el menu. */
	static void abrir(String parametros) {
		// The parameters are appended as given, so a non-empty value must start with "?".
		driver.get(base + "InterfazContable.html" + parametros);
		visible("Menú");
	}

	/** Abre una pantalla desde el menu principal. */
	static void menu(String raiz, String hoja) {
		clic("Menú");
		clic(raiz);
		clic(hoja);
	}

	/** El elemento visible de texto exacto (el ultimo, el de la ventana o pantalla mas reciente). */
	static WebElement visible(String texto) {
		// Returning null keeps the wait polling; after 15 s it throws a TimeoutException.
		return espera.until(d -> {
			// In XPath 1.0, text() here compares only the element's first own text node, trimmed
			// and with inner spaces collapsed. A container whose text sits in children does not
			// match.
			List<WebElement> es = d.findElements(By.xpath("//*[normalize-space(text())=" + literal(texto) + "]"));
			// The list is scanned from the end so the most recent window or screen wins when
			// earlier, hidden copies of the text still exist.
			for (int i = es.size() - 1; i >= 0; i--)
				if (es.get(i).isDisplayed())
					return es.get(i);
			return null;
		});
	}

	/** Clic en el boton, entrada de menu u opcion de texto exacto. */
	static void clic(String texto) {
		visible(texto).click();
		// The page gives no signal of having settled, so every click is followed by a fixed pause.
		pausa(600);
	}

	/** Clic en la celda visible que contiene el texto (una fila de grilla o de lista). */
	static void fila(String texto) {
		espera.until(d -> {
			// The not(.//td) condition keeps only the innermost cell, so nested layout tables do
			// not catch the click. Matching is by case-sensitive substring.
			List<WebElement> es = d.findElements(By.xpath("//td[contains(normalize-space(.)," + literal(texto) + ") and not(.//td)]"));
			for (int i = es.size() - 1; i >= 0; i--)
				if (es.get(i).isDisplayed()) {
					es.get(i).click();
					return true;
				}
			return null;
		});
		pausa(500);
	}

	/** El campo visible de nombre dado. */
	static WebElement campo(String nombre) {
		return espera.until(d -> {
			// The name is inserted unescaped, so a quote in it breaks the selector.
			List<WebElement> es = d.findElements(By.cssSelector("input[name='" + nombre + "'],textarea[name='" + nombre + "']"));
			for (int i = es.size() - 1; i >= 0; i--)
				if (es.get(i).isDisplayed())
					return es.get(i);
			return null;
		});
	}

	static void escribir(String nombre, String texto) {
		WebElement e = campo(nombre);
		e.clear();
		// After clear, an empty text leaves the field blank, which is how tests empty a required
		// field.
		e.sendKeys(texto);
		pausa(300);
	}

	/** Escribe en un combo y elige la opcion de la lista que contiene el texto dado. */
	static void combo(String nombre, String escrito, String opcion) {
		// Inside the wait, a stale field restarts the whole click, clear and type sequence.
		espera.until(d -> {
			WebElement e = campo(nombre);
			e.click();
			e.clear();
			e.sendKeys(escrito);
			return true;
		});
		// This pause gives the pick list time to load before fila looks for the option.
		pausa(1000);
		fila(opcion);
	}

	/** Abre la lista del item de rotulo dado (su primer icono, el del desplegable) y elige la opcion. */
	static void elegir(String rotulo, String opcion) {
		espera.until(d -> {
			List<WebElement> es = d.findElements(By.xpath("//td[@class='formTitle' and starts-with(normalize-space(.)," + literal(rotulo) + ")]/following-sibling::td[1]//img"));
			for (int i = es.size() - 1; i >= 0; i--)
				if (es.get(i).isDisplayed() && es.get(i).getAttribute("src").contains("Picker")) {
					es.get(i).click();
					return true;
				}
			return null;
		});
		pausa(800);
		fila(opcion);
	}

	/** Elimina la fila que contiene el texto, confirmando, y espera a que deje de verse. */
	static void eliminar(String texto) {
		fila(texto);
		clic("Eliminar");
		clic("Si");
		// This waits until the text is gone from the whole page, so it must not appear anywhere
		// else there.
		espera.until(d -> !pantalla().contains(texto));
	}

	/** Si se ve alguno de los elementos del selector, sin esperar. */
	static boolean seVe(By selector) {
		// There is no wait here, so the result depends on the pauses of the preceding clicks.
		return driver.findElements(selector).stream().anyMatch(WebElement::isDisplayed);
	}

	/** Espera a que la pagina muestre el texto. */
	static void esperarTexto(String texto) {
		// getText gives only rendered text, so hidden elements never satisfy this wait.
		espera.until(d -> d.findElement(By.tagName("body")).getText().contains(texto));
	}

	static String pantalla() {
		return driver.findElement(By.tagName("body")).getText();
	}

	/** Lo que el servidor sustituto tiene guardado: la respuesta JSON de un list. */
	static String consultar(String ruta, String... criterios) throws Exception {
		StringBuilder cuerpo = new StringBuilder();
		// Criteria are read as name/value pairs; an odd trailing name is ignored. Only values are
		// URL-encoded. For example, ("nombre", "Tesorería") gives nombre=Tesorer%C3%ADa.
		for (int i = 0; i + 1 < criterios.length; i += 2)
			cuerpo.append(i == 0 ? "" : "&").append(criterios[i]).append('=').append(URLEncoder.encode(criterios[i + 1], StandardCharsets.UTF_8));
		HttpRequest peticion = HttpRequest.newBuilder(URI.create(base + ruta))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(cuerpo.toString())).build();
		// The request goes straight to the server, bypassing the page, so asserts see what was
		// stored. The status code is not checked.
		return HttpClient.newHttpClient().send(peticion, HttpResponse.BodyHandlers.ofString()).body();
	}

	static void pausa(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restoring the interrupt flag lets code further up still see the interruption.
			Thread.currentThread().interrupt();
		}
	}

	private static String literal(String texto) {
		// XPath 1.0 string literals cannot escape a quote, so each apostrophe becomes its own
		// double-quoted piece. For example, O'Neil gives concat('O',"'",'Neil').
		return texto.contains("'") ? "concat('" + texto.replace("'", "',\"'\",'") + "')" : "'" + texto + "'";
	}
}
