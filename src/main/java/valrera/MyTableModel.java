package valrera;

import javax.swing.table.DefaultTableModel;

public class MyTableModel extends DefaultTableModel {

	public static final long serialVersionUID = 1L;

	public MyTableModel() {
		super();
	}

	public MyTableModel(Object[][] data, String[] column) {
		super();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

}
