/*
 * Declares how a data source's fields are assembled one at a time. Typed adders for text, boolean,
 * integer, float and date fields share the same name, title, primary-key, required,
 * option-data-source and length parameters. It also covers lookup and removal by field name and
 * the registering of an operation by type and title.
 */
package net.oblabex.interfaz.client.ds.contab;

import com.smartgwt.client.data.DataSourceField;
import com.smartgwt.client.types.DSOperationType;

public interface IDS {
	
	public enum Size{
		/**
		 * The int is kept in a public field; NO_SIZE holds -1.
		 */
		NO_SIZE(-1);		
		public int value;
		Size(int value){
			this.value = value;
		}
	}
	
	public void setAll();

	public void addAField(DataSourceField field);

	public void addATextField(String nameFieldDS, String titleFieldDS, boolean isPrimaryKey, boolean isRequired, boolean optionDataSource,
    		int length);

	public void addABooleanField(String nameFieldDS, String titleFieldDS, boolean isPrimaryKey, boolean isRequired, boolean optionDataSource,
			int length);

	public void addAnIntegerField(String nameFieldDS, String titleFieldDS, boolean isPrimaryKey, boolean isRequired,
			boolean optionDataSource, int length);
	
	public void addAFloatField(String nameFieldDS, String titleFieldDS, boolean isPrimaryKey, boolean isRequired,
			boolean optionDataSource, int length);
	
	public void addADateField(String nameFieldDS, String titleFieldDS, boolean isPrimaryKey, boolean isRequired,
			boolean optionDataSource, int length);
	
	public void removeFieldByName(String nameField);
	public DataSourceField getFieldByName(String nameField);

	void addOperation(DSOperationType operationType, String title);

}
