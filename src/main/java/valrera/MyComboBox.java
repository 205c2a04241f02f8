/*
 * Extends JComboBox so that each entry pairs a code with a display name. Items are stored as
 * DataModel objects whose toString gives the name; the overridden getters return the name, while
 * separate methods expose the code. Entries can be selected by name, by code or by both, and each
 * search starts at index 0 and stops at the first match. selectedCode caches the code of the last
 * DataModel seen through getSelectedItem or setSelectedItem, and getSelectedItemCode falls back to
 * it when the current selection is not a DataModel.
 */
package valrera;

import javax.swing.JComboBox;

/**
 * ComboBox Associativa al codice di riferimento
 */
public class MyComboBox extends JComboBox{
	private static final long serialVersionUID = 1L;
	/**
	 * Cached code, "" until a DataModel is selected or read.
	 */
	private String selectedCode="";
	public class DataModel 
	{
        String cod;
        String nome;

        public DataModel(String Cod, String Nome) {
            cod = Cod;
            nome=Nome;
        }
        /**
         * The combo box renders items by toString, so only the name is shown.
         */
        public String toString() {
          return nome;
        }
      }
	public void addElement(String code, String value){
        DataModel dm = new DataModel(code, value);
		super.addItem(dm);
	}
	public void addElementNoDup(String code, String value){
		DataModel dm = new DataModel(code, value);
        boolean found=false;
        // Duplicates are judged by display name, not by code, because getItemAt returns the name
        // for DataModel items.
        for (int i=0;(!found && i<this.getItemCount());i++){
        	String valore=(String)getItemAt(i);
        	if (valore.equals(value)){
        		found=true;
            }
        }
        if (!found){
        	super.addItem(dm);
        }
	}
	/**
	 * Callers get the display name instead of the DataModel. Items that are not DataModel are
	 * returned unchanged.
	 */
	public Object getItemAt(int index) {
        Object result;
        if(super.getItemAt(index) instanceof DataModel){
        	result = ((DataModel)super.getItemAt(index)).nome;
        }else {
        	result = super.getItemAt(index);
        }
        return result;
     }
	public String getCodeAt(int index) {
        // Items that are not DataModel yield "".
        String i="";
        Object result;
        if((result = super.getItemAt(index))instanceof DataModel){
        	i= ((DataModel)result).cod;
        }
        return i;
     }
	
	public Object getSelectedItem() {
        Object result;
        if(super.getSelectedItem() instanceof DataModel){
        	result = ((DataModel)super.getSelectedItem()).nome;
        	// Reading the selection also updates the cached code as a side effect.
        	this.selectedCode=((DataModel)super.getSelectedItem()).cod;
        }else {
        	result = super.getSelectedItem();
        }
        return result;
	}
	public String getSelectedItemCode() {
        String result = "";
        if(super.getSelectedItem() instanceof DataModel){
        	result = ((DataModel)super.getSelectedItem()).cod;
        }else {
        	result = this.selectedCode;
        }
        return result;
     }
	public void setSelectedItem(Object anObject) {
        if(anObject instanceof String){
        	// anObject.toString() has static type String, so this calls the String overload and
        	// searches by name instead of recursing.
        	this.setSelectedItem(anObject.toString());
        	return ;
        }
        // A null argument clears the selection and the cached code.
        if(anObject == null) this.selectedCode="";
        super.setSelectedItem(anObject);
        // JComboBox.setSelectedIndex passes the model element here, so selecting by index or by
        // code also refreshes selectedCode.
        if((anObject instanceof DataModel)){
        	this.selectedCode=((DataModel)anObject).cod;
        }
	}
	public void setSelectedItem(String value){
        boolean selezionato=false;
        for (int i=0;(!selezionato && i<this.getItemCount());i++){
        	String valore=(String)getItemAt(i);
        	// The first match wins. If no name matches, the selection is left unchanged.
        	if(valore.equals(value)){
        		this.setSelectedIndex(i);
        		selezionato=true;
        	}
        }
	}
	public void setSelectedItemCode(String code){
        boolean selezionato=false;
        for (int i=0;(!selezionato && i<this.getItemCount());i++){
        	String codice=getCodeAt(i);
        	if(codice.equals(code)){
        		this.setSelectedIndex(i);
        		selezionato=true;
        	}
        }
	}
	
	public void setSelectedItem(String code,String value){
        boolean selezionato=false;
        for (int i=0;(!selezionato && i<this.getItemCount());i++){
        	String codice=getCodeAt(i);
        	String valore=(String)getItemAt(i);
        	if(valore.equals(value) && codice.equals(code)){
        		this.setSelectedIndex(i);
        		selezionato=true;
        	}
        }
	}

    public void addItemsQuery(String query){
        // Each result row supplies the code in column 0 and the display name in column 1. Rows are
        // appended with addElement, so duplicates are kept.
        TableResult tm = MySqlite.getMySqlite().query(query);
        for(int i = 0; i < tm.nrows; i++)
        {
            String[] riga = tm.rows.elementAt(i);
            this.addElement(MyUtility.getSqlString(riga[0]), MyUtility.getSqlString(riga[1]));
        }
    }

	
}
