/*
 * Defines a singleton SmartGWT data source for formulas: its record fields, two list-grid columns
 * and an edit form. The form has a visual formula builder, a row of fields, constants, bracket
 * signs and arithmetic operators held in one list that is redrawn into a DynamicForm after every
 * change. It also has a builder for groups of three items: table, attribute and relation field.
 * Running counters give each added item and its trash icon the same numeric suffix, so a delete
 * handler can find its item from the clicked icon's name. The item lists, forms and layouts are
 * instance fields shared by every handler of the singleton.
 */
package net.oblabex.interfaz.client.ds.transaction;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.FieldType;
import com.smartgwt.client.util.SC;
import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.IButton;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.form.fields.events.ClickEvent;
import com.smartgwt.client.widgets.form.fields.events.ClickHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemClickHandler;
import com.smartgwt.client.widgets.form.fields.events.FormItemIconClickEvent;
import com.smartgwt.client.widgets.grid.ListGridField;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.ds.BaseDataSource;
import net.oblabex.client.util.tools.BuilSelectItem;
import net.oblabex.interfaz.client.mod.cc.CCConstante;
import net.oblabex.interfaz.client.mod.cc.CcCampoValor;
import net.oblabex.interfaz.client.mod.cc.CcModulo;
import net.oblabex.interfaz.client.mod.cc.CcTabla;
import net.oblabex.interfaz.client.mod.cc.CcTransaccion;

public class FormulaDS extends BaseDataSource {
	
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static FormulaDS instance = null;
	
	/**
	 * Suffix counter for every formula-row item ID and its icon name; it is only ever incremented,
	 * so IDs keep rising across repeated calls to defineReplaceFieldItem.
	 */
	private int num = 0;
	/**
	 * Suffix counter shared by table groups and additional relation fields, so group numbers can
	 * skip: group 1, then one extra relation field (2), makes the next group number 3.
	 */
	private int numTabla = 0;

	/**
	 * Formula-row items in display order; contenedorFormula is rebuilt from this list after each
	 * add or delete.
	 */
	private ArrayList<FormItem> arrCampoValor = new ArrayList<FormItem>();
	/**
	 * Table-section items: each group's table, attribute and relation items in add order, with
	 * extra relation fields appended at the end.
	 */
	private ArrayList<FormItem> arrTablasValor = new ArrayList<FormItem>();
	/**
	 * Forms that display the two lists; setFields replaces all their items each time, and
	 * defineReplaceFieldItem replaces both forms.
	 */
	private DynamicForm contenedorFormula = new DynamicForm();
	private DynamicForm contenedorTabla = new DynamicForm();
	
	/**
	 * Last sign select built; only the sign handler writes it.
	 */
	private SelectItem tempSigno;
	/**
	 * Scratch icon reused by every builder and overwritten by each new item, so delete handlers
	 * take the clicked icon from the event instead of reading this field.
	 */
	private FormItemIcon icon;
	/**
	 * Position found by the most recent formula-row delete search, shared by all formula delete
	 * handlers.
	 */
	private int indexElimina;
	private int indexEliminaTabla;
	private int indexEliminaCampo;
	private int indexEliminaAtributo = 0;
	/**
	 * Row layout that holds contenedorFormula; a new one is made on each defineReplaceFieldItem
	 * call.
	 */
	private HLayout formulaLayout;
	private CanvasItem tablas;
	/**
	 * Layout that holds contenedorTabla, also recreated on each call.
	 */
	private HLayout formTablaLayout;
	/**
	 * Relation text item of the most recently added table group; its icons are attached right
	 * after it is created.
	 */
	private CcTextItem campoRelacion;
	
/**
 * Returns the shared instance, built on first use as a CRUD source with module name "formula" and
 * a null jasper name.
 */
public static FormulaDS getInstance(){
		
		if (instance == null)
		{
			instance = new FormulaDS(TypeDS.CRUD,"formula",null);
		}
		
		return instance;
		
	}
	
