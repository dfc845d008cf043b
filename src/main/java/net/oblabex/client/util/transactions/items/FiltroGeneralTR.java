package net.oblabex.client.util.transactions.items;

import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.ds.BaseDataSource;

/**
 * Pantalla de informe: filtro, grilla con las filas de una fuente de consulta y exportacion. No
 * lista nada hasta que se filtra.
 */
public abstract class FiltroGeneralTR extends CompoundEditorTR {

	public FiltroGeneralTR(BaseDataSource dataSource) {
		// true means nothing is fetched in the constructor. The grid stays empty until the user
		// filters.
		super(dataSource, true);
	}

	/**
	 * Declared abstract again, so every report screen must handle row selection.
	 */
	@Override
	protected abstract void cambiaSelectedRecord(ListGridRecord listGridRecord);
}
