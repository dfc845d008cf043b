/*
 * Describes the "asiento" CRUD data source: typed fields, grid columns whose empty values show as
 * "-", and a form in which the account, auxiliary and group selectors react to each other.
 * Checking "Usa Grupo" hides the account and auxiliary pair and shows the group selector. Choosing
 * an account enables the auxiliary selector only when the account record's usa_auxiliar flag is
 * set. A nested four-column form inside a CanvasItem holds field selectors joined by operator
 * selects, and two image buttons rebuild it from the counter num. Each call to
 * defineReplaceFieldItem reassigns dyn, arrCampoValor and canvasCampoValor, so the button handlers
 * act on the most recently built form.
 */
package net.oblabex.interfaz.client.ds.transaction;

import com.google.gwt.user.client.ui.VerticalPanel;
import com.smartgwt.client.data.DSCallback;
import com.smartgwt.client.data.DSRequest;
import com.smartgwt.client.data.DSResponse;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.widgets.ImgButton;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.TextAreaItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.grid.CellFormatter;
import com.smartgwt.client.widgets.grid.ListGrid;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.grid.ListGridRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.interfaz.client.ds.contab.CuentaContabDS;
import net.oblabex.interfaz.client.mod.cc.CcAuxiliarcontab;
import net.oblabex.interfaz.client.mod.cc.CcCampoValor;
import net.oblabex.interfaz.client.mod.cc.CcCuentaContab;
import net.oblabex.interfaz.client.mod.cc.CcGrupo;

public class AsientoDS extends BaseDataSource{
	
	/**
	 * These image buttons sit in a panel attached to dyn. Each click changes num and rebuilds
	 * dyn's fields.
	 */
	private ImgButton addOperator;
	private ImgButton  removeOperator;
	
	/**
	 * Working item list for dyn, cleared and refilled on every button click. After a rebuild it
	 * holds 2*num-1 items. For example, num 3 gives 0campo, 0operador, 1campo, 1operador, 2campo.
	 */
	private ArrayList<FormItem> arrCampoValor;	


	/**
	 * Count of field selectors in the formula sub-form, starting at 1. It is an instance field
	 * that defineReplaceFieldItem does not reset, so a count reached with the buttons carries into
	 * the next form built.
	 */
	private int num= 1;
	
	/**
	 * Four-column sub-form holding the field and operator selectors; setFields replaces its items
	 * on every rebuild.
	 */
	private DynamicForm dyn;
	
	private CanvasItem canvasCampoValor;	

	
	 public enum Fields {
		 id_asiento,
		 id_concepto,
		 id_campo_valor,		
		 nombre,
		 descripcion,
		 catalogo,
		 auxiliar,
		 naturaleza,
		 usa_grupo,
		 id_grupo,
		 digitos,
		 nombre_gru,
		 formula,
		 canvas,
		 cod_concep,
		 id_formula,
		 usa_formula;
	}	
	 
	// componentes 	
	private CcTextItem formula;
	
	private ListGrid fantasma;

	
	private static AsientoDS instance;
	
	/**
	 * Builds the instance once with CRUD type, module name "asiento" and no report name; every
	 * later call returns the same object.
	 */
	public static AsientoDS getInstance(){
		if(instance==null){
			instance = new AsientoDS(TypeDS.CRUD, "asiento", null);
		}
		return instance;
	}
	
	public AsientoDS(TypeDS typeDS, String mod_name, String jasper_name) {		
		super(typeDS, mod_name, jasper_name);
	}
	
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS=new ArrayList<DataSourceField>();
		
		DataSourceField f;		
		
