package net.oblabex.client.util.tools.interfaces;

/**
 * Grupos de propiedades de la aplicacion. Las propiedades del grupo ADICIONALES viajan como
 * parametros en cada peticion al servidor.
 */
public enum GruposHolder {
	/**
	 * Matched against stored property groups through toString(), which is the constant name.
	 */
	ADICIONALES
}
