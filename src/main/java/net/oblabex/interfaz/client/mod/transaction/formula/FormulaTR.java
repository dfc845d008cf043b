/*
 * Edits formula records of FormulaDS and, just before saving, turns the values typed into two
 * nested sub-forms into encoded strings. The pre-save hook walks the DynamicForm inside the "form"
 * canvas item and the one inside the "tabs" canvas item. It prefixes each value according to the
 * kind named in its item ID and writes the results into the "formula" and "tablas_asociadas" text
 * items. The "tabs" panel starts hidden and follows the "usa_tablas" checkbox, and after each CRUD
 * action the canvas of the "form" item is destroyed.
 */
package net.oblabex.interfaz.client.mod.transaction.formula;

import com.smartgwt.client.widgets.Canvas;
import com.smartgwt.client.widgets.form.DynamicForm;
import com.smartgwt.client.widgets.form.fields.CanvasItem;
import com.smartgwt.client.widgets.form.fields.CheckboxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;
import com.smartgwt.client.widgets.form.fields.FormItemIcon;
import com.smartgwt.client.widgets.form.fields.SelectItem;
import com.smartgwt.client.widgets.form.fields.events.ChangedEvent;
import com.smartgwt.client.widgets.form.fields.events.ChangedHandler;
import com.smartgwt.client.widgets.layout.HLayout;

import java.util.ArrayList;

