package net.oblabex.client.util.menu;

import com.smartgwt.client.data.DataSource;

/**
 * Fuente de las entradas hijas del menu principal.
 */
public interface MenuDSInterfaz {

	/** Atributo con el rotulo de la entrada. */
	public String getAtributoTitulo();

	/** Atributo booleano que marca una entrada sin hijos. */
	public String getAtributoHoja();

	/** Atributos de la entrada padre que se envian como criterio para traer sus hijos. */
	public String[] getAtributosDeConsulta();

	/**
	 * Queried once per non-leaf entry, with criteria built from getAtributosDeConsulta.
	 */
	public DataSource getDataSource();
}
