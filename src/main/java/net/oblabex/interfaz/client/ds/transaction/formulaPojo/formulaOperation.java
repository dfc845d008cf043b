/*
 * Maps four arithmetic operations to the operator symbol that getStrVal returns.
 */
package net.oblabex.interfaz.client.ds.transaction.formulaPojo;

public enum formulaOperation {
	PLUS("+"), MINUS("-"), BY("*"), DIVIDED_BY("/");
	private String strVal;
	private formulaOperation(String strVal) {
		this.strVal = strVal;
	}
	
	public String getStrVal() {
		return strVal;
	}
}
