// Stand-in (replacement) for the backend PHP service and the accounting service, and for the
// batch server and the report renderer of "Interfaces Contables"; used for local runs and tests.
// It is not the real backend: it keeps every module in memory, seeded from a data file.
//
// Start: java stubs/ServidorSustituto.java <port> <webappDir> [seedFile]
//   (seedFile defaults to datos.txt next to this file). Listens on 127.0.0.1 only.
// URLs:
//   /services/<module>/list|add|update|remove   main service (RestDataSource JSON replies)
//   /services/menuGeneral/root|list             menu roots, and the children of id_menu
//   /contab/<module>/list|add|update|remove     accounting service (property service_url_contab)
//   /services/report/<jasper_name>?formato=pdf|xls   report export: the rows of the matching
//                                               fetch as an HTML table (pdf) or ';' CSV (xls)
//   any other GET                               a file of <webappDir> ("/" = InterfazContable.html)
// Parameters come from the form-encoded POST body and the query string (merged). Parameters
// starting with "_" or "isc_", and id_username / ip_address, never filter. Every data request
// is logged to stdout as one line: method, path, parameters.
//
// Batch (module batch, action add): the documents are the rows of the source table (seed lines
// "fuente:<table>") named by the tabla of the campovalor used by the transaction's asientos
// (transaccion.id_tabla names the concept table, not the document table), whose column "fecha"
// lies in [fecha_ini, fecha_fin]. When the transaction has id_tabla and a concepto has
// id_concepto_generico, that concepto only applies to documents whose column named
// transaccion.id_cpto equals it. Each document with at least one applied asiento gives one
// voucher (CAD): amount = the document column named campovalor(id_campo_valor).nombre, or the
// asiento formula ($<id_campo_valor>, $C<id_constante>, + - * /, ( ) [ ]); D adds to tot_debito,
// C to tot_credito. Progress goes to memcache key "batch": "0" at once, then 20..100 over 7.5 s.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ServidorSustituto {

	/** A stored module: declared columns (the first one is the key) and its rows. */
	static class Tabla {
		String nombre;
		boolean contab;
		String clave;
		/** Highest numeric key handed out so far: removed keys are not reused. */
		long ultimaClave;
		final Map<String, String> tipos = new LinkedHashMap<>();
		final Set<String> requeridos = new LinkedHashSet<>();
		final List<Map<String, Object>> filas = new ArrayList<>();
	}

	/** A refused request: its message goes back with status -1. */
	static class Rechazo extends RuntimeException {
		Rechazo(String mensaje) {
			super(mensaje);
		}
	}

	static final Map<String, Tabla> TABLAS = new LinkedHashMap<>();
	static final Map<String, List<Map<String, String>>> FUENTES = new LinkedHashMap<>();
	static final Map<String, String> MEMCACHE = new ConcurrentHashMap<>();
	/** Guards TABLAS, FUENTES and siguienteCad: data operations run one at a time. */
	static final Object BLOQUEO = new Object();
	static long siguienteCad = 1;
	static Path web;

	/** Display fields joined from other tables: module, field, local column, table, column. */
	static final String[][] UNIONES = {
		{"modulo", "descripcion_con", "id_conexion", "conexion", "descripcion"},
		{"campovalor", "nombre_tab", "id_tabla", "tabla", "nombre"},
		{"grupo", "nombre_tab", "id_tabla", "tabla", "nombre"},
		{"campocuenta", "nombre_gru", "id_grupo", "grupo", "nombre"},
		{"actividad", "nombre_mod", "id_modulo", "modulo", "nombre"},
		{"transaccion", "nombre_mod", "id_modulo", "modulo", "nombre"},
		{"concepto", "nombre_tran", "id_transaccion", "transaccion", "nombre"},
		{"asiento", "cod_concep", "id_concepto", "concepto", "cod_concepto_generico"},
		{"asiento", "nombre_gru", "id_grupo", "grupo", "nombre"},
		{"relactividad", "nombre_act", "id_actividad_hijo", "actividad", "nombre"},
		{"relactividad", "descripcion_act", "id_actividad_hijo", "actividad", "descripcion"},
	};

	/** Jasper report name -> module whose fetch gives its rows. */
	static final Map<String, String> INFORMES = Map.of(
		"inf_param_transac", "transaccion",
		"inf_param_transac_mod", "reporGeneral",
		"inf_param_grupo", "reporGrupo",
		"inf_param_grupo_gen", "reporPorGrupo");

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("Uso: java stubs/ServidorSustituto.java <puerto> <dirWebapp> [archivoDatos]");
			System.exit(2);
		}
		int puerto = Integer.parseInt(args[0]);
		web = Paths.get(args[1]).toAbsolutePath().normalize();
		Path datos;
		if (args.length > 2) {
			datos = Paths.get(args[2]);
		} else {
			String fuente = System.getProperty("jdk.launcher.sourcefile");
			datos = fuente != null ? Paths.get(fuente).toAbsolutePath().getParent().resolve("datos.txt") : Paths.get("stubs", "datos.txt");
		}
		cargar(datos);
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), puerto), 0);
		servidor.createContext("/", ServidorSustituto::atender);
		servidor.setExecutor(Executors.newFixedThreadPool(8));
		servidor.start();
		System.out.println("Servidor sustituto en http://127.0.0.1:" + puerto + "/InterfazContable.html (web " + web + ", datos " + datos + ")");
	}

	// ------------------------------------------------------------------ seed file

	static void cargar(Path archivo) throws IOException {
		int numero = 0;
		for (String linea : Files.readAllLines(archivo, StandardCharsets.UTF_8)) {
			numero++;
			if (linea.isBlank() || linea.startsWith("#")) {
				continue;
			}
			String[] celdas = linea.split("\t");
			if (celdas[0].equals("@main") || celdas[0].equals("@contab")) {
				Tabla t = new Tabla();
				t.nombre = celdas[1];
				t.contab = celdas[0].equals("@contab");
				for (int i = 2; i < celdas.length; i++) {
					String col = celdas[i];
					if (col.endsWith("*")) {
						col = col.substring(0, col.length() - 1);
						t.requeridos.add(col.split(":")[0]);
					}
					String[] partes = col.split(":");
					t.tipos.put(partes[0], partes.length > 1 ? partes[1] : "text");
				}
				t.clave = celdas[2].split("[:*]")[0];
				TABLAS.put(t.nombre, t);
				continue;
			}
			Map<String, String> valores = new LinkedHashMap<>();
			for (int i = 1; i < celdas.length; i++) {
				int igual = celdas[i].indexOf('=');
				if (igual > 0) {
					valores.put(celdas[i].substring(0, igual), celdas[i].substring(igual + 1));
				}
			}
			if (celdas[0].startsWith("fuente:")) {
				FUENTES.computeIfAbsent(celdas[0].substring(7), k -> new ArrayList<>()).add(valores);
				continue;
			}
			Tabla t = TABLAS.get(celdas[0]);
			if (t == null) {
				throw new IllegalArgumentException(archivo + ":" + numero + ": tabla no declarada " + celdas[0]);
			}
			Map<String, Object> fila = filaVacia(t);
			asignar(t, fila, valores, true);
			completar(t, fila);
			t.filas.add(fila);
			t.ultimaClave = Math.max(t.ultimaClave, claveNumerica(fila.get(t.clave)));
		}
	}

	// ------------------------------------------------------------------ HTTP

	static void atender(HttpExchange ex) {
		try {
			String ruta = ex.getRequestURI().getPath();
			if (ruta.startsWith("/services/") || ruta.startsWith("/contab/")) {
				atenderDatos(ex, ruta);
			} else {
				servirArchivo(ex, ruta);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				enviar(ex, 500, "text/plain; charset=UTF-8", ("Error: " + e).getBytes(StandardCharsets.UTF_8), null);
			} catch (IOException ignorada) {
				// the client is gone
			}
		} finally {
			ex.close();
		}
	}

	static void atenderDatos(HttpExchange ex, String ruta) throws IOException {
		Map<String, String> params = leerParametros(ex);
		StringBuilder log = new StringBuilder(ex.getRequestMethod()).append(' ').append(ruta);
		params.forEach((k, v) -> log.append(' ').append(k).append('=').append(v));
		System.out.println(log);

		String[] partes = ruta.substring(1).split("/");
		boolean contab = partes[0].equals("contab");
		if (!contab && partes.length >= 3 && partes[1].equals("report")) {
			exportar(ex, partes[2], params);
			return;
		}
		String respuesta;
		try {
			if (partes.length < 3) {
				throw new Rechazo("Ruta incompleta: " + ruta);
			}
			String modulo = partes[1], accion = partes[2];
			if (!contab && modulo.equals("batch") && accion.equals("add")) {
				respuesta = ejecutarBatch(params);
			} else {
				synchronized (BLOQUEO) {
					respuesta = respuesta(operar(contab, modulo, accion, params));
				}
			}
		} catch (Rechazo e) {
			respuesta = error(e.getMessage());
		} catch (RuntimeException | InterruptedException e) {
			e.printStackTrace();
			respuesta = error("Error interno: " + e);
		}
		enviar(ex, 200, "application/json; charset=UTF-8", respuesta.getBytes(StandardCharsets.UTF_8), null);
	}

	static Map<String, String> leerParametros(HttpExchange ex) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		decodificar(ex.getRequestURI().getRawQuery(), params);
		String tipo = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] cuerpo = ex.getRequestBody().readAllBytes();
		if (cuerpo.length > 0 && (tipo == null || tipo.contains("x-www-form-urlencoded"))) {
			decodificar(new String(cuerpo, StandardCharsets.UTF_8), params);
		}
		return params;
	}

	static void decodificar(String texto, Map<String, String> destino) {
		if (texto == null || texto.isEmpty()) {
			return;
		}
		for (String par : texto.split("&")) {
			if (par.isEmpty()) {
				continue;
			}
			int igual = par.indexOf('=');
			String nombre = igual < 0 ? par : par.substring(0, igual);
			String valor = igual < 0 ? "" : par.substring(igual + 1);
			destino.put(URLDecoder.decode(nombre, StandardCharsets.UTF_8), URLDecoder.decode(valor, StandardCharsets.UTF_8));
		}
	}

	static void servirArchivo(HttpExchange ex, String ruta) throws IOException {
		if (ruta.equals("/")) {
			ruta = "/InterfazContable.html";
		}
		Path archivo = web.resolve(ruta.substring(1)).normalize();
		if (!archivo.startsWith(web) || !Files.isRegularFile(archivo)) {
			enviar(ex, 404, "text/plain; charset=UTF-8", ("No encontrado: " + ruta).getBytes(StandardCharsets.UTF_8), null);
			return;
		}
		String nombre = archivo.getFileName().toString().toLowerCase();
		String extension = nombre.substring(nombre.lastIndexOf('.') + 1);
		String tipo;
		switch (extension) {
			case "html": case "htm": tipo = "text/html; charset=UTF-8"; break;
			case "js": tipo = "application/javascript; charset=UTF-8"; break;
			case "css": tipo = "text/css; charset=UTF-8"; break;
			case "png": tipo = "image/png"; break;
			case "gif": tipo = "image/gif"; break;
			case "ico": tipo = "image/x-icon"; break;
			case "jpg": case "jpeg": tipo = "image/jpeg"; break;
			case "json": tipo = "application/json; charset=UTF-8"; break;
			case "xml": tipo = "application/xml; charset=UTF-8"; break;
			default: tipo = "application/octet-stream";
		}
		enviar(ex, 200, tipo, Files.readAllBytes(archivo), null);
	}

	static void enviar(HttpExchange ex, int codigo, String tipo, byte[] cuerpo, String disposicion) throws IOException {
		ex.getResponseHeaders().set("Content-Type", tipo);
		if (disposicion != null) {
			ex.getResponseHeaders().set("Content-Disposition", disposicion);
		}
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.sendResponseHeaders(codigo, -1);
			return;
		}
		ex.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
		try (OutputStream salida = ex.getResponseBody()) {
			salida.write(cuerpo);
		}
	}

	// ------------------------------------------------------------------ JSON

	static String respuesta(List<Map<String, Object>> filas) {
		StringBuilder sb = new StringBuilder("{\"response\":{\"status\":0,\"startRow\":0,\"endRow\":");
		sb.append(filas.size()).append(",\"totalRows\":").append(filas.size()).append(",\"data\":");
		json(sb, filas);
		return sb.append("}}").toString();
	}

	static String error(String mensaje) {
		StringBuilder sb = new StringBuilder("{\"response\":{\"status\":-1,\"data\":");
		json(sb, mensaje);
		return sb.append("}}").toString();
	}

	static void json(StringBuilder sb, Object valor) {
		if (valor == null || valor instanceof Boolean || valor instanceof Long || valor instanceof Integer) {
			sb.append(valor);
		} else if (valor instanceof BigDecimal) {
			sb.append(((BigDecimal) valor).toPlainString());
		} else if (valor instanceof Map) {
			sb.append('{');
			boolean primero = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) valor).entrySet()) {
				if (!primero) {
					sb.append(',');
				}
				primero = false;
				json(sb, String.valueOf(e.getKey()));
				sb.append(':');
				json(sb, e.getValue());
			}
			sb.append('}');
		} else if (valor instanceof List) {
			sb.append('[');
			boolean primero = true;
			for (Object o : (List<?>) valor) {
				if (!primero) {
					sb.append(',');
				}
				primero = false;
				json(sb, o);
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : valor.toString().toCharArray()) {
				switch (c) {
					case '"': sb.append("\\\""); break;
					case '\\': sb.append("\\\\"); break;
					case '\n': sb.append("\\n"); break;
					case '\r': sb.append("\\r"); break;
					case '\t': sb.append("\\t"); break;
					default:
						if (c < 0x20) {
							sb.append(String.format("\\u%04x", (int) c));
						} else {
							sb.append(c);
						}
				}
			}
			sb.append('"');
		}
	}

	// ------------------------------------------------------------------ dispatch

	static List<Map<String, Object>> operar(boolean contab, String modulo, String accion, Map<String, String> p) {
		if (!contab) {
			switch (modulo) {
				case "menuGeneral":
					return menu(accion, p);
				case "campotabla":
					return soloConsulta(modulo, accion) ? campoTabla(p) : null;
				case "concepto_generico":
					return soloConsulta(modulo, accion) ? conceptoGenerico(p) : null;
				case "memcache":
					return soloConsulta(modulo, accion) ? List.of(fila("resultado", vacio(p.get("progress_key")) ? null : MEMCACHE.get(p.get("progress_key")))) : null;
				case "batch":
					return soloConsulta(modulo, accion) ? consultarBatch(p) : null;
				case "reporGeneral":
					return soloConsulta(modulo, accion) ? reporGeneral(p) : null;
				case "reporGrupo":
					return soloConsulta(modulo, accion) ? reporGrupo(p) : null;
				case "reporPorGrupo":
					return soloConsulta(modulo, accion) ? reporPorGrupo(p) : null;
				case "relactividad":
					if (accion.equals("list")) {
						return arbol(p);
					}
					if (accion.equals("add")) {
						// A parent not yet in the workflow's tree comes first, as the root row its list then gives.
						List<Map<String, Object>> antes = arbol(p), res = new ArrayList<>();
						Map<String, Object> nueva = agregar(TABLAS.get(modulo), p);
						for (Map<String, Object> f : arbol(p)) {
							if (mismo(f.get("id_actividad_hijo"), nueva.get("id_actividad_padre")) && antes.stream().noneMatch(a -> mismo(a.get("id_actividad_hijo"), f.get("id_actividad_hijo")))) {
								res.add(f);
							}
						}
						res.add(nueva);
						return res;
					}
					break;
				default:
			}
		}
		Tabla t = TABLAS.get(modulo);
		if (t == null || t.contab != contab) {
			throw new Rechazo("M\u00f3dulo desconocido: " + modulo);
		}
		switch (accion) {
			case "list":
				List<Map<String, Object>> res = new ArrayList<>();
				for (Map<String, Object> f : t.filas) {
					Map<String, Object> e = enriquecer(t.nombre, f);
					if (cumple(t, e, p)) {
						res.add(e);
					}
				}
				return res;
			case "add":
				return List.of(agregar(t, p));
			case "update":
				return List.of(actualizar(t, p));
			case "remove":
				return eliminar(t, p);
			default:
				throw new Rechazo("Acci\u00f3n desconocida: " + accion);
		}
	}

	static boolean soloConsulta(String modulo, String accion) {
		if (!accion.equals("list")) {
			throw new Rechazo("El m\u00f3dulo " + modulo + " solo admite consulta (list)");
		}
		return true;
	}

	// ------------------------------------------------------------------ plain tables

	static Map<String, Object> filaVacia(Tabla t) {
		Map<String, Object> fila = new LinkedHashMap<>();
		for (String col : t.tipos.keySet()) {
			fila.put(col, null);
		}
		return fila;
	}

	/** Copies the parameters that name columns into the row, converted to the column type. */
	static void asignar(Tabla t, Map<String, Object> fila, Map<String, String> valores, boolean conClave) {
		for (Map.Entry<String, String> e : valores.entrySet()) {
			String col = e.getKey();
			if (t.tipos.containsKey(col) && (conClave || !col.equals(t.clave))) {
				fila.put(col, convertir(t.tipos.get(col), col, e.getValue()));
			}
		}
	}

	static Object convertir(String tipo, String col, String valor) {
		if (valor == null || valor.isEmpty() || valor.equals("null")) {
			return null;
		}
		String v = valor.trim();
		switch (tipo) {
			case "int":
				try {
					return Long.parseLong(v);
				} catch (NumberFormatException e) {
					throw new Rechazo("El campo " + col + " debe ser un n\u00famero entero: " + valor);
				}
			case "dec":
				try {
					return new BigDecimal(v.replace(',', '.'));
				} catch (NumberFormatException e) {
					throw new Rechazo("El campo " + col + " debe ser un n\u00famero: " + valor);
				}
			case "bool":
				switch (v.toLowerCase()) {
					case "true": case "1": case "on": case "t": case "si": case "yes":
						return Boolean.TRUE;
					case "false": case "0": case "off": case "f": case "no":
						return Boolean.FALSE;
					default:
						throw new Rechazo("El campo " + col + " debe ser verdadero o falso: " + valor);
				}
			default:
				return valor;
		}
	}

	/** Values the client must never receive as null. */
	static void completar(Tabla t, Map<String, Object> fila) {
		for (Map.Entry<String, String> e : t.tipos.entrySet()) {
			if (e.getValue().equals("bool") && fila.get(e.getKey()) == null) {
				fila.put(e.getKey(), Boolean.FALSE);
			}
		}
		if (t.nombre.equals("asiento") && fila.get("formula") == null) {
			fila.put("formula", "");
		}
		if (t.nombre.equals("formula") && fila.get("tablas_asociadas") == null) {
			fila.put("tablas_asociadas", "");
		}
	}

	static void validar(Tabla t, Map<String, Object> fila) {
		for (String col : t.requeridos) {
			if (fila.get(col) == null) {
				throw new Rechazo("El campo " + col + " es obligatorio");
			}
		}
		if (t.nombre.equals("asiento") && !fila.get("naturaleza").equals("C") && !fila.get("naturaleza").equals("D")) {
			throw new Rechazo("El campo naturaleza debe ser C o D");
		}
	}

	static Map<String, Object> agregar(Tabla t, Map<String, String> p) {
		Map<String, Object> fila = filaVacia(t);
		asignar(t, fila, p, true);
		completar(t, fila);
		validar(t, fila);
		Object clave = fila.get(t.clave);
		if (t.nombre.equals("relactividad")) {
			if (clave == null) {
				throw new Rechazo("El campo id_actividad_hijo es obligatorio");
			}
			if (mismo(clave, fila.get("id_actividad_padre"))) {
				throw new Rechazo("Una actividad no puede ser su propio padre");
			}
			for (Map<String, Object> f : t.filas) {
				if (mismo(f.get(t.clave), clave) && mismo(f.get("id_workflow"), fila.get("id_workflow"))) {
					throw new Rechazo("La actividad " + clave + " ya existe en el workflow " + fila.get("id_workflow"));
				}
			}
		} else if (clave != null && porClave(t.nombre, clave) != null) {
			throw new Rechazo("Ya existe un registro con " + t.clave + "=" + clave);
		} else if (clave == null) {
			t.ultimaClave++;
			fila.put(t.clave, t.tipos.get(t.clave).equals("int") ? (Object) t.ultimaClave : String.valueOf(t.ultimaClave));
		}
		t.ultimaClave = Math.max(t.ultimaClave, claveNumerica(fila.get(t.clave)));
		t.filas.add(fila);
		return enriquecer(t.nombre, fila);
	}

	/** The row named by the key parameter (relactividad: also by id_workflow when sent). */
	static Map<String, Object> buscar(Tabla t, Map<String, String> p) {
		String clave = p.get(t.clave);
		if (vacio(clave)) {
			throw new Rechazo("Falta la clave " + t.clave);
		}
		String flujo = t.nombre.equals("relactividad") ? p.get("id_workflow") : null;
		for (Map<String, Object> f : t.filas) {
			if (mismo(f.get(t.clave), clave) && (vacio(flujo) || mismo(f.get("id_workflow"), flujo))) {
				return f;
			}
		}
		return null;
	}

	static Map<String, Object> actualizar(Tabla t, Map<String, String> p) {
		Map<String, Object> fila = buscar(t, p);
		if (fila == null) {
			throw new Rechazo("No existe el registro " + t.clave + "=" + p.get(t.clave));
		}
		Map<String, Object> nueva = new LinkedHashMap<>(fila);
		asignar(t, nueva, p, false);
		completar(t, nueva);
		validar(t, nueva);
		fila.putAll(nueva);
		return enriquecer(t.nombre, fila);
	}

	static List<Map<String, Object>> eliminar(Tabla t, Map<String, String> p) {
		Map<String, Object> fila = buscar(t, p);
		if (fila != null) {
			t.filas.removeIf(f -> f == fila);
			return List.of(enriquecer(t.nombre, fila));
		}
		if (t.nombre.equals("relactividad")) {
			// A root shown by the tree has no row of its own: removing it removes its children's links.
			String hijo = p.get(t.clave), flujo = p.get("id_workflow");
			if (t.filas.removeIf(f -> mismo(f.get("id_actividad_padre"), hijo) && (vacio(flujo) || mismo(f.get("id_workflow"), flujo)))) {
				return List.of(enriquecer(t.nombre, fila("id_actividad_hijo", Long.parseLong(hijo), "id_actividad_padre", 0L, "id_workflow", vacio(flujo) ? null : Long.parseLong(flujo))));
			}
		}
		throw new Rechazo("No existe el registro " + t.clave + "=" + p.get(t.clave));
	}

	/** A copy of the row plus its display fields. */
	static Map<String, Object> enriquecer(String modulo, Map<String, Object> f) {
		Map<String, Object> e = new LinkedHashMap<>(f);
		for (String[] u : UNIONES) {
			if (u[0].equals(modulo)) {
				e.put(u[1], valorDe(u[3], f.get(u[2]), u[4]));
			}
		}
		switch (modulo) {
			case "subcuenta_digitos":
				e.put("completo", texto(f.get("digitos")) + " " + texto(f.get("nombre")));
				break;
			case "subcuenta_digitos_aux":
				e.put("completo", texto(f.get("cod_aux")) + " " + texto(f.get("nom_aux")));
				break;
			case "tip_com_short":
				e.put("completo", texto(f.get("nom_corto")) + " - " + texto(f.get("nom_tipo_comprobante")));
				break;
			case "mae_ter":
				e.put("completo", texto(f.get("num_doc")) + " - " + texto(f.get("razon_soc")));
				break;
			default:
		}
		return e;
	}

	/** Fetch criteria: exact for keys, id_*, numbers, booleans and cod columns; text by substring. */
	static boolean cumple(Tabla t, Map<String, Object> fila, Map<String, String> criterios) {
		for (Map.Entry<String, String> c : criterios.entrySet()) {
			String nombre = c.getKey(), buscado = c.getValue();
			if (ignorado(nombre) || buscado == null || buscado.isEmpty()) {
				continue;
			}
			if (t != null && t.nombre.equals("campovalor") && nombre.matches("tabla\\d+")) {
				nombre = "id_tabla";
			}
			if (t != null && t.nombre.equals("subcuenta_digitos") && nombre.equals("input")) {
				String prefijo = buscado.toLowerCase();
				// input es el ultimo codigo consultado; si el usuario ya escribe otro, manda lo escrito.
				String escrito = criterios.get("completo");
				if (escrito != null && !escrito.isEmpty() && !escrito.toLowerCase().startsWith(prefijo)) {
					continue;
				}
				if (!texto(fila.get("digitos")).toLowerCase().startsWith(prefijo) && !texto(fila.get("completo")).toLowerCase().startsWith(prefijo)) {
					return false;
				}
				continue;
			}
			if (!fila.containsKey(nombre)) {
				continue;
			}
			// Un criterio enviado como null (el cliente lo manda asi) pide un valor nulo.
			if (buscado.equals("null")) {
				if (fila.get(nombre) != null) {
					return false;
				}
				continue;
			}
			String tipo = t == null ? "text" : t.tipos.getOrDefault(nombre, "text");
			if (t != null && nombre.equals(t.clave) && tipo.equals("text")) {
				tipo = "cod";
			}
			if (!coincide(tipo, nombre, fila.get(nombre), buscado)) {
				return false;
			}
		}
		return true;
	}

	static boolean coincide(String tipo, String nombre, Object actual, String buscado) {
		if (actual == null) {
			return false;
		}
		String valor = texto(actual);
		switch (tipo) {
			case "int":
			case "dec":
				try {
					return new BigDecimal(valor).compareTo(new BigDecimal(buscado.trim())) == 0;
				} catch (NumberFormatException e) {
					return false;
				}
			case "bool":
				return valor.equalsIgnoreCase(buscado.trim());
			case "cod":
				return valor.equals(buscado.trim());
			default:
				if (nombre.startsWith("id_")) {
					return valor.equals(buscado.trim());
				}
				return valor.toLowerCase().contains(buscado.toLowerCase());
		}
	}

	static boolean ignorado(String nombre) {
		return nombre.startsWith("_") || nombre.startsWith("isc_") || nombre.equals("id_username") || nombre.equals("ip_address");
	}

	// ------------------------------------------------------------------ helpers

	static boolean vacio(String s) {
		return s == null || s.isEmpty() || s.equals("null");
	}

	static String texto(Object o) {
		return o == null ? "" : o.toString();
	}

	static boolean mismo(Object a, Object b) {
		return a != null && b != null && texto(a).trim().equals(texto(b).trim());
	}

	/** A criterion that is absent or empty lets every row pass; otherwise the column must equal it. */
	static boolean criterio(Map<String, String> p, String nombre, Map<String, Object> fila) {
		return vacio(p.get(nombre)) || mismo(fila.get(nombre), p.get(nombre));
	}

	static Map<String, Object> fila(Object... pares) {
		Map<String, Object> f = new LinkedHashMap<>();
		for (int i = 0; i < pares.length; i += 2) {
			f.put((String) pares[i], pares[i + 1]);
		}
		return f;
	}

	static List<Map<String, Object>> filas(String tabla) {
		return TABLAS.get(tabla).filas;
	}

	static Map<String, Object> porClave(String tabla, Object clave) {
		if (clave == null) {
			return null;
		}
		Tabla t = TABLAS.get(tabla);
		for (Map<String, Object> f : t.filas) {
			if (mismo(f.get(t.clave), clave)) {
				return f;
			}
		}
		return null;
	}

	static Object valorDe(String tabla, Object clave, String columna) {
		Map<String, Object> f = porClave(tabla, clave);
		return f == null ? null : f.get(columna);
	}

	static List<Map<String, String>> fuente(Object nombre) {
		return FUENTES.getOrDefault(texto(nombre), List.of());
	}

	/** The key as a number; text keys that are not numbers count as 0. */
	static long claveNumerica(Object clave) {
		try {
			return Long.parseLong(texto(clave).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static Object numeroSiPuede(Object valor) {
		try {
			return Long.parseLong(texto(valor).trim());
		} catch (NumberFormatException e) {
			return valor;
		}
	}

	static BigDecimal numero(String valor) {
		if (valor == null || valor.isBlank()) {
			return BigDecimal.ZERO;
		}
		try {
			return new BigDecimal(valor.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			throw new Rechazo("Valor no num\u00e9rico: " + valor);
		}
	}

	static LocalDate fecha(String s) {
		if (s == null || s.isBlank()) {
			return null;
		}
		String v = s.trim();
		try {
			if (v.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
				return LocalDate.parse(v.substring(0, 10));
			}
			if (v.matches("\\d{1,2}/\\d{1,2}/\\d{4}.*")) {
				String[] d = v.split("[/ T]");
				return LocalDate.of(Integer.parseInt(d[2]), Integer.parseInt(d[1]), Integer.parseInt(d[0]));
			}
		} catch (RuntimeException e) {
			// falls through to the refusal
		}
		throw new Rechazo("Fecha no v\u00e1lida: " + s);
	}

	// ------------------------------------------------------------------ menu and tree

	static List<Map<String, Object>> menu(String accion, Map<String, String> p) {
		String padre;
		if (accion.equals("root")) {
			padre = "0";
		} else if (accion.equals("list")) {
			padre = vacio(p.get("id_menu")) ? "0" : p.get("id_menu");
		} else {
			throw new Rechazo("El men\u00fa solo admite root y list");
		}
		List<Map<String, Object>> res = new ArrayList<>();
		for (Map<String, Object> f : filas("menuGeneral")) {
			if (mismo(f.get("id_menu_padre"), padre)) {
				res.add(new LinkedHashMap<>(f));
			}
		}
		return res;
	}

	/** The workflow's links; a parent without a link of its own comes back as a root (padre 0). */
	static List<Map<String, Object>> arbol(Map<String, String> p) {
		String flujo = p.get("id_workflow");
		List<Map<String, Object>> relaciones = new ArrayList<>(), raices = new ArrayList<>();
		Set<String> hijos = new HashSet<>();
		for (Map<String, Object> f : filas("relactividad")) {
			if (vacio(flujo) || mismo(f.get("id_workflow"), flujo)) {
				relaciones.add(enriquecer("relactividad", f));
				hijos.add(f.get("id_workflow") + "/" + f.get("id_actividad_hijo"));
			}
		}
		for (Map<String, Object> f : new ArrayList<>(relaciones)) {
			Object padre = f.get("id_actividad_padre");
			if (padre != null && !mismo(padre, 0) && hijos.add(f.get("id_workflow") + "/" + padre)) {
				raices.add(enriquecer("relactividad", fila("id_actividad_hijo", padre, "id_actividad_padre", 0L, "id_workflow", f.get("id_workflow"))));
			}
		}
		raices.addAll(relaciones);
		return raices;
	}

	// ------------------------------------------------------------------ computed modules

	/** Distinct (grupo.campo, grupo.campo_descripcion) values of the group's source table. */
	static List<Map<String, Object>> campoTabla(Map<String, String> p) {
		List<Map<String, Object>> res = new ArrayList<>();
		Map<String, Object> grupo = porClave("grupo", p.get("id_grupo"));
		if (grupo == null) {
			return res;
		}
		Set<String> vistos = new HashSet<>();
		for (Map<String, String> f : fuente(valorDe("tabla", grupo.get("id_tabla"), "nombre"))) {
			String valor = f.get(texto(grupo.get("campo")));
			if (valor == null || !vistos.add(valor)) {
				continue;
			}
			Map<String, Object> r = fila("valor", valor, "campo_descripcion", f.get(texto(grupo.get("campo_descripcion"))));
			if (cumple(null, r, p)) {
				res.add(r);
			}
		}
		return res;
	}

	/** Rows of the concept table tabla(id_tabla); the criteria name its id, code and description columns. */
	static List<Map<String, Object>> conceptoGenerico(Map<String, String> p) {
		String idTabla = p.get("id_tabla");
		Map<String, Object> tran = null;
		for (Map<String, Object> t : filas("transaccion")) {
			if (t.get("id_tabla") != null && (vacio(idTabla) || mismo(t.get("id_tabla"), idTabla))) {
				tran = t;
				break;
			}
		}
		if (vacio(idTabla)) {
			idTabla = tran == null ? null : texto(tran.get("id_tabla"));
		}
		List<Map<String, String>> filasFuente = fuente(valorDe("tabla", idTabla, "nombre"));
		Set<String> columnas = new HashSet<>();
		filasFuente.forEach(f -> columnas.addAll(f.keySet()));
		// A criterion that is not a column name is text typed in the combo: it filters by substring.
		String[][] campos = {{"nombre_id", "id_cpto"}, {"codigo_conceptos", "codigo_conceptos"}, {"descripcion_conceptos", "descripcion_conceptos"}};
		String[] columna = new String[3], escrito = new String[3];
		for (int i = 0; i < 3; i++) {
			String v = p.get(campos[i][0]);
			if (!vacio(v) && columnas.contains(v)) {
				columna[i] = v;
			} else {
				escrito[i] = vacio(v) ? null : v.toLowerCase();
				columna[i] = tran == null ? null : texto(tran.get(campos[i][1]));
			}
		}
		List<Map<String, Object>> res = new ArrayList<>();
		if (columna[0] == null) {
			return res;
		}
		for (Map<String, String> f : filasFuente) {
			String id = f.get(columna[0]), codigo = f.get(texto(columna[1])), descripcion = f.get(texto(columna[2]));
			if (!vacio(p.get("id_conceptos")) && !mismo(id, p.get("id_conceptos"))
					|| escrito[1] != null && !texto(codigo).toLowerCase().contains(escrito[1])
					|| escrito[2] != null && !texto(descripcion).toLowerCase().contains(escrito[2])) {
				continue;
			}
			res.add(fila("id_conceptos", numeroSiPuede(id), "id_tabla", numeroSiPuede(idTabla), "codigo_conceptos", codigo, "descripcion_conceptos", descripcion));
		}
		return res;
	}

	/** One row per asiento: transaccion (id_modulo) -> concepto -> asiento. */
	static List<Map<String, Object>> reporGeneral(Map<String, String> p) {
		List<Map<String, Object>> res = new ArrayList<>();
		for (Map<String, Object> tran : filas("transaccion")) {
			if (!criterio(p, "id_modulo", tran) || !criterio(p, "id_transaccion", tran)) {
				continue;
			}
			for (Map<String, Object> con : filas("concepto")) {
				if (!mismo(con.get("id_transaccion"), tran.get("id_transaccion")) || !criterio(p, "id_concepto", con)) {
					continue;
				}
				for (Map<String, Object> as : filas("asiento")) {
					if (!mismo(as.get("id_concepto"), con.get("id_concepto"))) {
						continue;
					}
					Map<String, Object> cv = porClave("campovalor", as.get("id_campo_valor"));
					res.add(fila("nombre_concepto", con.get("nombre"),
						"id_tipo_comprobante", tran.get("id_tipo_comprobante"),
						"nom_tipo_comprobante", valorDe("tip_com_short", tran.get("id_tipo_comprobante"), "nom_tipo_comprobante"),
						"nombre_valor", cv == null ? null : cv.get("nombre"),
						"nombre_tabla", cv == null ? null : valorDe("tabla", cv.get("id_tabla"), "nombre"),
						"naturaleza", as.get("naturaleza"),
						"nombre", valorDe("grupo", as.get("id_grupo"), "nombre"),
						"catalogo", as.get("catalogo"),
						"auxiliar", as.get("auxiliar"),
						"usa_grupo", as.get("usa_grupo")));
				}
			}
		}
		return res;
	}

	/** The chosen group, or the groups used by the transaction's asientos, with their accounts. */
	static List<Map<String, Object>> reporGrupo(Map<String, String> p) {
		Set<String> usados = null;
		if (!vacio(p.get("id_transaccion"))) {
			usados = new HashSet<>();
			for (Map<String, Object> as : filas("asiento")) {
				Map<String, Object> con = porClave("concepto", as.get("id_concepto"));
				if (Boolean.TRUE.equals(as.get("usa_grupo")) && as.get("id_grupo") != null && con != null && mismo(con.get("id_transaccion"), p.get("id_transaccion"))) {
					usados.add(texto(as.get("id_grupo")));
				}
			}
		}
		List<Map<String, Object>> res = new ArrayList<>();
		for (Map<String, Object> g : filas("grupo")) {
			if (!criterio(p, "id_grupo", g) || usados != null && !usados.contains(texto(g.get("id_grupo")))) {
				continue;
			}
			for (Map<String, Object> cc : filas("campocuenta")) {
				if (mismo(cc.get("id_grupo"), g.get("id_grupo"))) {
					res.add(fila("id_grupo", g.get("id_grupo"), "nombre_grupo", g.get("nombre"), "catalogo", numeroSiPuede(cc.get("catalogo")),
						"auxiliar", cc.get("auxiliar"), "descripcion", cc.get("valor_descripcion"), "valor", cc.get("valor")));
				}
			}
		}
		return res;
	}

	/** campocuenta joined with its group and the names of its account and auxiliary. */
	static List<Map<String, Object>> reporPorGrupo(Map<String, String> p) {
		List<Map<String, Object>> res = new ArrayList<>();
		for (Map<String, Object> cc : filas("campocuenta")) {
			if (!criterio(p, "id_grupo", cc) || !criterio(p, "id_campo_cuenta", cc)) {
				continue;
			}
			res.add(fila("id_grupo", cc.get("id_grupo"), "id_campo_cuenta", cc.get("id_campo_cuenta"),
				"nombre", valorDe("grupo", cc.get("id_grupo"), "nombre"),
				"valor", cc.get("valor"), "valor_descripcion", cc.get("valor_descripcion"),
				"nombre_cuenta", valorDe("subcuenta_digitos", cc.get("catalogo"), "nombre"), "catalogo", cc.get("catalogo"),
				"nombre_auxiliar", valorDe("subcuenta_digitos_aux", cc.get("auxiliar"), "nom_aux"), "auxiliar", cc.get("auxiliar")));
		}
		return res;
	}

	// ------------------------------------------------------------------ batch

	static String ejecutarBatch(Map<String, String> p) throws InterruptedException {
		MEMCACHE.put("batch", "0");
		List<Map<String, Object>> cads;
		try {
			synchronized (BLOQUEO) {
				cads = calcularBatch(p);
			}
		} catch (RuntimeException e) {
			MEMCACHE.put("batch", "100");
			throw e;
		}
		if (cads.isEmpty()) {
			MEMCACHE.put("batch", "100");
			return error("No hay documentos en el rango");
		}
		for (int paso = 1; paso <= 5; paso++) {
			Thread.sleep(1500);
			if (paso == 5) {
				guardarBatch(p, cads);
			}
			MEMCACHE.put("batch", String.valueOf(paso * 20));
		}
		return respuesta(cads);
	}

	static List<Map<String, Object>> calcularBatch(Map<String, String> p) {
		for (String c : new String[] {"id_modulo", "id_transaccion", "fecha_ini", "fecha_fin"}) {
			if (vacio(p.get(c))) {
				throw new Rechazo("El campo " + c + " es obligatorio");
			}
		}
		convertir("int", "id_modulo", p.get("id_modulo"));
		Map<String, Object> tran = porClave("transaccion", convertir("int", "id_transaccion", p.get("id_transaccion")));
		if (tran == null) {
			throw new Rechazo("No existe la transacci\u00f3n " + p.get("id_transaccion"));
		}
		if (!mismo(tran.get("id_modulo"), p.get("id_modulo"))) {
			throw new Rechazo("La transacci\u00f3n " + p.get("id_transaccion") + " no pertenece al m\u00f3dulo " + p.get("id_modulo"));
		}
		LocalDate inicio = fecha(p.get("fecha_ini")), fin = fecha(p.get("fecha_fin"));
		if (fin.isBefore(inicio)) {
			throw new Rechazo("La fecha final es anterior a la inicial");
		}
		// Conceptos and their asientos; the document table is the tabla of their first campovalor.
		List<Map<String, Object>> conceptos = new ArrayList<>();
		Map<Object, List<Map<String, Object>>> asientos = new LinkedHashMap<>();
		Object tablaDocumentos = null;
		for (Map<String, Object> con : filas("concepto")) {
			if (!mismo(con.get("id_transaccion"), tran.get("id_transaccion"))) {
				continue;
			}
			conceptos.add(con);
			List<Map<String, Object>> lista = new ArrayList<>();
			for (Map<String, Object> as : filas("asiento")) {
				if (mismo(as.get("id_concepto"), con.get("id_concepto"))) {
					lista.add(as);
					if (tablaDocumentos == null) {
						tablaDocumentos = valorDe("tabla", valorDe("campovalor", as.get("id_campo_valor"), "id_tabla"), "nombre");
					}
				}
			}
			asientos.put(con.get("id_concepto"), lista);
		}
		String columnaConcepto = tran.get("id_tabla") == null ? null : texto(tran.get("id_cpto"));
		Object cenOp = vacio(p.get("id_cen_op")) ? tran.get("id_cen_op_con") : p.get("id_cen_op");
		Object comprobante = valorDe("tip_com_short", tran.get("id_tipo_comprobante"), "nom_tipo_comprobante");
		List<Map<String, Object>> cads = new ArrayList<>();
		for (Map<String, String> doc : fuente(tablaDocumentos)) {
			LocalDate dia = doc.get("fecha") == null ? null : fecha(doc.get("fecha"));
			if (dia == null || dia.isBefore(inicio) || dia.isAfter(fin)) {
				continue;
			}
			BigDecimal debito = BigDecimal.ZERO, credito = BigDecimal.ZERO;
			boolean aplicado = false;
			for (Map<String, Object> con : conceptos) {
				if (columnaConcepto != null && con.get("id_concepto_generico") != null && !mismo(doc.get(columnaConcepto), con.get("id_concepto_generico"))) {
					continue;
				}
				for (Map<String, Object> as : asientos.get(con.get("id_concepto"))) {
					String formula = texto(as.get("formula"));
					BigDecimal monto = formula.isBlank()
						? numero(doc.get(texto(valorDe("campovalor", as.get("id_campo_valor"), "nombre"))))
						: new Evaluador(formula, doc).evaluar();
					if ("D".equals(as.get("naturaleza"))) {
						debito = debito.add(monto);
					} else {
						credito = credito.add(monto);
					}
					aplicado = true;
				}
			}
			if (aplicado) {
				cads.add(fila("id_cad", siguienteCad++, "id_transaccion", tran.get("id_transaccion"), "nom_tipo_comprobante", comprobante,
					"fecha_cad", dia.toString(), "tot_debito", debito.setScale(2, RoundingMode.HALF_UP),
					"tot_credito", credito.setScale(2, RoundingMode.HALF_UP), "id_cen_op", cenOp == null ? null : texto(cenOp)));
			}
		}
		return cads;
	}

	/** Stores the vouchers, replacing earlier ones of the same transaction and period. */
	static void guardarBatch(Map<String, String> p, List<Map<String, Object>> cads) {
		synchronized (BLOQUEO) {
			LocalDate inicio = fecha(p.get("fecha_ini")), fin = fecha(p.get("fecha_fin"));
			filas("batch").removeIf(f -> mismo(f.get("id_transaccion"), p.get("id_transaccion"))
				&& !fecha(texto(f.get("fecha_cad"))).isBefore(inicio) && !fecha(texto(f.get("fecha_cad"))).isAfter(fin));
			filas("batch").addAll(cads);
		}
	}

	static List<Map<String, Object>> consultarBatch(Map<String, String> p) {
		LocalDate inicio = fecha(p.get("fecha_ini")), fin = fecha(p.get("fecha_fin"));
		List<Map<String, Object>> res = new ArrayList<>();
		for (Map<String, Object> f : filas("batch")) {
			LocalDate dia = fecha(texto(f.get("fecha_cad")));
			if (criterio(p, "id_transaccion", f) && (inicio == null || !dia.isBefore(inicio)) && (fin == null || !dia.isAfter(fin))) {
				res.add(new LinkedHashMap<>(f));
			}
		}
		return res;
	}

	/** Formula of an asiento over one document: $<id_campo_valor>, $C<id_constante>, numbers, + - * / ( ) [ ]. */
	static class Evaluador {
		final String s;
		final Map<String, String> doc;
		int pos;

		Evaluador(String formula, Map<String, String> doc) {
			this.s = formula.replace(" ", "");
			this.doc = doc;
		}

		BigDecimal evaluar() {
			BigDecimal v = suma();
			if (pos < s.length()) {
				throw new Rechazo("F\u00f3rmula no v\u00e1lida: " + s);
			}
			return v;
		}

		BigDecimal suma() {
			BigDecimal v = producto();
			while (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
				v = s.charAt(pos++) == '+' ? v.add(producto()) : v.subtract(producto());
			}
			return v;
		}

		BigDecimal producto() {
			BigDecimal v = factor();
			while (pos < s.length() && (s.charAt(pos) == '*' || s.charAt(pos) == '/')) {
				if (s.charAt(pos++) == '*') {
					v = v.multiply(factor());
				} else {
					BigDecimal d = factor();
					if (d.signum() == 0) {
						throw new Rechazo("Divisi\u00f3n por cero en la f\u00f3rmula: " + s);
					}
					v = v.divide(d, MathContext.DECIMAL64);
				}
			}
			return v;
		}

		BigDecimal factor() {
			if (pos >= s.length()) {
				throw new Rechazo("F\u00f3rmula incompleta: " + s);
			}
			char c = s.charAt(pos);
			if (c == '-') {
				pos++;
				return factor().negate();
			}
			if (c == '(' || c == '[') {
				pos++;
				BigDecimal v = suma();
				char cierre = c == '(' ? ')' : ']';
				if (pos >= s.length() || s.charAt(pos) != cierre) {
					throw new Rechazo("Falta " + cierre + " en la f\u00f3rmula: " + s);
				}
				pos++;
				return v;
			}
			boolean constante = false, campo = false;
			if (c == '$') {
				pos++;
				campo = true;
				if (pos < s.length() && s.charAt(pos) == 'C') {
					pos++;
					constante = true;
				}
			}
			int inicio = pos;
			while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || !campo && s.charAt(pos) == '.')) {
				pos++;
			}
			if (inicio == pos) {
				throw new Rechazo("F\u00f3rmula no v\u00e1lida en la posici\u00f3n " + pos + ": " + s);
			}
			String numeral = s.substring(inicio, pos);
			if (constante) {
				Object valor = valorDe("constante", numeral, "valor_constante");
				if (valor == null) {
					throw new Rechazo("No existe la constante " + numeral);
				}
				return numero(texto(valor));
			}
			if (campo) {
				Object columna = valorDe("campovalor", numeral, "nombre");
				if (columna == null) {
					throw new Rechazo("No existe el campo valor " + numeral);
				}
				return numero(doc.get(texto(columna)));
			}
			return new BigDecimal(numeral);
		}
	}

	// ------------------------------------------------------------------ report export

	static void exportar(HttpExchange ex, String jasper, Map<String, String> p) throws IOException {
		String modulo = INFORMES.get(jasper);
		if (modulo == null) {
			enviar(ex, 404, "text/plain; charset=UTF-8", ("Informe desconocido: " + jasper).getBytes(StandardCharsets.UTF_8), null);
			return;
		}
		List<Map<String, Object>> filas;
		try {
			synchronized (BLOQUEO) {
				filas = operar(false, modulo, "list", p);
			}
		} catch (Rechazo e) {
			enviar(ex, 400, "text/plain; charset=UTF-8", e.getMessage().getBytes(StandardCharsets.UTF_8), null);
			return;
		}
		Set<String> columnas = new LinkedHashSet<>();
		filas.forEach(f -> columnas.addAll(f.keySet()));
		StringBuilder sb = new StringBuilder();
		if ("xls".equalsIgnoreCase(p.get("formato"))) {
			sb.append(String.join(";", columnas)).append("\r\n");
			for (Map<String, Object> f : filas) {
				List<String> celdas = new ArrayList<>();
				for (String c : columnas) {
					String v = texto(f.get(c));
					celdas.add(v.contains(";") || v.contains("\"") || v.contains("\n") ? "\"" + v.replace("\"", "\"\"") + "\"" : v);
				}
				sb.append(String.join(";", celdas)).append("\r\n");
			}
			enviar(ex, 200, "text/csv; charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8), "inline; filename=\"" + jasper + ".csv\"");
			return;
		}
		sb.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>").append(html(jasper)).append("</title></head>\n<body>\n<h1>")
			.append(html(jasper)).append("</h1>\n<table border=\"1\">\n<tr>");
		for (String c : columnas) {
			sb.append("<th>").append(html(c)).append("</th>");
		}
		sb.append("</tr>\n");
		for (Map<String, Object> f : filas) {
			sb.append("<tr>");
			for (String c : columnas) {
				sb.append("<td>").append(html(texto(f.get(c)))).append("</td>");
			}
			sb.append("</tr>\n");
		}
		sb.append("</table>\n<p>").append(filas.size()).append(" registros</p>\n</body></html>\n");
		enviar(ex, 200, "text/html; charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8), "inline; filename=\"" + jasper + ".html\"");
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
