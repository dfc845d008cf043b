/*
 * Runs a workflow batch for a chosen module, transaction, date range and operation centre, and
 * shows its progress. Button 1 checks that both dates lie in one month, validates the filter form
 * and asks for confirmation. It then starts a timer that reads a progress record from
 * MemCacheHandlerDS every 4 seconds, and sends the form values to EjecutarBatchDS. The timer
 * callback and the batch callback share t, valor and the progress bar: the timer stops once the
 * progress value is absent or reaches 100, and the batch callback stops it on failure.
 */
package net.oblabex.interfaz.client.mod.transaction.batchworkflow;

import com.google.gwt.user.client.Timer;
import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.Record;
import com.smartgwt.client.rpc.RPCResponse;
import com.smartgwt.client.util.BooleanCallback;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import net.oblabex.client.util.cc.CcDateItem;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.tools.AlertMessagePanel;
import net.oblabex.client.util.tools.AppPropertiesHolder;
import net.oblabex.client.util.tools.DateToolSH;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.client.util.winModal.WinModalError;
import net.oblabex.client.util.winModal.WinModalProgressBar;
import net.oblabex.interfaz.client.ds.MemCacheHandlerDS;
import net.oblabex.interfaz.client.ds.ingreso.CentroOperacionDS;
import net.oblabex.interfaz.client.ds.transaction.EjecutarBatchDS;
import net.oblabex.interfaz.client.mod.cc.CcCenOpContab;
import net.oblabex.interfaz.client.mod.cc.CcModulo;
import net.oblabex.interfaz.client.mod.cc.CcTransaccion;

public class EjecutarWorkflowBatch extends CompoundEditorTR {
	
	/**
	 * Holds the last progress text read from the server, shown in the bar label. It starts empty,
	 * so a batch that fails before any poll shows just the prefix.
	 */
	private String valor = "";
	/**
	 * The timer is kept in a field so that both the polling callback and the batch response
	 * callback can cancel it.
	 */
	private Timer t;
	/**
	 * The date items are created in generarFilterItems; init and eventoBoton1 both depend on them
	 * being set by then.
	 */
	CcDateItem fechaIni;
	CcDateItem fechaFin;
	
	public EjecutarWorkflowBatch() {
		super(EjecutarBatchDS.getInstance(), true);
		init();
	}

	private void init() {
		
		setTitulo("Ejecutar Workflow Batch");
		
		
		getButton1().setVisible(true); //Ejecutar Batch Procedure
		getButton1().setWidth(150);
		getButton1().setTitle("Ejecutar Workflow");
		getButton1().setIcon("./icon/run.png");
		
		getButton2().setVisible(false);
		getButton3().setVisible(false);
		getButton4().setVisible(false);
		getFiltrarButton().setVisible(false);
		
//		Validacion de fechas
		DateToolSH.validarRangoFechas(fechaIni, fechaFin);
		
	}
	
