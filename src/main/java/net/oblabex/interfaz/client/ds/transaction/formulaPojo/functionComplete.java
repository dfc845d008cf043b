/*
 * Mutable holder for one formula term: a CcCampoValor field picker, a CCConstante constant picker
 * and an operator string. Values are set and read through plain accessors, with no checks, so any
 * of the three may be null or any text.
 */
package net.oblabex.interfaz.client.ds.transaction.formulaPojo;

import net.oblabex.interfaz.client.mod.cc.CCConstante;
import net.oblabex.interfaz.client.mod.cc.CcCampoValor;

public class functionComplete {
	private CcCampoValor campo;
	private CCConstante constante;
	private String operador;
	public CcCampoValor getCampo() {
		return campo;
	}
	public CCConstante getConstante() {
		return constante;
	}
	public String getOperador() {
		return operador;
	}
	public void setCampo(CcCampoValor campo) {
		this.campo = campo;
	}
	public void setConstante(CCConstante constante) {
		this.constante = constante;
	}
	public void setOperador(String operador) {
		this.operador = operador;
	}
}
