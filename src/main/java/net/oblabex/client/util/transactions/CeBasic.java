package net.oblabex.client.util.transactions;

import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.layout.VLayout;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;

/**
 * Mantenimiento simple de una fuente: grilla con todos sus registros y formulario para crear,
 * editar y eliminar.
 */
public class CeBasic extends VLayout {

	/**
	 * Both filter groups return null, so the base hides the filter layout. The export buttons
	 * appear only when the source gives a report name.
	 */
	public CeBasic(final BaseDataSource dataSource) {
		setWidth100();
		setHeight100();
		CompoundEditorTR editor = new CompoundEditorTR(dataSource) {

			@Override
			protected FormItem[] generarFilterItems() {
				return null;
			}

			@Override
			protected FormItem[] filterFechas() {
				return null;
			}

			@Override
			protected String defineServicioJasper() {
				return dataSource.getJasper_name();
			}
		};
		addMember(editor.getComponent());
	}
}