	/**
	 * getMonth is zero-based, so a start in month 0 and an end in month 1 differ and trigger the
	 * warning. The same month number in different years is also rejected.
	 */
	@Override
	public void eventoBoton1() {
		
		// The start and end dates must fall in the same month of the same year.
		if(fechaIni.getValueAsDate() != null && fechaFin.getValueAsDate() != null
				&& (fechaIni.getValueAsDate().getMonth() != fechaFin.getValueAsDate().getMonth()
				|| fechaIni.getValueAsDate().getYear() != fechaFin.getValueAsDate().getYear())){
			SC.warn("El rango de fechas debe estar en un mismo mes!!");
			return;
		}
		
		// Validation covers the required module, transaction and both dates before anything is
		// sent.
		if(getFilterForm().validate()){
			
			SC.confirm("Este proceso puede tardar varios minutos.", new BooleanCallback() {
				
				public void execute(Boolean value) {
					if(value){
						
						// This grid is never displayed; it only serves as a fetch target for the
						// progress record keyed by "batch".
						final ListGrid fantasma = new ListGrid();
						
						fantasma.setDataSource(MemCacheHandlerDS.getInstance());
							
						final Criteria criteria = new Criteria();
						criteria.addCriteria("progress_key", "batch");
						
//						Indica el inicio de la barra de progreso
						
						final WinModalProgressBar progreso = new WinModalProgressBar();
						progreso.progressBarInit("Ejecución de Workflow Batch...", "Espere un momento por favor", 100, true, false);
						
						t = new Timer() {
						
							@Override
							public void run() {
								
								// Invalidating the cache makes each tick go back to the server
								// instead of reusing the previously fetched rows.
								fantasma.invalidateCache();
								
								fantasma.fetchData(criteria, new DSCallback() {
									
									public void execute(DSResponse response, Object rawData, DSRequest request) {
										
										if(response.getStatus() == RPCResponse.STATUS_SUCCESS){
											
											ListGridRecord[] arr = fantasma.getRecords();
											
											if(arr!= null && arr.length>0){
												// Only the first returned row is read. A missing
												// resultado counts as finished, and otherwise the
												// value is parsed as a whole-number percentage.
												Record temp = arr[0];
												
												if(temp.getAttribute("resultado") == null){
													
													progreso.progressBarIncremento("Batch: " + valor, 100);
													t.cancel();
													AlertMessagePanel.getInstance().successfulMessage("Ejecución exitosa.");
													eventoFiltrarTransaction();
													
												}else{
													
													valor = temp.getAttributeAsString("resultado");
													System.out.println(valor);
													// For example, a resultado of "40" moves the bar to
													// 40 and polling continues; "100" or more fills the
													// bar, stops the timer and reports success.
													progreso.progressBarIncremento("Batch: " + valor, Integer.parseInt(valor));
													
													if(Integer.parseInt(valor) >= 100){
														progreso.progressBarIncremento("Batch: " + valor, 100);
														t.cancel();
														AlertMessagePanel.getInstance().successfulMessage("Ejecución exitosa.");
														eventoFiltrarTransaction();
													}
												}
											}
										}
									}
								});
							}
						};
						
						// Polling starts before the batch request is sent and repeats every 4
						// seconds until a completion check or a failed request cancels it.
						t.scheduleRepeating(4000);
						
						// Every value in the filter form is sent as one record, including the
						// hidden company item.
						EjecutarBatchDS.getInstance().addData(getFilterForm().getValuesAsRecord(), new DSCallback() {
							
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								WinModalError.mostrarMensaje(response, rawData, request);
								// Counts as a failure unless the status is 0 and data came back. A
								// failure stops the polling and closes the progress bar.
								if(!(response.getStatus() == RPCResponse.STATUS_SUCCESS && response.getData().length != 0)){
									System.out.println("Error batch");
									t.cancel();
									progreso.progressBarIncremento("Batch: " + valor, 100);
								}
								
							}
						});
					}
				}
			});				
			
		}
	}
	
	/**
	 * The body is empty, so selecting a result row runs none of the superclass handling.
	 */
	@Override
	protected void cambiaSelectedRecord(ListGridRecord listGridRecord) {	
		
	}

	protected FormItem[] generarFilterItems() {
		
		final CcTransaccion trans = new CcTransaccion();
		final CcModulo mod = new CcModulo();
		
		mod.setRequired(true);
		// The transaction item stays disabled until a module value exists.
		mod.addChangedHandler(new ChangedHandler() {

			public void onChanged(ChangedEvent event) {
				
				if(mod.getValue() != null)
					trans.enable();
				
			}
		});
		
		// Clicking the module clears both items and disables the transaction item, so a
		// transaction is never left paired with a different module.
		mod.addClickHandler(new ClickHandler() {

			public void onClick(ClickEvent event) {
				mod.clearValue();
				trans.clearValue();
				trans.disable();
			}
		});
		
		trans.setRequired(true);
		trans.addItemFiltro(mod);
		trans.setDisabled(true);
		
		fechaIni = new CcDateItem(EjecutarBatchDS.Fields.fecha_ini.toString(),
		"Fecha Inicial", true);
		fechaIni.setRequired(true);
		
		fechaFin = new CcDateItem(EjecutarBatchDS.Fields.fecha_fin.toString(),
		"Fecha Fin", false);
		
		fechaFin.setRequired(true);		
		
		CcCenOpContab cenOp = new CcCenOpContab();
		cenOp.setTitle("Centro Operación");
		
		CcTextItem cia = new CcTextItem(CentroOperacionDS.Fields.id_cia.toString(), "Cia");
		// The company id comes from the application property id_cia. The item is hidden, but it is
		// still sent with the form values.
		cia.setDefaultValue(AppPropertiesHolder.getInstance().getPropiedadAplicacion("id_cia").getValue());
		cia.setVisible(false);
		
		FormItem[] array = {mod ,trans, fechaIni, fechaFin, cenOp, cia};
		
		return array;
	}

	protected FormItem[] filterFechas() {
		return null;
	}

	protected String defineServicioJasper() {
		return null;
	}
}
