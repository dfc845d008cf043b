package net.oblabex.client.util.entryPoints;

import com.google.gwt.user.client.Window;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.widgets.form.DynamicForm;

import java.util.List;
import java.util.Map;

import net.oblabex.client.util.plantillas.InterfazModulo;

/**
 * Entrada de una aplicacion: toma los parametros de la URL, deja que la aplicacion ajuste sus
 * parametros adicionales y arranca el modulo segun el tipo de ingreso.
 */
public abstract class IngresoPrincipalEP {

	public static enum TipoIngreso {
		/** Sin autenticacion: el modulo arranca de inmediato. */
		INGRESO_PUBLICO
	}

	/**
	 * Arranca la aplicacion.
	 */
	public void run() {
		Record parametrosUrl = new Record();
		for (Map.Entry<String, List<String>> parametro : Window.Location.getParameterMap().entrySet())
			parametrosUrl.setAttribute(parametro.getKey(), parametro.getValue().get(0));
		// Runs before the module starts, so whatever it changes is already in place at start-up.
		modificarAdicionalesApp(parametrosUrl);
		// Only the public type starts the module here; for any other value run returns without
		// starting it.
		if (defineTipoIngreso() == TipoIngreso.INGRESO_PUBLICO)
			defineModulo().iniciarModulo(parametrosUrl, null);
	}

	/**
	 * Recibe los parametros de la URL antes de que el modulo arranque.
	 */
	protected abstract void modificarAdicionalesApp(Record parametrosUrl);

	protected abstract TipoIngreso defineTipoIngreso();

	/** Formulario de ingreso; null en el ingreso publico. */
	protected abstract DynamicForm defineFormulario();

	/** Titulo del ingreso; null en el ingreso publico. */
	protected abstract String defineTitulo();

	/** Fuente que valida el acceso; null en el ingreso publico. */
	protected abstract DataSource defineDataSourceAcceso();

	/** Atributo de acceso de esa fuente; null en el ingreso publico. */
	protected abstract String defineNombreAtributoAcceso();

	/** Modulo que arranca la aplicacion. */
	protected abstract InterfazModulo defineModulo();

	/** Si el ingreso usa la fuente de acceso; false en el ingreso publico. */
	protected abstract boolean defineUsaDataSource();
}
