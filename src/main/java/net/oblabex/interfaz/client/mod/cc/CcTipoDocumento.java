/*
 * Builds a combo item for picking a document type from the shared TipoDocumentoDS instance; it
 * stores id_td, shows nombre, and lists cod_td and nombre in the drop-down.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.contab.TipoDocumentoDS;

public class CcTipoDocumento extends CcBasic {

	private TipoDocumentoDS consultaDS = TipoDocumentoDS.getInstance();

	public CcTipoDocumento() {
		super(TipoDocumentoDS.Fields.id_td.toString(), "Tipo Documento");

		// A query-type source feeds the options directly; other types use getConsultaDS.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		// The cod_td column is fixed at 80 pixels and also sets the sort order, while the chosen
		// entry displays as nombre.
		ListGridField cod_td = new ListGridField(TipoDocumentoDS.Fields.cod_td.toString(), 80);
		ListGridField nombre = new ListGridField(TipoDocumentoDS.Fields.nombre.toString());

		setPickListFields(cod_td, nombre);
		setValueField(TipoDocumentoDS.Fields.id_td.toString());
		setDisplayField(TipoDocumentoDS.Fields.nombre.toString());
		setSortField(TipoDocumentoDS.Fields.cod_td.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
