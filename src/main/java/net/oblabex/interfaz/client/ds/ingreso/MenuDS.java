/*
 * Defines the REST data source that fetches, adds, removes and updates menu entries, and exposes
 * it through the menu interface so menu code can read labels and leaf flags from its records. One
 * lazily built instance is shared. Its constructor declares six fields and binds all four
 * operations to posted parameters with JSON replies. Every operation goes to the same URL, built
 * from the "list" action of module "menuGeneral" plus the extra parameters the services handler
 * supplies.
 */
package net.oblabex.interfaz.client.ds.ingreso;

import com.smartgwt.client.data.DataSource;
import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.data.OperationBinding;
import com.smartgwt.client.data.RestDataSource;
import com.smartgwt.client.data.fields.DataSourceBooleanField;
import com.smartgwt.client.data.fields.DataSourceIntegerField;
import com.smartgwt.client.data.fields.DataSourceTextField;
import com.smartgwt.client.types.DSDataFormat;
import com.smartgwt.client.types.DSOperationType;
import com.smartgwt.client.types.DSProtocol;

import net.oblabex.client.util.ServicesPropertiesHandler;
import net.oblabex.client.util.menu.MenuDSInterfaz;

public class MenuDS extends RestDataSource implements MenuDSInterfaz {

	/**
	 * instance 
	 */
	private static MenuDS instance;
	
	/**
	 * Serves both as the data source ID and as the module in the service URL, and MenuRootDS uses
	 * the same module name.
	 */
	private static final String mod_name = "menuGeneral";
	
	public enum Fields{
		comando
	}
	
	public static MenuDS getInstance()
	{
		if(instance == null)
			instance = new MenuDS(mod_name );
		return instance;
	}
	
	private MenuDS( String id) {
		
		// The ID always comes from mod_name through getInstance, since the constructor is private.
		setID(id);
		
		DataSourceTextField username=new DataSourceTextField("username", "Usuario", 128);  
		DataSourceIntegerField id_menu = new DataSourceIntegerField("id_menu", "id_menu");
		DataSourceTextField rotulo= new DataSourceTextField("rotulo", "Rótulo");
		DataSourceTextField comando= new DataSourceTextField("comando", "Comando");
		DataSourceBooleanField hoja = new DataSourceBooleanField("hoja", "Hoja");
		DataSourceIntegerField id_mod = new DataSourceIntegerField("id_mod", "id_mod");
		// Field order here is the column order: hoja is listed before comando, though declared
		// after it. Keep the names in sync with getAtributoTitulo and getAtributoHoja.
		setFields(new DataSourceField[]{username,id_menu,rotulo,hoja,comando,id_mod});  
		
		OperationBinding operation = new  OperationBinding();
        operation.setOperationType(DSOperationType.FETCH);  
        operation.setDataProtocol(DSProtocol.POSTPARAMS);

        OperationBinding operation2 = new  OperationBinding();
        operation2.setOperationType(DSOperationType.ADD);  
        operation2.setDataProtocol(DSProtocol.POSTPARAMS);

        OperationBinding operation3 = new  OperationBinding();
        operation3.setOperationType(DSOperationType.REMOVE);  
        operation3.setDataProtocol(DSProtocol.POSTPARAMS);

        OperationBinding operation4 = new  OperationBinding();
        operation4.setOperationType(DSOperationType.UPDATE);  
        operation4.setDataProtocol(DSProtocol.POSTPARAMS);

        setOperationBindings(operation,operation2,operation3,operation4);  
    	setDataFormat(DSDataFormat.JSON);
		ServicesPropertiesHandler sph = ServicesPropertiesHandler.getInstance();
		// RestDataSource posts the operation type among the parameters, so one URL can serve
		// fetch, add, remove and update alike.
		final String rootMod = sph.getUser_url("list", mod_name );
		String adicionales = sph.getAdicionales();	
		setFetchDataURL(rootMod + adicionales);
		setAddDataURL(rootMod + adicionales);
		setRemoveDataURL(rootMod + adicionales);
		setUpdateDataURL(rootMod + adicionales);		
		
	}

	@Override
	public String getAtributoTitulo() {
		return "rotulo";
	}

	@Override
	public String getAtributoHoja() {
		return "hoja";
	}
		
	
	@Override
	public String[] getAtributosDeConsulta() {
		String[] array = { 
				"id_menu"
				};
		return array;
	}

	@Override
	public DataSource getDataSource() {
		return this;
	}

}
