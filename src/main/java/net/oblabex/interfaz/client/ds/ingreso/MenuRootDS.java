/*
 * Defines a second REST data source over the same "menuGeneral" module and the same six menu
 * fields as MenuDS, but its URL uses the "root" action instead of "list". Like MenuDS, it keeps
 * one lazily built instance, binds fetch, add, remove and update to posted parameters with JSON
 * replies, and sends all four to one URL. Unlike MenuDS, it does not implement the menu interface
 * and does not call setID.
 */
package net.oblabex.interfaz.client.ds.ingreso;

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

public class MenuRootDS extends RestDataSource {

	/**
	 * instance 
	 */
	private static MenuRootDS instance;
	
	private static final String mod_name = "menuGeneral";
	
	public enum Fields{
		comando
	}
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static MenuRootDS getInstance()
	{
		if(instance == null)
			instance = new MenuRootDS(mod_name );
		return instance;
	}
	
	private MenuRootDS( String id) {
				
		DataSourceTextField username=new DataSourceTextField("username", "Usuario", 128);  
		DataSourceIntegerField id_menu = new DataSourceIntegerField("id_menu", "id_menu");
		DataSourceTextField rotulo= new DataSourceTextField("rotulo", "Rótulo");
		DataSourceTextField comando= new DataSourceTextField("comando", "Comando");
		DataSourceBooleanField hoja = new DataSourceBooleanField("hoja", "Hoja");
		DataSourceIntegerField id_mod = new DataSourceIntegerField("id_mod", "id_mod");
		// hoja comes before comando in this array, as in MenuDS, so both sources give the same
		// column order.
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
		// The "root" action is the only difference from the MenuDS URL. With the extra parameters
		// appended, fetch, add, remove and update all post to this one address.
		final String rootMod = sph.getUser_url("root", mod_name );
		String adicionales = sph.getAdicionales();	
		setFetchDataURL(rootMod + adicionales);
		setAddDataURL(rootMod + adicionales);
		setRemoveDataURL(rootMod + adicionales);
		setUpdateDataURL(rootMod + adicionales);		
		
	}

}
