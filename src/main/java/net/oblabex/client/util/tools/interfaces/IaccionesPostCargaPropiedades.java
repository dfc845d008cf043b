package net.oblabex.client.util.tools.interfaces;

/**
 * Lo que se ejecuta cuando las propiedades de la aplicacion ya se cargaron.
 */
public interface IaccionesPostCargaPropiedades {

	/**
	 * Not called when the properties fetch fails.
	 */
	public void continuar();
}
