/*
 * Singleton factory for this module's modal windows; modalSeleccionCompañias returns a new,
 * centred 550x380 window whose OK button reads Seleccionar, and the caller fills it with actions
 * and opens it.
 */
package net.oblabex.interfaz.client;

import com.smartgwt.client.types.Alignment;

import net.oblabex.client.util.winModal.WinModal;

public class WinModalInterfazContable
{
	//-----------------------------------------------------------------------
	private static WinModalInterfazContable instance;
	
	//-----------------------------------------------------------------------
	private WinModalInterfazContable(){}
	
	//-----------------------------------------------------------------------
	public static WinModalInterfazContable getInstance(){
		if(instance==null)
			instance = new WinModalInterfazContable();
		return instance;
	}
	
	//-----------------------------------------------------------------------
	/**
	 * Seleccionar Compañia.
	 * @return la ventana modal para seleccionar la compañía
	 */
	public WinModal modalSeleccionCompañias()
	{
		// A fresh window is made on each call, so every selection dialog starts without actions
		// from an earlier one.
		WinModal winModal = new WinModal();
		winModal.setWidth(550);
		winModal.setHeight(380);
		winModal.setAlign(Alignment.CENTER);
		winModal.setTituloBotonOK("Seleccionar");
		return winModal;
	}

}
