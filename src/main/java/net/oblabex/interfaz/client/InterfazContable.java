/*
 * Entry point of the accounting-interface client: on module load it asks the application
 * properties holder to load the app's properties and passes itself as the post-load actions
 * object. continuar then installs this module's command holder and starts the inherited flow with
 * run. The define overrides set that flow to a public entry with no login form, title or access
 * data source, and name ModuloInterfazContable as the module to start. modificarAdicionalesApp
 * looks up a third party by the URL's nitocc value and stores its id as the id_username property.
 */
package net.oblabex.interfaz.client;

import com.google.gwt.core.client.EntryPoint;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.types.DateDisplayFormat;
import com.smartgwt.client.widgets.form.DynamicForm;

import net.oblabex.client.util.entryPoints.IngresoPrincipalEP;
import net.oblabex.client.util.module.ModuleHolder;
import net.oblabex.client.util.plantillas.InterfazModulo;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.interfaces.GruposHolder;
import net.oblabex.client.util.tools.interfaces.IaccionesPostCargaPropiedades;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.interfaz.client.ds.contab.TerceroDS;

public class InterfazContable extends IngresoPrincipalEP implements EntryPoint
,IaccionesPostCargaPropiedades
{
	public static final String FORMATO_DATE = "dd/MM/yyyy";
	public static final DateDisplayFormat DATE_DISPLAY_FORMAT = DateDisplayFormat.TOEUROPEANSHORTDATE;
	private DynamicForm form;
	private String admin;
	private String modulo;
	public void onModuleLoad() {
		AppPropertiesHolder.getInstance().cargarPropiedadesAplicacion(this);
    }
	
	public void continuar(){
		// The holder is set before run so it is already in place when the inherited flow starts
		// and menu commands need to be turned into screens.
		ModuleHolder.getInstance().setmHolder(new ModuleHolderInterfazContable());
		run();
	}

	protected void modificarAdicionalesApp(Record parametrosUrl){
		//nitocc
		Criteria crit=new Criteria();
		// The criteria match the num_doc field against the nitocc URL parameter exactly as it was
		// received.
		crit.addCriteria(TerceroDS.Fields.num_doc.toString(), parametrosUrl.getAttribute("nitocc"));
		TerceroDS.getInstance().fetchData(crit, new DSCallback() {
			
			@Override
			public void execute(DSResponse response, Object rawData, DSRequest request) {
				// Any error is shown to the user first; a failed request or an empty result then
				// leaves id_username unset.
				WinModalError.mostrarMensaje(response, rawData, request);
				if (response.getStatus() != RPCResponse.STATUS_SUCCESS)
					return;
						
				if (response.getData().length == 0) {
					return;
				}			
				// Only the first record is used when several third parties share the document
				// number; its id_mae_ter value goes into the ADICIONALES group.
				AppPropertiesHolder.getInstance().putProperty("id_username", response.getData()[0].getAttribute(TerceroDS.Fields.id_mae_ter.toString()),
								GruposHolder.ADICIONALES.toString());
			}
		});
	}
	
	@Override
	protected TipoIngreso defineTipoIngreso() {
		// Public entry type; the null form, title, access data source and attribute name returned
		// below go together with defineUsaDataSource returning false.
		return TipoIngreso.INGRESO_PUBLICO;
	}

	@Override
	protected DynamicForm defineFormulario() {
		return null;
	}

	@Override
	protected String defineTitulo() {
		return null;
	}

	@Override
	protected DataSource defineDataSourceAcceso() {
		return null;
	}

	@Override
	protected String defineNombreAtributoAcceso() {
		return null;
	}

	@Override
	protected InterfazModulo defineModulo() {
		return ModuloInterfazContable.getInstance();
	}
	
	@Override
	protected boolean defineUsaDataSource() {
		return false;
	}
	
}
