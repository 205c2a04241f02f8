/*
 * Mouse listener on a table header that sorts the model when a column drawn by the given renderer
 * is clicked. The renderer's state is advanced before sorting, and that new state sets the
 * direction. Sorting can be switched off with setSortEnabled.
 */
package valrera.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Sorts a MySortableTableModel in memory when a header drawn by its renderer is clicked.
 */
public class MyHeaderListener extends MouseAdapter {

	private JTableHeader header;
	private MySortButtonRenderer renderer;
	private boolean sortEnabled = true;

	public MyHeaderListener(JTableHeader header, MySortButtonRenderer renderer) {
		this.header = header;
		this.renderer = renderer;
	}

	public void setSortEnabled(boolean sortEnabled) {
		this.sortEnabled = sortEnabled;
	}

	public void mouseClicked(MouseEvent e) {
		if (!sortEnabled) {
			return;
		}
		int col = header.columnAtPoint(e.getPoint());
		JTable table = header.getTable();
		// columnAtPoint gives -1 outside any column. Columns drawn by another renderer instance
		// are ignored.
		if (col < 0 || table.getColumnModel().getColumn(col).getHeaderRenderer() != renderer) {
			return;
		}
		renderer.setSelectedColumn(col);
		header.repaint();
		// Stops any cell edit before sorting, so the edit lands in its own row before the rows
		// move.
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		// The state is read after setSelectedColumn, so the first click (UP) sorts ascending and
		// the second (DOWN) sorts descending. The view index is converted to the model index
		// before sorting.
		if (table.getModel() instanceof MySortableTableModel) {
			((MySortableTableModel) table.getModel()).sortByColumn(table.convertColumnIndexToModel(col),
					renderer.getState(col) != MySortButtonRenderer.DOWN);
		}
	}
}
