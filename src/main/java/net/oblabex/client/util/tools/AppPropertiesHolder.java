package net.oblabex.client.util.tools;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.OperationBinding;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.data.RestDataSource;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.Window;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.tools.interfaces.IaccionesPostCargaPropiedades;
import net.oblabex.client.util.winModal.WinModalError;

/**
 * Propiedades de la aplicacion: las del modulo "tablapropiedades" del servidor (grupo
 * APLICACION), cargadas una vez al inicio, y las que la aplicacion agrega por grupo.
 */
public class AppPropertiesHolder {

	public static final String GRUPO_APLICACION = "APLICACION";

	private static AppPropertiesHolder instance;

	/**
	 * Keyed by name across all groups, so a name put in one group replaces the same name in
	 * another. A re-put name keeps its first position.
	 */
	private final Map<String, Propiedad> propiedades = new LinkedHashMap<String, Propiedad>();

	private final Map<String, String> titulosAlternos = new HashMap<String, String>();

	/**
	 * Una propiedad: nombre, valor y grupo.
	 */
	public static class Propiedad {
		private final String nombre;
		private final String valor;
		private final String grupo;

		public Propiedad(String nombre, String valor, String grupo) {
			this.nombre = nombre;
			this.valor = valor;
			this.grupo = grupo;
		}

		public String getNombre() {
			return nombre;
		}

		public String getValue() {
			return valor;
		}

		public String getGrupo() {
			return grupo;
		}
	}

	private AppPropertiesHolder() {
	}

	public static AppPropertiesHolder getInstance() {
		if (instance == null)
			instance = new AppPropertiesHolder();
		return instance;
	}

	/**
	 * Trae las filas (nombre, valor) de "tablapropiedades" y luego llama a continuar(). Si la
	 * consulta falla se muestra el error y la aplicacion no sigue.
	 */
	public void cargarPropiedadesAplicacion(final IaccionesPostCargaPropiedades acciones) {
		// A plain source built for this single fetch, with only nombre and valor.
		RestDataSource ds = new RestDataSource();
		ds.setFields(new DataSourceField("nombre", FieldType.TEXT), new DataSourceField("valor", FieldType.TEXT));
		OperationBinding fetch = new OperationBinding();
		fetch.setOperationType(DSOperationType.FETCH);
		fetch.setDataProtocol(DSProtocol.POSTPARAMS);
		ds.setOperationBindings(fetch);
		ds.setDataFormat(DSDataFormat.JSON);
		// Uses the main service URL with no additional parameters.
		ds.setFetchDataURL(ServicesPropertiesHandler.getInstance().getUser_url("list", "tablapropiedades"));
		ds.fetchData(null, new DSCallback() {

			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				WinModalError.mostrarMensaje(response, rawData, request);
				// On failure continuar is never called, so the start-up sequence stops here.
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS)
					return;
				for (Record r : response.getData())
					putProperty(r.getAttribute("nombre"), r.getAttribute("valor"), GRUPO_APLICACION);
				acciones.continuar();
			}
		});
	}

	/**
	 * La propiedad de aplicacion con ese nombre, o null si no existe.
	 */
	public Propiedad getPropiedadAplicacion(String nombre) {
		Propiedad p = propiedades.get(nombre);
		// A name found in another group is reported as missing.
		return p != null && GRUPO_APLICACION.equals(p.getGrupo()) ? p : null;
	}

	/**
	 * El valor de la propiedad con ese nombre en cualquier grupo, o null.
	 */
	public String getProperty(String nombre) {
		Propiedad p = propiedades.get(nombre);
		// Returns null both when the name is absent and when its stored value is null.
		return p == null ? null : p.getValue();
	}

	public void putProperty(String nombre, String valor, String grupo) {
		propiedades.put(nombre, new Propiedad(nombre, valor, grupo));
	}

	/**
	 * Las propiedades de un grupo, en el orden en que se agregaron.
	 */
	public List<Propiedad> getPropiedades(String grupo) {
		List<Propiedad> lista = new ArrayList<Propiedad>();
		for (Propiedad p : propiedades.values())
			if (p.getGrupo().equals(grupo))
				lista.add(p);
		return lista;
	}

	/**
	 * Titulo con que se muestra una propiedad en lugar de su nombre.
	 */
	public void setKeyTituloAlterno(String nombre, String titulo) {
		// Affects only the display in verAplicacionPropiedades; lookups still use the name.
		titulosAlternos.put(nombre, titulo);
	}

	/**
	 * Muestra todas las propiedades en una ventana.
	 */
	public void verAplicacionPropiedades() {
		ListGrid grilla = new ListGrid();
		grilla.setWidth100();
		grilla.setHeight100();
		grilla.setFields(new ListGridField("nombre", "Propiedad"), new ListGridField("valor", "Valor"), new ListGridField("grupo", "Grupo"));
		List<ListGridRecord> filas = new ArrayList<ListGridRecord>();
		for (Propiedad p : propiedades.values()) {
			ListGridRecord r = new ListGridRecord();
			// containsKey is used, so an alternate title mapped to null still replaces the name.
			r.setAttribute("nombre", titulosAlternos.containsKey(p.getNombre()) ? titulosAlternos.get(p.getNombre()) : p.getNombre());
			r.setAttribute("valor", p.getValue());
			r.setAttribute("grupo", p.getGrupo());
			filas.add(r);
		}
		// The grid is a snapshot; later changes need another call.
		grilla.setData(filas.toArray(new ListGridRecord[0]));
		Window ventana = new Window();
		ventana.setTitle("Propiedades Aplicación");
		ventana.setWidth(500);
		ventana.setHeight(300);
		// Each call opens a new modal window.
		ventana.setIsModal(true);
		ventana.centerInPage();
		ventana.addItem(grilla);
		ventana.show();
	}
}
