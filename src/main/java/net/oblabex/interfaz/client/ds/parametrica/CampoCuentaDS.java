/*
 * Configures the CRUD data source for "campocuenta" records, which map a group and a field value
 * to an accounting account and an optional auxiliary. Besides its field and column lists, it
 * builds the replacement form items: an account picker, and an auxiliary picker that starts
 * disabled. Picking an account enables the auxiliary and makes it required only when the selected
 * account record has usa_auxiliar set, and it then filters auxiliaries by that account. Clicking
 * the account picker clears both and disables the auxiliary again.
 */
package net.oblabex.interfaz.client.ds.parametrica;

import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGridField;

import java.util.ArrayList;
import java.util.Collection;

import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.interfaz.client.ds.contab.CuentaContabDS;
import net.oblabex.interfaz.client.mod.cc.CcAuxiliarcontab;
import net.oblabex.interfaz.client.mod.cc.CcCampoGenerico;
import net.oblabex.interfaz.client.mod.cc.CcCuentaContab;

public class CampoCuentaDS extends BaseDataSource {

	/**
	 * instance 
	 */
	private static CampoCuentaDS instance;

	/**
	 * campo, nombre_gru and digitos are not declared as data-source fields, and digitos is only
	 * used as the filter attribute sent to the auxiliary picker.
	 */
	public enum Fields{
		id_campo_cuenta,
		id_grupo,
		valor,
		valor_descripcion,
		catalogo,
		auxiliar,
		campo,
		nombre_gru,
		digitos
	}

	public static CampoCuentaDS getInstance()
	{
		if(instance == null)
			instance = new CampoCuentaDS(TypeDS.CRUD,"campocuenta",null);
		return instance;
	}

	public CampoCuentaDS(TypeDS typeds,String mod_name, String jasper_name) {
		super(typeds, mod_name, jasper_name);
	}

	@Override
	public DataSourceField[] defineDataSourceFields() {

		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();

		DataSourceField f;

		// The braces after each constructor are plain blocks that group that field's setters, and
		// they run in order right after it.
		f = new DataSourceField( Fields.id_campo_cuenta.toString(), FieldType.INTEGER, "Id Cuenta"); {
			f.setPrimaryKey(true);
			f.setHidden(true);
		}
		fieldsDS.add(f);

		f = new DataSourceField( Fields.id_grupo.toString(), FieldType.INTEGER, "Grupo" ); {
			f.setRequired(true);
		}

		fieldsDS.add(f);

		f = new DataSourceField( Fields.valor.toString(), FieldType.TEXT, "Valor", 100 );{
			f.setRequired(true);
		}

		fieldsDS.add(f);

		f = new DataSourceField( Fields.valor_descripcion.toString(), FieldType.TEXT, "Descripción" );{}

		fieldsDS.add(f);

		f = new DataSourceField( Fields.catalogo.toString(), FieldType.TEXT, "Cuenta Contable", 100);{
			f.setRequired(true);
		}

		fieldsDS.add(f);

		f = new DataSourceField( Fields.auxiliar.toString(), FieldType.TEXT, "Auxiliar", 100 );{

		}

		fieldsDS.add(f);

		return  fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f;

		f = new ListGridField( Fields.valor.toString(), "Valor Campo",100);

		fields.add(f);

		f = new ListGridField( Fields.valor_descripcion.toString(), "Descripción Campo");

		fields.add(f);

		f = new ListGridField( Fields.catalogo.toString(), "Cuenta Contable");{
			f.setAlign(Alignment.RIGHT);
		}

		fields.add(f);

		f = new ListGridField( Fields.auxiliar.toString(), "Auxiliar");{
			f.setAlign(Alignment.RIGHT);
		}

		fields.add(f);


		return  fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {

		// The item names match the field names, so the form binds these pickers to the catalogo
		// and auxiliar values of the record.
		final CcAuxiliarcontab auxiliar= new CcAuxiliarcontab();
			auxiliar.setName(CampoCuentaDS.Fields.auxiliar.toString());
		final CcCuentaContab cuenta= new CcCuentaContab();
			cuenta.setName(CampoCuentaDS.Fields.catalogo.toString());

			auxiliar.setDisabled(true);

		cuenta.addChangedHandler(new ChangedHandler() {

			@Override
			public void onChanged(ChangedEvent event) {
				if(cuenta.getSelectedRecord() != null)
				{
					// A six-character value such as 110505 triggers a fetch filtered by "input"
					// with that value. Shorter or longer values skip the fetch and only run the
					// check below.
					if(cuenta.getValue().toString().length() == 6)
					{
						cuenta.addAttributeFilter("input",cuenta.getValueAsString());
						cuenta.fetchData(new DSCallback() {

							@Override
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								// Runs after the response returns and repeats the auxiliary check
								// against whatever record is selected at that point.
								if(cuenta.getSelectedRecord().getAttributeAsBoolean(CuentaContabDS.Fields.usa_auxiliar.toString()))
								{
									auxiliar.addAttributeFilter(CampoCuentaDS.Fields.digitos.toString(),cuenta.getValueAsString());
										auxiliar.enable();
										auxiliar.setRequired(true);
								}
								else
								{
										auxiliar.setRequired(false);
										auxiliar.disable();
								}

							}
						});
					}

					// Runs right away on every change that has a selected record. For a
					// six-character value, the auxiliary is therefore set once now and again when
					// the fetch returns.
					if(cuenta.getSelectedRecord().getAttributeAsBoolean(CuentaContabDS.Fields.usa_auxiliar.toString()))
					{
							auxiliar.addAttributeFilter(CampoCuentaDS.Fields.digitos.toString(),cuenta.getValueAsString());
							auxiliar.enable();
							auxiliar.setRequired(true);
					}
					else
					{
							auxiliar.setRequired(false);
							auxiliar.disable();
					}
				}
			}
		});
			cuenta.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(ClickEvent event) {
					// The auxiliary is cleared too, so it holds no value tied to an account that
					// is no longer chosen.
					cuenta.clearValue();
					auxiliar.setRequired(false);
					auxiliar.disable();
					auxiliar.clearValue();
				}
			});
		CcCampoGenerico camp= new CcCampoGenerico();
		FormItem[] array= {cuenta,auxiliar,camp};
		return array;
	}

}