		f = new DataSourceField(Fields.id_asiento.toString(), FieldType.INTEGER, "Id Asiento");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_concepto.toString(), FieldType.INTEGER, " Id Concepto");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre.toString(), FieldType.TEXT, "Descripci\u00f3n Cuenta Contable", 100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.descripcion.toString(), FieldType.TEXT, "Descripci\u00f3n Auxiliar", 200);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.canvas.toString(), FieldType.TEXT, "Canvas");
		fieldsDS.add(f);
		
		
		f = new DataSourceField(Fields.formula.toString(), FieldType.TEXT, "Formula");
		fieldsDS.add(f);
		
		
		// id_campo_valor is required by the data source, although the form edits it through the
		// CcCampoValor items.
		f = new DataSourceField(Fields.id_campo_valor.toString(), FieldType.INTEGER, "Campo");
		f.setRequired(true);
		fieldsDS.add(f);
							
		// Stored as a one-character code, "C" or "D", with the value map supplying the labels. The
		// same map is rebuilt for the operador select in defineReplaceFieldItem, so the two must
		// stay in step.
		f = new DataSourceField(Fields.naturaleza.toString(), FieldType.TEXT, "Naturaleza", 1);
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>(); 
		valueMap.put("C", "Cr\u00e9dito"); 
		valueMap.put("D", "D\u00e9bito"); 
		f.setValueMap(valueMap);
		f.setRequired(true);
		fieldsDS.add(f);
	
		f = new DataSourceField(Fields.usa_grupo.toString(), FieldType.BOOLEAN, "Usa grupo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.catalogo.toString(), FieldType.TEXT, "Cat\u00e1logo", 100);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.auxiliar.toString(), FieldType.TEXT, "Auxiliar", 100);
		fieldsDS.add(f);		
			
		f = new DataSourceField(Fields.id_grupo.toString(), FieldType.INTEGER, "Grupo");
		fieldsDS.add(f);


		return fieldsDS.toArray(new DataSourceField[0]);
	}

	@Override
	public ListGridField[] defineListGridFields() {
		
		 Collection<ListGridField> fields=new ArrayList<ListGridField>();
		 ListGridField f;
		 
		// cod_concep and nombre_gru are shown in the grid but are not declared in
		// defineDataSourceFields.
		f = new ListGridField(Fields.cod_concep.toString(), "C\u00f3digo Concepto");
		fields.add(f);
		
		f = new ListGridField(Fields.nombre.toString(), "Nombre", 250);
		fields.add(f);
		
		f = new ListGridField(Fields.naturaleza.toString(), "Naturaleza", 80);
		f.setCellFormatter(new CellFormatter() 
		{ 
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				// The cell value arrives already mapped to its label, so the stored code is read
				// from the record; any code other than "C" is shown as "Débito".
				if(record.getAttribute(Fields.naturaleza.toString()).equals("C")){
					return "Cr\u00e9dito";
				}
				else{
					return "D\u00e9bito";
				}
			}
		});
		f.setAlign(Alignment.CENTER);
		fields.add(f);
		
		// Null or empty values are shown as "-" instead of a blank cell. The auxiliar and
		// nombre_gru columns use the same rule.
		f = new ListGridField(Fields.catalogo.toString(), "Cuenta Contable", 150);
		f.setCellFormatter(new CellFormatter() 
		{ 
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if(value==null || value.equals("")){								
					return "-";
				}
				return value+"";
			}
		});
		f.setAlign(Alignment.RIGHT);
		fields.add(f);
		
		f = new ListGridField(Fields.auxiliar.toString(), "Auxiliar",150);
		f.setCellFormatter(new CellFormatter() 
		{ 
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if(value==null || value.equals("")){								
					return "-";
				}
				return value+"";
			}
		});
		f.setAlign(Alignment.RIGHT);
		fields.add(f);

		f = new ListGridField(Fields.usa_grupo.toString(), "Usa Grupo", 70);
		fields.add(f);
			
		f = new ListGridField(Fields.nombre_gru.toString(), "Grupo");
		f.setCellFormatter(new CellFormatter() 
		{ 
			public String format(Object value, ListGridRecord record, int rowNum, int colNum) {
				if(value==null || value.equals("")){								
					return "-";
				}
				return value+"";
			}
		});
		fields.add(f);
			

		f = new ListGridField(Fields.formula.toString(), "Formula", 70);
		f.setAlign(Alignment.RIGHT);
		fields.add(f);	

		
		return fields.toArray(new ListGridField[0]);
	}

	@Override
	public FormItem[] defineReplaceFieldItem() {
		
		
		// Lengths 100 and 200 match those declared for nombre and descripcion in
		// defineDataSourceFields.
		TextAreaItem item= new TextAreaItem();
		item.setName(Fields.nombre.toString());
		item.setWidth("100%");		
		item.setHeight(10);
		item.setLength(100);
		
		TextAreaItem item2= new TextAreaItem();
		item2.setName(Fields.descripcion.toString());
		item2.setHeight(40);
		item2.setWidth("100%");
		item2.setColSpan(4);
		item2.setLength(200);
		
		
		// Operador
		LinkedHashMap<String, String> valueMap = new LinkedHashMap<String, String>(); 
		valueMap.put("C", "Cr\u00e9dito"); 
		valueMap.put("D", "D\u00e9bito"); 
		FormItem operador = BuilSelectItem.buildSelectItemMap(Fields.naturaleza.toString(), "Naturaleza", valueMap, null);
		
		// Grupo
		final CcGrupo grup= new CcGrupo();
		grup.setVisible(false);
		
		// Auxiliar
		final CcAuxiliarcontab auxiliar= new CcAuxiliarcontab();
		auxiliar.setName(Fields.auxiliar.toString());
		auxiliar.setDisabled(true);
		
		// Cuenta Contable
		
		final CcCuentaContab cuenta= new CcCuentaContab();
		cuenta.setName(Fields.catalogo.toString());
		cuenta.setRequired(true);		
		// Evento para ver si se elige usar auxiliar en una cuenta contable. 
		cuenta.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Nothing happens unless an account record is selected. A six-character value
				// starts a refetch filtered by "input", and its callback checks usa_auxiliar
				// again. The check below still runs at once against the current record, so with a
				// refetch the auxiliary state is set twice: now, and again when the response
				// arrives.
				if(cuenta.getSelectedRecord()!=null){
					// Con un valor de 6 caracteres se vuelve a consultar la cuenta
					if(cuenta.getValue().toString().length() == 6){
						cuenta.addAttributeFilter("input", cuenta.getValueAsString());
						cuenta.fetchData(new DSCallback() {
							public void execute(DSResponse response, Object rawData, DSRequest request) {
								if(cuenta.getSelectedRecord().getAttributeAsBoolean(CuentaContabDS.Fields.usa_auxiliar.toString())){									
									// The auxiliary list is filtered on the digitos attribute
									// using the chosen account value, so only auxiliaries for that
									// account are offered.
									auxiliar.addAttributeFilter(Fields.digitos.toString(), cuenta.getValueAsString());
									auxiliar.enable();
									auxiliar.setRequired(true);
								}
								else{
									auxiliar.setRequired(false);
									auxiliar.disable();
								}		
							}
						});
					}					
					if(cuenta.getSelectedRecord().getAttributeAsBoolean(CuentaContabDS.Fields.usa_auxiliar.toString())){									
						auxiliar.addAttributeFilter(Fields.digitos.toString(), cuenta.getValueAsString());
						auxiliar.enable();
						auxiliar.setRequired(true);
					}
					else{
						auxiliar.setRequired(false);
						auxiliar.disable();
					}					
				}				
			}
		});
		cuenta.addClickHandler(new ClickHandler() {				
			@Override
			public void onClick(ClickEvent event) {
				// Clicking the account selector clears it and also clears and disables the
				// auxiliary, so no auxiliary remains from an earlier account.
				cuenta.clearValue();
				auxiliar.setRequired(false);				
				auxiliar.disable();
				auxiliar.clearValue();
			}
		});

		final CheckboxItem usa= new CheckboxItem(Fields.usa_grupo.toString(), "Usa Grupo");
		usa.addChangedHandler(new ChangedHandler() {
			
			@Override
			public void onChanged(ChangedEvent event) {
				// Checked switches to group mode: account and auxiliary are hidden and no longer
				// required, and the group selector becomes visible and required.
				if(usa.getValueAsBoolean()){
					// Auxiliar
					auxiliar.hide();
					auxiliar.setRequired(false);
					
					// Cuenta Contable
					cuenta.hide();
					cuenta.setRequired(false);
					
					grup.show();
					
					grup.setRequired(true);
					
				}
				else{
					// Auxiliar
					auxiliar.show();
					auxiliar.setRequired(true);
					
					// Cuenta Contable
					cuenta.show();					
					cuenta.setRequired(true);
					
					grup.hide();
					
					grup.setRequired(false);

				}				
				// All three values are cleared in both branches, so a selection made in one mode
				// never carries into the other.
				auxiliar.clearValue();
				cuenta.clearValue();
				grup.clearValue();	
			}
		});
		// A false default matches the starting layout: account shown and required, group hidden.
		usa.setDefaultValue(false);
		
		
		CcCampoValor campoValorDef;
		
		campoValorDef = new CcCampoValor();
		
	

		arrCampoValor=new ArrayList<FormItem>();
	
		// The canvas item binds to the canvas field and spans all four columns of the outer form
		// to embed dyn.
		canvasCampoValor= new CanvasItem(Fields.canvas.toString(), "");
		canvasCampoValor.setColSpan(4);
		canvasCampoValor.setHeight(30);
		
		// Id Campo
		CcCampoValor campo=new CcCampoValor("0campo", "Campo");
		
		dyn= new DynamicForm();
		dyn.setWidth("100%");
		dyn.setNumCols(4);
			
		// Each operator key equals its label. The map is final because both button handlers reuse
		// it.
		final LinkedHashMap<String, String> valueMapOp = new LinkedHashMap<String, String>(); 
		valueMapOp.put("+", "+"); 
		valueMapOp.put("-", "-"); 
		valueMapOp.put("*", "*"); 
		valueMapOp.put("/", "/"); 
		
		addOperator= new ImgButton();
		addOperator.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
			public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
				System.out.println(num);
				// num is incremented before the rebuild. For example, going from 1 to 2 makes the
				// loop produce 0campo, 0operador, 1campo.
				num++;				
				arrCampoValor.clear();
				
				for(int i=0;i<num;i++){					
					arrCampoValor.add(new CcCampoValor(i+"campo", "Campo"));
					// An operator select is added only between two selectors, never after the last
					// one.
					if(i<num-1){
						arrCampoValor.add(BuilSelectItem.buildSelectItemMap(i+"operador", "Operador", valueMapOp, null));
					}
				}	
				
				dyn.setFields(arrCampoValor.toArray(new FormItem[0]));
			}
		});   
		addOperator.setSrc("./icon/add.png");
		addOperator.setHeight(16);
		addOperator.setWidth(16);
		
		removeOperator= new ImgButton();
		removeOperator.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {			
			public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
				System.out.println(num);				
				// num stays at least 1, so the sub-form keeps its first field selector.
				if(num>1)
					num--;
				// Rebuilds the list exactly as the add handler does, using the new value of num.
				arrCampoValor.clear();
				
				for(int i=0;i<num;i++){					
					arrCampoValor.add(new CcCampoValor(i+"campo", "Campo"));
					if(i<num-1){
						arrCampoValor.add(BuilSelectItem.buildSelectItemMap(i+"operador", "Operador", valueMapOp, null));
					}
				}
				dyn.setFields(arrCampoValor.toArray(new FormItem[0]));
			}
		});   
		removeOperator.setSrc("./icon/trash.png");
		removeOperator.setHeight(16);
		removeOperator.setWidth(16);
		
		
		// The first form shows a single selector whatever num currently holds.
		arrCampoValor.add(campo);
			
	
		dyn.setFields(arrCampoValor.toArray(new FormItem[0]));

		// Both buttons are stacked in a 35px panel added as a child of dyn, so they move with the
		// sub-form.
		VerticalPanel pan= new VerticalPanel();
		pan.setHeight("35px");
		pan.add(addOperator);
		pan.add(removeOperator);
		dyn.addChild(pan);
		
		addOperator.redraw();
		removeOperator.redraw();


		// The sub-form becomes the content of the canvas item placed in the outer form.
		canvasCampoValor.setCanvas(dyn);
		
			
		CcTextItem formula= new CcTextItem(Fields.formula.toString(),"Formula");
				
		FormItem [] array={				
				operador,
				canvasCampoValor,				
				grup,
				usa,
				cuenta,
				auxiliar,
				item,
				item2,
				campoValorDef,
				formula,
				
		};
		return array;
	}

}
