package net.oblabex.client.util.cc;

import com.smartgwt.client.data.Criteria;
import com.smartgwt.client.widgets.form.fields.ComboBoxItem;
import com.smartgwt.client.widgets.form.fields.FormItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Combo ligado a una fuente de datos. Sus opciones se limitan con filtros fijos
 * (addAttributeFilter) y con el valor actual de otros items (addItemFiltro); ambos se agregan a
 * cada consulta de opciones, junto con el texto escrito y los criterios propios del combo.
 */
public class CcBasic extends ComboBoxItem {

	/**
	 * Insertion order is kept, so criteria are added in the order the filters were set.
	 */
	private final Map<String, String> filtros = new LinkedHashMap<String, String>();

	private final Map<String, FormItem> itemsFiltro = new LinkedHashMap<String, FormItem>();

	public CcBasic(String name, String title) {
		super(name, title);
	}

	/**
	 * Con true, un clic en el combo borra su valor.
	 */
	public void setOnClickClear(boolean onClickClear) {
		if (onClickClear)
			addClickHandler(CcTextItem.LIMPIAR_AL_CLIC);
	}

	/**
	 * Criterio fijo atributo = valor en cada consulta de opciones; un atributo repetido reemplaza
	 * al anterior, y un valor null lo quita.
	 */
	public void addAttributeFilter(String atributo, String valor) {
		if (valor == null)
			filtros.remove(atributo);
		else
			filtros.put(atributo, valor);
	}

	/**
	 * Las opciones dependen del valor que tenga el item en cada consulta; el criterio lleva el
	 * nombre del campo de valor del item (su nombre si no es un combo).
	 */
	public void addItemFiltro(FormItem item) {
		// A combo filters by its value field, because its value is that field's content. Other
		// items, and combos with no value field, use their name.
		String clave = item instanceof ComboBoxItem ? ((ComboBoxItem) item).getValueField() : null;
		itemsFiltro.put(clave != null ? clave : item.getName(), item);
	}

	@Override
	protected Criteria getPickListFilterCriteria() {
		Criteria criterios = super.getPickListFilterCriteria();
		if (criterios == null)
			criterios = new Criteria();
		for (Map.Entry<String, String> filtro : filtros.entrySet())
			criterios.addCriteria(filtro.getKey(), filtro.getValue());
		for (Map.Entry<String, FormItem> filtro : itemsFiltro.entrySet()) {
			// Read on every options query, so a change in the other item applies to the next
			// fetch. An empty item adds no criterion.
			Object valor = filtro.getValue().getValue();
			if (valor != null)
				criterios.addCriteria(filtro.getKey(), valor.toString());
		}
		return criterios;
	}
}
