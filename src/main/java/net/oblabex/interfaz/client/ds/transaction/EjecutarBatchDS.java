/*
 * Describes the "batch" module as two separate field sets. The data-source fields are the run
 * parameters: module, transaction, and a start and end date, all required. The grid columns show
 * per-CAD results with debit and credit totals, and none of those columns is among the declared
 * data-source fields. The two money columns share one CellFormat that builds a formatter for each
 * of them.
 */
package net.oblabex.interfaz.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.CellFormat;

public class EjecutarBatchDS extends BaseDataSource {

    /**
     * Built on the first getInstance call and reused afterwards.
     */
    private static EjecutarBatchDS instance;
	public enum Fields {
		id_modulo,
        id_transaccion,
        fecha_ini,
        fecha_fin,
        id_cad,        
		tot_debito,
		tot_credito,
		fecha_cad, 
		nom_tipo_comprobante;
	};
	
	public static EjecutarBatchDS getInstance() {
        if (instance == null) {
            instance = new EjecutarBatchDS(TypeDS.CRUD, "batch", null);
        }
        return instance;
    }
	
	public EjecutarBatchDS(TypeDS typeDS, String mod_name, String jasper_name) {
		super(typeDS, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		DataSourceField f = new DataSourceField(Fields.id_modulo.toString(), FieldType.INTEGER, "M\u00f3dulo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		// The transaction is both the primary key and required; the module is required but is not
		// part of the key.
		f = new DataSourceField(Fields.id_transaccion.toString(), FieldType.INTEGER, "Transacci\u00f3n");
		f.setPrimaryKey(true);
		f.setRequired(true);
		fieldsDS.add(f);
				
		f = new DataSourceField(Fields.fecha_ini.toString(), FieldType.DATE, "Fecha Inicial");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.fecha_fin.toString(), FieldType.DATE, "Fecha Final");
		f.setRequired(true);
		fieldsDS.add(f);
		
		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		Collection<ListGridField> fields = new ArrayList<ListGridField>();
		// One CellFormat serves both money columns; buildCellFormatter is called once per column
		// with the MONEY format.
		CellFormat cellFormat = new CellFormat();

		ListGridField f = new ListGridField(Fields.id_cad.toString(), "CAD");
		fields.add(f);
		
		f = new ListGridField(Fields.nom_tipo_comprobante.toString(), "Tipo Comprobante");
		fields.add(f);
		
		f = new ListGridField(Fields.fecha_cad.toString(), "Fecha CAD");
		// Dates are centred and amounts right-aligned so the digits line up down the column.
		f.setAlign(Alignment.CENTER);
		fields.add(f);

		f = new ListGridField(Fields.tot_debito.toString(), "Total D\u00e9bito");
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(cellFormat.buildCellFormatter(new CellFormat.Format[] {CellFormat.Format.MONEY}));
		fields.add(f);

		f = new ListGridField(Fields.tot_credito.toString(), "Total Cr\u00e9dito");
		f.setAlign(Alignment.RIGHT);
		f.setCellFormatter(cellFormat.buildCellFormatter(new CellFormat.Format[] {CellFormat.Format.MONEY}));
		fields.add(f);
		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		// Returns null instead of form items.
		return null;
	}
}
