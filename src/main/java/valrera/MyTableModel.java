/*
 * Keeps the storage of DefaultTableModel but refuses edits on every cell, so any table built on it
 * is read-only.
 */
package valrera;

import javax.swing.table.DefaultTableModel;

public class MyTableModel extends DefaultTableModel {

	public static final long serialVersionUID = 1L;

	public MyTableModel() {
		super();
	}

	public MyTableModel(Object[][] data, String[] column) {
		super(data, column);
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

}
