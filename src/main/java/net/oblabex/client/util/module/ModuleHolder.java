package net.oblabex.client.util.module;

/**
 * Guarda el InterfazModuleHolder de la aplicacion, para que el menu abra las pantallas.
 */
public class ModuleHolder {

	private static ModuleHolder instance;

	private InterfazModuleHolder mHolder;

	private ModuleHolder() {
	}

	public static ModuleHolder getInstance() {
		if (instance == null)
			instance = new ModuleHolder();
		return instance;
	}

	public InterfazModuleHolder getmHolder() {
		return mHolder;
	}

	/**
	 * Must be set before menu data arrives, because MainMenu reads it while building entries and
	 * on each click.
	 */
	public void setmHolder(InterfazModuleHolder mHolder) {
		this.mHolder = mHolder;
	}
}