import net.oblabex.client.util.PostSecuencia;
import net.oblabex.client.util.cc.CcTextItem;
import net.oblabex.client.util.transactions.items.CompoundEditorTR;
import net.oblabex.interfaz.client.ds.transaction.FormulaDS;
import net.oblabex.interfaz.client.mod.cc.CcCampoValor;
import net.oblabex.interfaz.client.mod.cc.CcTabla;

    public class FormulaTR extends CompoundEditorTR {

    private FormItem formula;
    private DynamicForm dyn;
    private CanvasItem contenedor;
    private CanvasItem contenedorTablas;
    private Canvas elementos;
    private CanvasItem elementosTabla;
    private Canvas[] layoutsInternos;
    private HLayout formulaLayout;
    private HLayout formTablaLayout;
    private DynamicForm formularioLleno;
    private CcTextItem formulaSeteada;
    private CcTextItem tablasSeteada;
    private CheckboxItem usa;
    private int num = 0;
    private int numTabla = 0;
    private FormItemIcon icon;
    private ArrayList<FormItem> arrCampoValor = new ArrayList<FormItem>();
    private ArrayList<FormItem> arrTablasValor = new ArrayList<FormItem>();
    private int indexElimina;
    private int indexEliminaTabla;
    private int indexEliminaCampo;
    private int indexEliminaAtributo = 0;
    private DynamicForm contenedorFormula = new DynamicForm();
    private DynamicForm contenedorTabla = new DynamicForm();
    private SelectItem tempSigno;
    private CcTabla nuevaTabla;
    private CcCampoValor nuevoCampo;
    private CcTextItem campoRelacion;

    public FormulaTR() {
        super(FormulaDS.getInstance());
        init();
    }

    public void init() {
        setTitulo("Formulas");
        getButton3().setVisible(true);
        getButton2().setVisible(false);

        // Must run after the base constructor has built editForm, because it looks up the "tabs"
        // and "usa_tablas" items by name.
        escondeTablaAnexo();

        setAccionesPreGuardado(new PostSecuencia() {

            @Override
            public void accionesPostSecuencia() {

                String textoFormula = "";
                String tablas = "";

                System.out.println("Llama al preguardado " + editForm.getValues());

                // The "form" item must hold a canvas whose child at index 1 has the value form as
                // its first child; any other layout makes the casts or array indexes below fail.
                contenedor = (CanvasItem) editForm.getItem("form");
                formulaSeteada = (CcTextItem) editForm.getItem("formula");
                elementos = contenedor.getCanvas();
                layoutsInternos = elementos.getChildren();
                formularioLleno = (DynamicForm) layoutsInternos[1].getChildren()[0];
                System.out.println("Datos del formulario: " + formularioLleno.getValues());
                //Arma la formula con el valor de cada campo del formulario
                for (int i = 0; i < formularioLleno.getFields().length && formularioLleno.getFields().length > 0; i++) {
                    FormItem temp = formularioLleno.getFields()[i];
                    System.out.println("Valor dle campo: " + temp.getValue());
                    System.out.println("Id del campo" + temp.getAttribute("ID"));
                    if (temp.getAttribute("ID").contains("campo")) {
                        textoFormula = textoFormula + "$" + temp.getValue();
                    } else if (temp.getAttribute("ID").contains("constante")) {
                        textoFormula = textoFormula + "$C" + temp.getValue();
                    } else {
                        textoFormula = textoFormula + temp.getValue();
                    }
                }
                System.out.println("Formula completa " + textoFormula);

                elementosTabla = (CanvasItem) editForm.getItem("tabs");
                tablasSeteada = (CcTextItem) editForm.getItem("tablas_asociadas");
                elementos = elementosTabla.getCanvas();
                layoutsInternos = elementos.getChildren();
                //La posicion primaria es el numero y la secundaria es el formulario
                formularioLleno = (DynamicForm) layoutsInternos[1].getChildren()[0];
                //Arma las tablas asociadas con el valor de cada campo del formulario
                for (int i = 0; i < formularioLleno.getFields().length && formularioLleno.getFields().length > 0; i++) {
                    FormItem temp = formularioLleno.getFields()[i];
                    System.out.println("Valor dle campo: " + temp.getValue());
                    System.out.println("Id del campo" + temp.getAttribute("ID"));
                    if (temp.getAttribute("ID").contains("tabla")) {
                        if (i == 0) {
                            tablas = tablas + "$T" + temp.getValue();
                        } else {
                            tablas = tablas + "||$T" + temp.getValue();
                        }
                    } else if (temp.getAttribute("ID").contains("atributo")) {
                        tablas = tablas + "||$CV" + temp.getValue();
                    } else {
                        tablas = tablas + "||$ATT" + temp.getValue();
                    }

                }
                System.out.println("Tablas completas" + tablas);
                // Both strings are written into the edit form's own text items, so they are among
                // the values the save sends.
                formulaSeteada.setValue(textoFormula);
                tablasSeteada.setValue(tablas);

            }
        });

        setAccionesPostCRUD(new PostSecuencia() {

            public void accionesPostSecuencia() {

                contenedor = (CanvasItem) editForm.getItem("form");
                formulaSeteada = (CcTextItem) editForm.getItem("formula");
                elementos = contenedor.getCanvas();
                // Destroys the canvas of the "form" item after each create, update or delete,
                // discarding the sub-form built for that record.
                elementos.destroy();
            }
        });
    }

    /**
     * Hides "tabs" unconditionally, then adds a change handler on "usa_tablas" that shows or hides
     * it and redraws editForm. The panel therefore stays hidden until the checkbox changes, even
     * when the record loads with it checked.
     */
    private void escondeTablaAnexo() {

        System.out.println("Llama al metodo para ocultar o mostrar la tabla");
        editForm.getItem("tabs").setVisible(false);
        System.out.println("Desactiva la tabla de entrada, despues revisa en que esta el estado del checkbox para visualizar");
        usa = (CheckboxItem) editForm.getItem("usa_tablas");
        System.out.println("Estado del Checkbox: " + usa.getValueAsBoolean());

        // Declared final so the anonymous handler below can capture it.
        final CanvasItem tablas = (CanvasItem) editForm.getItem("tabs");

        usa.addChangedHandler(new ChangedHandler() {

            @Override
            public void onChanged(ChangedEvent event) {
                if (usa.getValueAsBoolean()) {
                    System.out.println("Esta activo deberia mostrar la tabla");
                    tablas.show();
                } else {
                    System.out.println("No esta activo, no deberia mostrar la tabla");
                    tablas.hide();
                }
                editForm.redraw();
            }
        });
    }

    /**
     * Always hides the "formula" field, because its value is only built in the pre-save hook. A
     * rebuilt form also gets its "tabs" panel hidden and toggled by its checkbox again.
     */
    @Override
    public void actualizarEstadoItem() {
        FormItem item = editForm.getField(FormulaDS.Fields.formula.toString());
        item.setVisible(false);
        escondeTablaAnexo();
    }

    @Override
    protected FormItem[] generarFilterItems() {
        // Formulas supply no filter items, no date filters and no report service.
        return null;
    }

    @Override
    protected FormItem[] filterFechas() {
        return null;
    }

    @Override
    protected String defineServicioJasper() {
        return null;
    }

    @Override
    protected void eventoCancelar() {
        editForm.destroy();
        editForm.reset();
        super.eventoCancelar();
    }

    @Override
    protected void blanqueaForms() {
    }
}
