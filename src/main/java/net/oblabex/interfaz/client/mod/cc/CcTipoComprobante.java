/*
 * Builds a combo item for picking a comprobante type from the shared TipoComprobanteDS instance;
 * it stores id_tipo_comprobante, lists nom_corto and nom_tipo_comprobante in the drop-down, and
 * sorts by nom_corto.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.contab.TipoComprobanteDS;

public class CcTipoComprobante extends CcBasic {

	private TipoComprobanteDS consultaDS = TipoComprobanteDS.getInstance();

	public CcTipoComprobante() {
		super(TipoComprobanteDS.Fields.id_tipo_comprobante.toString(), "Tipo Comprobante");

		// A query-type source feeds the options directly; other types use getConsultaDS.
		if (consultaDS.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())) {
			setOptionDataSource(consultaDS);
		} else {
			setOptionDataSource(consultaDS.getConsultaDS());
		}

		ListGridField nom_corto = new ListGridField(TipoComprobanteDS.Fields.nom_corto.toString(), 80);
		ListGridField nom_tipo_comprobante = new ListGridField(TipoComprobanteDS.Fields.nom_tipo_comprobante.toString());

		setPickListFields(nom_corto, nom_tipo_comprobante);
		setValueField(TipoComprobanteDS.Fields.id_tipo_comprobante.toString());
		// The shown text comes from completo, which is not one of the drop-down columns, so the
		// closed item can read differently from the list rows.
		setDisplayField(TipoComprobanteDS.Fields.completo.toString());
		setSortField(TipoComprobanteDS.Fields.nom_corto.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}
}