	/**
	 * Passes all arguments to BaseDataSource; it is public, so instances other than the singleton
	 * can also be created.
	 */
	public FormulaDS(TypeDS typeDS, String mod_name,String jasper_name) {
		super(typeDS, mod_name,jasper_name);
	}
         /**
          * Constant names are used through toString as field names in the data source, the grid
          * and the form items, so renaming one changes the stored field name.
          */
         public enum Fields {
                
        id_formulas,
        id_modulo,
        id_transaccion,
        nombre_formula,
        form,
        formula,
        tabs,
        tablas_asociadas,
        usa_tablas;
        
        }
    
	/**
	 * Builds the record fields in a fixed order. id_formulas is the hidden primary key; form and
	 * tabs, which share names with the two canvas editor items, are optional, while formula and
	 * tablas_asociadas are required.
	 */
	@Override
	public DataSourceField[] defineDataSourceFields() {
		
		Collection<DataSourceField> fieldsDS = new ArrayList<DataSourceField>();
		
		// The third argument is the field title; text fields below also pass a length of 100.
		DataSourceField f = new DataSourceField(Fields.id_formulas.toString(), FieldType.INTEGER,"Id Formula");
		f.setPrimaryKey(true);
		f.setHidden(true);
		fieldsDS.add(f);
		
		
		f = new DataSourceField(Fields.id_modulo.toString(), FieldType.INTEGER," Id Modulo");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.id_transaccion.toString(), FieldType.INTEGER," Id Transaccion");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.nombre_formula.toString(), FieldType.TEXT,"Nombre",100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.form.toString(), FieldType.TEXT,"Formula",100);
		f.setRequired(false);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.formula.toString(), FieldType.TEXT,"Formula Seteada",100);
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.usa_tablas.toString(), FieldType.BOOLEAN, "Usa Tablas Asociadas");
		f.setRequired(true);
		fieldsDS.add(f);
		
		f = new DataSourceField(Fields.tabs.toString(), FieldType.TEXT,"Tablas Relacionadas",100);
		f.setRequired(false);
		fieldsDS.add(f);

		f = new DataSourceField(Fields.tablas_asociadas.toString(), FieldType.TEXT,"Tablas",100);
		f.setRequired(true);
		fieldsDS.add(f);

		
		// A zero-length array argument makes toArray allocate an array of the right size and type.
		return fieldsDS.toArray(new DataSourceField[0]);
		
	}

	/**
	 * The list view shows only the name and formula columns; the other fields do not appear in the
	 * grid.
	 */
	@Override
	public ListGridField[] defineListGridFields() {

		Collection<ListGridField> fields = new ArrayList<ListGridField>();

		ListGridField f = new ListGridField(Fields.nombre_formula.toString(), "Nombre");
		fields.add(f);	

		f = new ListGridField(Fields.formula.toString(), "Formula");
		fields.add(f);	


		return fields.toArray(new ListGridField[0]);

	}

	
	/**
	 * Builds the edit form items: module, transaction, the visual formula builder, the hidden
	 * formula text, the relation-table builder, the checkbox and the hidden table text. The
	 * builder state lives in the singleton's fields: each call starts with empty item lists and
	 * forms, while the counters keep growing.
	 */
	public FormItem[] defineReplaceFieldItem() {
		arrCampoValor.clear();
		arrTablasValor.clear();
		contenedorFormula = new DynamicForm();
		contenedorTabla = new DynamicForm();
		
		// The transaction item depends on the module: it starts disabled and is enabled only after
		// a module value is chosen.
		final CcTransaccion trans = new CcTransaccion();
        final CcModulo mod = new CcModulo();

        

        mod.setRequired(true);
        // Enables the transaction only when the change leaves a value, so clearing the module does
        // not enable it.
        mod.addChangedHandler(new ChangedHandler() {

	            public void onChanged(ChangedEvent event) {
	              if(mod.getValue()!=null){
	                trans.enable();	
	              }
	            }
	       });
	    
	        // Clicking the module clears it and disables the transaction, so a transaction can be
	        // picked only after a new module choice.
	        mod.addClickHandler(new ClickHandler() {

	              public void onClick(ClickEvent event) {
	                
	                mod.clearValue();
	                trans.disable();
	                
	              }

	        });
        
        trans.setRequired(true);
        // Registers mod with trans through addItemFiltro, then starts trans disabled until a
        // module is set.
        trans.addItemFiltro(mod);
        trans.setDisabled(true);
        
        final IButton agregaCampo = new IButton("Agrega Campo");
        agregaCampo.setWidth(250);
        
        final IButton agregaConstante = new IButton("Agrega Constante");
        agregaConstante.setWidth(250);
        
        final IButton agregaSigno = new IButton("Agrega Signo");
        agregaSigno.setWidth(250);
        
        final IButton agregaOperador = new IButton("Agrega Operador");
        agregaOperador.setWidth(270);
        
        // Keys equal values, and LinkedHashMap keeps the select's order as + - * /.
        LinkedHashMap<String, String> valueMapOperacion = new LinkedHashMap<String, String>();
        valueMapOperacion.put("+", "+");
        valueMapOperacion.put("-", "-");
        valueMapOperacion.put("*", "*");
        valueMapOperacion.put("/", "/");
        
        // Bracket signs: round and square, opening and closing.
        LinkedHashMap<String, String> valueMapSigno = new LinkedHashMap<String, String>();
        valueMapSigno.put("(", "(");
        valueMapSigno.put(")", ")");
        valueMapSigno.put("[", "[");
        valueMapSigno.put("]", "]");
        
        // New layout per call; every add and delete handler puts contenedorFormula back into it.
        formulaLayout = new HLayout();
        
        agregaCampo.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
			
			@Override
			public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
				// num is incremented before naming, so the field and its icon share a suffix: a
				// third click gives "campo3" and "elimina3".
				num++;
				CcCampoValor nuevoCampo = new CcCampoValor("campo"+num,"Campo");
				nuevoCampo.setAttribute("ID", "campo"+num);
				nuevoCampo.setWidth(150);
				icon = new FormItemIcon();
				icon.setSrc("./icon/trash.png");
				icon.setNeverDisable(true);
				icon.setName("elimina"+num);
				icon.setAttribute("ID", "elimina"+num);
				icon.addFormItemClickHandler(new FormItemClickHandler() {					
					@Override
					public void onFormItemClick(FormItemIconClickEvent event) {
						FormItemIcon temp = event.getIcon();
				        // Splitting "elimina12" on "elimina" gives ["", "12"], so element 1 is the
				        // number, which is then matched against "campo12".
				        String[] numeroCampo = temp.getName().split("elimina");
				        int puntero= Integer.parseInt(numeroCampo[1]);
				        // Scans the whole list, and the last matching position is stored in the
				        // shared indexElimina.
				        for (int i = 0; i < arrCampoValor.size(); i++) {
				            FormItem objetoActivo = arrCampoValor.get(i);
				            if(objetoActivo.getAttribute("ID").equals("campo"+puntero)){
				                System.out.println("Encontre el objeto, se debe setear el index para eliminar: " +i);
				                indexElimina=i;
				            }
				        }
				        System.out.println("Index a eliminar: "+ indexElimina);
				        // Removes by int position, then redraws the form from the shortened list.
				        arrCampoValor.remove(indexElimina);
					    contenedorFormula.setFields(arrCampoValor.toArray(new FormItem[0]));
					    formulaLayout.addMember(contenedorFormula);
					}
				});
				nuevoCampo.setIcons(icon);
				// On an empty row the operand is added alone, with no leading operator.
				if(arrCampoValor.size()==0){
					arrCampoValor.add(nuevoCampo);
					
				}else{
					// If the last item is any SelectItem (operator or sign), the operand follows
					// it directly; otherwise an operator select is inserted first so two operands
					// are never adjacent. Example: [campo1], click gives num 2 and [campo1,
					// operador2, campo2].
					FormItem temp = arrCampoValor.get(arrCampoValor.size()-1);
					if((temp instanceof SelectItem)){
						arrCampoValor.add(nuevoCampo);
					}else{
						// The inserted operator takes the same num as the new field, so both icons
						// are named "elimina2"; each delete handler matches only its own prefix
						// ("campo" or "operador"), which keeps them apart.
						SelectItem tempOperador = BuilSelectItem.buildSelectItemMap("operador"+num,"Operador",valueMapOperacion,null);
						tempOperador.setAttribute("ID", "operador"+num);
				        tempOperador.setWidth(150);
				        icon = new FormItemIcon();
				     	icon.setSrc("./icon/trash.png");
				     	icon.setNeverDisable(true);
				     	icon.setName("elimina"+num);
				     	icon.setAttribute("ID", "elimina"+num);
				     	tempOperador.setIcons(icon);
				     	icon.addFormItemClickHandler(new FormItemClickHandler() {
							
							@Override
							public void onFormItemClick(FormItemIconClickEvent event) {
						    FormItemIcon temp = event.getIcon();
				            String[] numeroCampo = temp.getName().split("elimina");
				            int puntero= Integer.parseInt(numeroCampo[1]);
				            for (int i = 0; i < arrCampoValor.size(); i++) {
				                FormItem objetoActivo = arrCampoValor.get(i);
				                // This handler matches only the "operador" prefix, so it removes
				                // the operator and leaves the field with the same suffix.
				                if(objetoActivo.getAttribute("ID").equals("operador"+puntero)){
				                    System.out.println("Encontre el objeto, se debe setear el index para eliminar: " +i);
				                  indexElimina=i;
				                }
				            }
				                arrCampoValor.remove(indexElimina);
				                contenedorFormula.setFields(arrCampoValor.toArray(new FormItem[0]));
								formulaLayout.addMember(contenedorFormula);
							}
						});		
				        arrCampoValor.add(tempOperador);
				        arrCampoValor.add(nuevoCampo);					
					}
				}
				
			    // Because setFields replaces every item, the form always shows the list's current
			    // order.
			    contenedorFormula.setFields(arrCampoValor.toArray(new FormItem[0]));//se retorna el arreglo para que el dynamic form se forme
			    formulaLayout.addMember(contenedorFormula);
			    
			}
		});
		 
        // Constants follow the same placement rules as fields, using the "constante" prefix for
        // the item ID.
        agregaConstante.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
			
			@Override
			public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
				num++;
				CCConstante nuevaConstante = new CCConstante("constante"+num,"Constante");
				nuevaConstante.setAttribute("ID", "constante"+num);
				nuevaConstante.setWidth(150);
				icon = new FormItemIcon();
				icon.setSrc("./icon/trash.png");
				icon.setNeverDisable(true);
				icon.setName("elimina"+num);
				icon.setAttribute("ID", "elimina"+num);
				icon.addFormItemClickHandler(new FormItemClickHandler() {

					@Override
					public void onFormItemClick(FormItemIconClickEvent event) {
						FormItemIcon temp = event.getIcon();
				        String[] numeroCampo = temp.getName().split("elimina");
				        int puntero= Integer.parseInt(numeroCampo[1]);
				        for (int i = 0; i < arrCampoValor.size(); i++) {
				            FormItem objetoActivo = arrCampoValor.get(i);
				            if(objetoActivo.getAttribute("ID").equals("constante"+puntero)){
				                System.out.println("Encontre el objeto, se debe setear el index para eliminar: " +i);
				                indexElimina=i;
				            }
				        }
				        System.out.println("Index a eliminar: "+ indexElimina);
				        arrCampoValor.remove(indexElimina);
					    contenedorFormula.setFields(arrCampoValor.toArray(new FormItem[0]));
					    formulaLayout.addMember(contenedorFormula);
					}
				});
				nuevaConstante.setIcons(icon);
				// Example: [campo1] then a constant click gives num 2 and [campo1, operador2,
				// constante2]; after [campo1, operador2] it gives [campo1, operador2, constante3].
				if(arrCampoValor.size()==0){
					arrCampoValor.add(nuevaConstante);
					
				}else{
					FormItem temp = arrCampoValor.get(arrCampoValor.size()-1);
					if((temp instanceof SelectItem)){
						arrCampoValor.add(nuevaConstante);
					}else{
						SelectItem tempOperador = BuilSelectItem.buildSelectItemMap("operador"+num,"Operador",valueMapOperacion,null);
						tempOperador.setAttribute("ID", "operador"+num);
						tempOperador.setWidth(150);
						icon = new FormItemIcon();
					    icon.setSrc("./icon/trash.png");
					    icon.setNeverDisable(true);
					    icon.setName("elimina"+num);
					    icon.setAttribute("ID", "elimina"+num);
					    tempOperador.setIcons(icon);
					    icon.addFormItemClickHandler(new FormItemClickHandler() {
							
							@Override
							public void onFormItemClick(FormItemIconClickEvent event) {
						    FormItemIcon temp = event.getIcon();
				            String[] numeroCampo = temp.getName().split("elimina");
				            int puntero= Integer.parseInt(numeroCampo[1]);
				            for (int i = 0; i < arrCampoValor.size(); i++) {
				            FormItem objetoActivo = arrCampoValor.get(i);
				                if(objetoActivo.getAttribute("ID").equals("operador"+puntero)){
				                    indexElimina=i;
				                }
				            }
				                arrCampoValor.remove(indexElimina);
				                contenedorFormula.setFields(arrCampoValor.toArray(new FormItem[0]));
								formulaLayout.addMember(contenedorFormula);
							}
						});		
				        arrCampoValor.add(tempOperador);
				        arrCampoValor.add(nuevaConstante);					
					}
				}
				contenedorFormula.setFields(arrCampoValor.toArray(new FormItem[0]));//se retorna el arreglo para que el dynamic form se forme
			    formulaLayout.addMember(contenedorFormula);
			}
		});
        
        // Signs are appended with no check of the previous item, so they can start the row or
        // follow any item.
        agregaSigno.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
			
			@Override
			public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
				
				num++;
				// The select is kept in the tempSigno field and also appended to the list below.
				tempSigno = BuilSelectItem.buildSelectItemMap("signo"+num,"Signo",valueMapSigno,null);
				tempSigno.setAttribute("ID", "signo"+num);
				tempSigno.setWidth(150);
				icon = new FormItemIcon();
				icon.setSrc("./icon/trash.png");
				icon.setNeverDisable(true);
				icon.setName("elimina"+num);
				icon.setAttribute("ID", "elimina"+num);
				tempSigno.setIcons(icon);
				icon.addFormItemClickHandler(new FormItemClickHandler() {

					@Override
					public void onFormItemClick(FormItemIconClickEvent event) {
						FormItemIcon temp = event.getIcon();
				        String[] numeroCampo = temp.getName().split("elimina");
				        int puntero= Integer.parseInt(numeroCampo[1]);
				        for (int i = 0; i < arrCampoValor.size(); i++) {
				            FormItem objetoActivo = arrCampoValor.get(i);
				            // Matches the "signo" prefix, so only the sign with this suffix is
				            // removed.
				            if(objetoActivo.getAttribute("ID").equals("signo"+puntero)){
				                System.out.println("Encontre el objeto, se debe setear el index para eliminar: " +i);
				                indexElimina=i;
				            }
				        }
				        arrCampoValor.remove(indexElimina);
					    contenedorFormula.setFields(arrCampoValor.toArray(new FormItem[0]));
					    formulaLayout.addMember(contenedorFormula);
						
					}
				});
				arrCampoValor.add(tempSigno);
				contenedorFormula.setFields(arrCampoValor.toArray(new FormItem[0]));//se retorna el arreglo para que el dynamic form se forme
			    formulaLayout.addMember(contenedorFormula);
				
			}
        });
        
        // An operator is refused only on an empty row; otherwise it is appended after whatever
        // item is last.
        agregaOperador.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
			
			@Override
			public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
				// Shows a message dialog; nothing is added and num is left unchanged.
				if(arrCampoValor.size()==0){
			         SC.say("No puede ingresar operador sin un campo o constante");
				}else{
					num++;
					SelectItem tempOperador = BuilSelectItem.buildSelectItemMap("operador"+num,"Operador",valueMapOperacion,null);
					tempOperador.setAttribute("ID", "operador"+num);
					tempOperador.setWidth(150);
					
					icon = new FormItemIcon();
					icon.setSrc("./icon/trash.png");
					icon.setNeverDisable(true);
					icon.setName("elimina"+num);
					icon.setAttribute("ID", "elimina"+num);
					tempOperador.setIcons(icon);
					icon.addFormItemClickHandler(new FormItemClickHandler() {

						@Override
						public void onFormItemClick(FormItemIconClickEvent event) {
							FormItemIcon temp = event.getIcon();
					        String[] numeroCampo = temp.getName().split("elimina");
					        int puntero= Integer.parseInt(numeroCampo[1]);
					        for (int i = 0; i < arrCampoValor.size(); i++) {
					            FormItem objetoActivo = arrCampoValor.get(i);
					           
					            if(objetoActivo.getAttribute("ID").equals("operador"+puntero)){
					                System.out.println("Encontre el objeto, se debe setear el index para eliminar: " +i);
					                indexElimina=i;
					            }
					        }
					        arrCampoValor.remove(indexElimina);
						    contenedorFormula.setFields(arrCampoValor.toArray(new FormItem[0]));
						    formulaLayout.addMember(contenedorFormula);
							
						}
					});
					arrCampoValor.add(tempOperador);
					contenedorFormula.setFields(arrCampoValor.toArray(new FormItem[0]));//se retorna el arreglo para que el dynamic form se forme
				    formulaLayout.addMember(contenedorFormula);
				}
			}
		});
        
        // The empty form is placed in the layout up front, so the row area exists before any
        // button is clicked.
        formulaLayout.addMember(contenedorFormula);
        HLayout buttonLayout = new HLayout();
        buttonLayout.addMember(agregaCampo);
        buttonLayout.addMember(agregaConstante);
        buttonLayout.addMember(agregaSigno);
        buttonLayout.addMember(agregaOperador);
        buttonLayout.setWidth("100%");
        formulaLayout.setBorder("solid 1px #000");
        formulaLayout.setWidth("100%");
        formulaLayout.setTop("30%");
		// Canvas holding the button bar and the formula row, wrapped in a CanvasItem named form
		// that spans 4 columns of the edit form.
		Canvas contenedor = new Canvas();
		contenedor.addChild(buttonLayout);
        contenedor.addChild(formulaLayout);
        final CanvasItem formula = new CanvasItem();
        formula.setName(Fields.form.toString());
        formula.setWidth("100%");
        formula.setColSpan(4);
        formula.setCanvas(contenedor);
		
		// Hidden text item bound to the formula field; this method does not fill it from
		// arrCampoValor.
		CcTextItem formulaSeteada = new CcTextItem(Fields.formula.toString(),"Formula");
		formulaSeteada.setName(Fields.formula.toString());
		formulaSeteada.setVisible(false);
		
		final IButton agregaTabla = new IButton("Agrega Nueva Tabla para relación");
		agregaTabla.setWidth(250);
		HLayout agregaButtonTabla = new HLayout();
		agregaButtonTabla.addMember(agregaTabla);
        agregaButtonTabla.setWidth("100%");
        agregaButtonTabla.setWidth("100%");
        agregaButtonTabla.setTop("30%");
        
        
        // Layout for the table groups; contenedorTabla is placed in it after the add handler.
        formTablaLayout = new HLayout();
        
        agregaTabla.addClickHandler(new com.smartgwt.client.widgets.events.ClickHandler() {
			
			@Override
			public void onClick(com.smartgwt.client.widgets.events.ClickEvent event) {
				// One numTabla value names the whole group and its icons: the first click gives
				// tabla1, atributo1, campoRelacion1, eliminaTabla1 and agregaCampoRelacion1.
				numTabla++;
				// Two icons, a trash icon and an add icon, both attached to the group's relation
				// text item.
				FormItemIcon[] iconos = new FormItemIcon[2];
				
				// nuevaTabla and nuevoCampo are locals, so the handlers below act on this trio's own
				// table and attribute.
				final CcTabla nuevaTabla = new CcTabla("tabla"+numTabla,"Tabla");
				final CcCampoValor nuevoCampo = new CcCampoValor("atributo"+numTabla,"Atributo");
				campoRelacion = new CcTextItem("campoRelacion"+numTabla,"Campo para Relacionar");
				nuevaTabla.setAttribute("ID", "tabla"+numTabla);
				nuevoCampo.setAttribute("ID", "atributo"+numTabla);
				campoRelacion.setAttribute("ID", "campoRelacion"+numTabla);
				campoRelacion.setRequired(true);
				
				nuevaTabla.setRequired(true);
				nuevaTabla.setWidth(150);
			        // Same pattern as module and transaction: a chosen table enables this group's
			        // attribute item.
			        nuevaTabla.addChangedHandler(new ChangedHandler() {

				            public void onChanged(ChangedEvent event) {
				              if(nuevaTabla.getValue()!=null){
				                nuevoCampo.enable();
				              }
				            }
				       });
			    
				        // Clicking the table clears it and disables the attribute again.
				        nuevaTabla.addClickHandler(new ClickHandler() {

				              public void onClick(ClickEvent event) {
				                
				                nuevaTabla.clearValue();
				                nuevoCampo.disable();
				                
				              }

				        });
				        
				        nuevoCampo.setRequired(true);
				        // The table is registered with its attribute item through addItemFiltro,
				        // and the attribute starts disabled until a table is chosen.
				        nuevoCampo.addItemFiltro(nuevaTabla);
				        nuevoCampo.setDisabled(true);
				        
				        icon = new FormItemIcon();
						icon.setSrc("./icon/trash.png");
						icon.setNeverDisable(true);
						icon.setName("eliminaTabla"+numTabla);
						icon.setAttribute("ID", "eliminaTabla"+numTabla);
						// Deletes the group in three passes over the list, one for each prefix
						// (tabla, atributo, campoRelacion), all using the suffix from the icon
						// name.
						icon.addFormItemClickHandler(new FormItemClickHandler() {
							
							@Override
							public void onFormItemClick(FormItemIconClickEvent event) {
								FormItemIcon temp = event.getIcon();
						        // "eliminaTabla3" split on "eliminaTabla" gives ["", "3"], so
						        // element 1 is the group number.
						        String[] numeroCampo = temp.getName().split("eliminaTabla");
						        int puntero= Integer.parseInt(numeroCampo[1]);
						        for (int i = 0; i < arrTablasValor.size(); i++) {
						            FormItem objetoActivo = arrTablasValor.get(i);
						            if(objetoActivo.getAttribute("ID").equals("tabla"+puntero)){
						                arrTablasValor.remove(i);
						            }
						        }
						        for (int i = 0; i < arrTablasValor.size(); i++) {
						            FormItem objetoActivo = arrTablasValor.get(i);
						            if(objetoActivo.getAttribute("ID").equals("atributo"+puntero)){
						                arrTablasValor.remove(i);
						            }
						        }
						        for (int i = 0; i < arrTablasValor.size(); i++) {
						            FormItem objetoActivo = arrTablasValor.get(i);
						            if(objetoActivo.getAttribute("ID").equals("campoRelacion"+puntero)){
						                arrTablasValor.remove(i);
						            }
						        }
						        
						        System.out.println("Nombre del objeto a Eliminar: "+temp.getName());

							    // Only the table form is redrawn; the formula row is not affected.
							    contenedorTabla.setFields(arrTablasValor.toArray(new FormItem[0]));
							}
						});
						iconos[0] = icon;
						
						icon = new FormItemIcon();
						icon.setSrc("./icon/add.png");
						icon.setNeverDisable(true);
						icon.setName("agregaCampoRelacion"+numTabla);
						icon.setAttribute("ID", "agregaCampoRelacion"+numTabla);
						// The add icon creates one more relation text item each time it is
						// clicked.
						icon.addFormItemClickHandler(new FormItemClickHandler() {
							
							@Override
							public void onFormItemClick(FormItemIconClickEvent event) {
								// Increments the shared counter, so the extra item's number is not
								// the group's: after group 1, this click makes
								// campoRelacionAdicional2.
								numTabla++;
								CcTextItem campoRelacionAdicional = new CcTextItem("campoRelacionAdicional"+numTabla,"Campo para Relacionar");
								campoRelacionAdicional.setAttribute("ID", "campoRelacionAdicional"+numTabla);
								icon = new FormItemIcon();
								icon.setSrc("./icon/trash.png");
								icon.setNeverDisable(true);
								icon.setName("eliminaCampoRelacionAdicional"+numTabla);
								icon.setAttribute("ID", "eliminaCampoRelacionAdicional"+numTabla);
								icon.addFormItemClickHandler(new FormItemClickHandler() {
									
									@Override
									public void onFormItemClick(FormItemIconClickEvent event) {
										FormItemIcon temp = event.getIcon();
								        // Splits on "eliminaCampoRelacionAdicional" to get the
								        // suffix that this extra item's ID was built with.
								        String[] numeroCampo = temp.getName().split("eliminaCampoRelacionAdicional");
								        int puntero= Integer.parseInt(numeroCampo[1]);
								        for (int i = 0; i < arrTablasValor.size(); i++) {
								            FormItem objetoActivo = arrTablasValor.get(i);
								            if(objetoActivo.getAttribute("ID").equals("campoRelacionAdicional"+puntero)){
								                arrTablasValor.remove(i);
								            }
								        }
								        contenedorTabla.setFields(arrTablasValor.toArray(new FormItem[0]));
										
									}
								});
								campoRelacionAdicional.setIcons(icon);
								// The extra item goes at the end of the list, after every group
								// added so far, not next to its own group.
								arrTablasValor.add(campoRelacionAdicional);
								contenedorTabla.setFields(arrTablasValor.toArray(new FormItem[0]));
							}
						});
						// The add icon is element 1, so campoRelacion shows the trash icon first.
						iconos[1] = icon;
						campoRelacion.setIcons(iconos);
				
				        // The group is appended in a fixed order: table, attribute, relation
				        // field.
				        arrTablasValor.add(nuevaTabla);
				        arrTablasValor.add(nuevoCampo);
				        arrTablasValor.add(campoRelacion);
						contenedorTabla.setFields(arrTablasValor.toArray(new FormItem[0]));
				        System.out.println("Agrega un nuevo campo de tabla y de valor para hacer relaciones al momenot de operar los campos"); 
			}
		});
        
        formTablaLayout.addMember(contenedorTabla);
        // Offsets the table layout inside the canvas so it sits below the add button.
        formTablaLayout.setTop("55%");
		
		Canvas contenedorTablas = new Canvas();
		contenedorTablas.addChild(agregaButtonTabla);
		contenedorTablas.addChild(formTablaLayout);
        // CanvasItem named tabs wraps the table builder so it sits in the edit form spanning 4
        // columns.
        tablas = new CanvasItem();
        tablas.setName(Fields.tabs.toString());
        tablas.setWidth("100%");
        tablas.setColSpan(4);
        tablas.setCanvas(contenedorTablas);
		
		// Hidden text item bound to the tablas_asociadas field.
		final CcTextItem tablasSeteada = new CcTextItem(Fields.tablas_asociadas.toString(),"Tablas");
		tablasSeteada.setVisible(false);
		
        // Checkbox for usa_tablas, starting unchecked.
        CheckboxItem usa=new CheckboxItem(Fields.usa_tablas.toString(), "Usa Tablas Asociadas");
        usa.setDefaultValue(false);
		
		// The array order is the order the items appear in the edit form.
		FormItem[] array = {mod,trans,formula,formulaSeteada,tablas,usa,tablasSeteada};
        return array;
	}

}
