package net.oblabex.client.util.ds;

import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.OperationBinding;
import com.smartgwt.client.data.RestDataSource;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.HiddenItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.oblabex.client.util.ServicesPropertiesHandler;

/**
 * Fuente REST de un modulo del servidor: JSON, operaciones por parametros POST, una URL por
 * accion (list, add, update, remove) y los parametros adicionales de la aplicacion en cada
 * peticion. Las subclases definen campos, columnas de grilla e items de formulario.
 */
public abstract class BaseDataSource extends RestDataSource {

	public static enum TypeDS {
		/** Solo consulta. */
		QUERY,
		/** Consulta, alta, modificacion y borrado. */
		CRUD
	}

	/**
	 * Fixed at construction; it decides which operations get bindings.
	 */
	public final TypeDS TYPE;

	private final String mod_name;

	private final String jasper_name;

	private final String urlBase;

	private RestDataSource consultaDS;

	/**
	 * Uses the main service URLs.
	 */
	public BaseDataSource(TypeDS typeDS, String mod_name, String jasper_name) {
		this(typeDS, mod_name, jasper_name, null);
	}

	/**
	 * @param urlAlterna base de otro servicio en lugar del principal; null usa el principal
	 */
	public BaseDataSource(TypeDS typeDS, String mod_name, String jasper_name, String urlAlterna) {
		this.TYPE = typeDS;
		this.mod_name = mod_name;
		this.jasper_name = jasper_name;
		// Null means URLs come from ServicesPropertiesHandler.
		this.urlBase = urlAlterna;
		// El ID es el nombre del modulo (RelActividadDS se refiere a si misma por el); si otra
		// fuente ya lo tiene, esta queda con un ID generado.
		if (DataSource.getDataSource(mod_name) == null)
			setID(mod_name);
		// defineDataSourceFields runs inside this constructor, so subclass instance fields are not
		// yet initialized when it is called.
		configurar(this, typeDS, defineDataSourceFields());
	}

	private void configurar(RestDataSource ds, TypeDS tipo, DataSourceField[] campos) {
		// With null fields the source gets no field definitions rather than failing.
		if (campos != null)
			ds.setFields(campos);
		List<OperationBinding> operaciones = new ArrayList<OperationBinding>();
		// QUERY binds only fetch; CRUD binds all four. Every operation is sent as POST parameters.
		for (DSOperationType op : tipo == TypeDS.CRUD
				? new DSOperationType[] { DSOperationType.FETCH, DSOperationType.ADD, DSOperationType.UPDATE, DSOperationType.REMOVE }
				: new DSOperationType[] { DSOperationType.FETCH }) {
			OperationBinding operacion = new OperationBinding();
			operacion.setOperationType(op);
			operacion.setDataProtocol(DSProtocol.POSTPARAMS);
			operaciones.add(operacion);
		}
		ds.setOperationBindings(operaciones.toArray(new OperationBinding[0]));
		ds.setDataFormat(DSDataFormat.JSON);
	}

	private String getUrl(String accion) {
		// With an alternate base B, module m and action list, this gives B + "m/list", so B needs
		// its own trailing slash.
		return urlBase == null ? ServicesPropertiesHandler.getInstance().getUser_url(accion, mod_name) : urlBase + mod_name + "/" + accion;
	}

	/**
	 * Cada peticion va a la URL de su accion con los parametros adicionales vigentes.
	 */
	@Override
	protected Object transformRequest(DSRequest dsRequest) {
		// Fetch, and any operation type not named here, maps to list.
		String accion = dsRequest.getOperationType() == DSOperationType.ADD ? "add"
				: dsRequest.getOperationType() == DSOperationType.UPDATE ? "update"
				: dsRequest.getOperationType() == DSOperationType.REMOVE ? "remove" : "list";
		// The URL is rebuilt on every request, so changes to the additional properties apply to
		// the next one.
		dsRequest.setActionURL(getUrl(accion) + ServicesPropertiesHandler.getInstance().getAdicionales());
		return super.transformRequest(dsRequest);
	}

	/**
	 * Fuente de solo consulta sobre el mismo modulo, para las opciones de los combos.
	 */
	public DataSource getConsultaDS() {
		// Created on the first call; later calls return the same source.
		if (consultaDS == null) {
			consultaDS = new RestDataSource() {
				@Override
				protected Object transformRequest(DSRequest dsRequest) {
					// Every operation on this source goes to list, whatever its type.
					dsRequest.setActionURL(getUrl("list") + ServicesPropertiesHandler.getInstance().getAdicionales());
					return super.transformRequest(dsRequest);
				}
			};
			// Its fields come from a fresh defineDataSourceFields call, not from this source's
			// field objects.
			configurar(consultaDS, TypeDS.QUERY, defineDataSourceFields());
		}
		return consultaDS;
	}

	public String getMod_name() {
		return mod_name;
	}

	public String getJasper_name() {
		return jasper_name;
	}

	/**
	 * Items del formulario de edicion: primero los de defineReplaceFieldItem(), en su orden, y
	 * luego un item por cada campo de la fuente que ninguno reemplaza (oculto si el campo lo es).
	 */
	public FormItem[] armarItemsFormulario() {
		List<FormItem> items = new ArrayList<FormItem>();
		Set<String> nombres = new HashSet<String>();
		FormItem[] reemplazos = defineReplaceFieldItem();
		if (reemplazos != null)
			for (FormItem item : reemplazos) {
				items.add(item);
				// Replacement names are recorded so the source fields they match are skipped
				// below.
				nombres.add(item.getName());
			}
		for (DataSourceField campo : getFields())
			if (!nombres.contains(campo.getName()))
				items.add(Boolean.TRUE.equals(campo.getHidden()) ? new HiddenItem(campo.getName()) : new FormItem(campo.getName()));
		return items.toArray(new FormItem[0]);
	}

	public abstract DataSourceField[] defineDataSourceFields();

	public abstract ListGridField[] defineListGridFields();

	public abstract FormItem[] defineReplaceFieldItem();
}
