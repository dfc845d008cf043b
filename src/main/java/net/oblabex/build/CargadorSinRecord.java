package net.oblabex.build;

import java.net.URL;

/**
 * Cargador de clases del sistema para el compilador GWT (no es codigo de la aplicacion). SmartGWT
 * 2.5 importa com.smartgwt.client.data.* y el compilador GWT, bajo JDK 17, tambien ve
 * java.lang.Record, por lo que el nombre Record queda ambiguo. El compilador busca los tipos
 * binarios con getResource del cargador del hilo; aqui java/lang/Record.class no se encuentra.
 */
public class CargadorSinRecord extends ClassLoader {

	public CargadorSinRecord(ClassLoader padre) {
		super(padre);
	}

	@Override
	public URL getResource(String nombre) {
		// Only this exact resource name is hidden; every other lookup, including other java/lang
		// classes, still goes to the parent loader.
		if ("java/lang/Record.class".equals(nombre))
			return null;
		return super.getResource(nombre);
	}
}
