/*
 * Builds a combo item for picking a transaction from the shared TransaccionDS instance; it stores
 * id_transaccion and shows and sorts by nombre.
 */
package net.oblabex.interfaz.client.mod.cc;

import com.smartgwt.client.widgets.grid.ListGridField;

import net.oblabex.client.util.cc.CcBasic;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.transaction.TransaccionDS;

public class CcTransaccion extends CcBasic {

	private TransaccionDS trans=TransaccionDS.getInstance();

	public CcTransaccion() {
		super(TransaccionDS.Fields.id_transaccion.toString(), "Transacción");

		// A query-type source feeds the options directly; other types use getConsultaDS.
		if(trans.TYPE.toString().equals(BaseDataSource.TypeDS.QUERY.toString())){
			setOptionDataSource(trans);
		}else{
			setOptionDataSource(trans.getConsultaDS());
		}
		
		// The drop-down shows only descripcion, while the closed item shows nombre.
		ListGridField desc=new ListGridField(TransaccionDS.Fields.descripcion.toString());
		
		setPickListFields(desc);
		setValueField(TransaccionDS.Fields.id_transaccion.toString());
		setDisplayField(TransaccionDS.Fields.nombre.toString());
		setSortField(TransaccionDS.Fields.nombre.toString());
		setShowPickerIcon(true);
		setPickListWidth(300);
		setWidth(300);
		setOnClickClear(true);
	}

}
