/*
 * Table header renderer that draws each header cell with the look-and-feel ascending or descending
 * sort icon. It keeps per-column sort state in a table that MyHeaderListener advances on each
 * click and reads to choose the sort direction.
 */
package valrera.table;

import java.awt.Component;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer with a sort arrow. The selected column cycles NONE, UP, DOWN, UP; the others go back to NONE.
 */
public class MySortButtonRenderer extends JButton implements TableCellRenderer {

	public static final long serialVersionUID = 1L;
	public static final int NONE = 0;
	public static final int DOWN = 1;
	public static final int UP = 2;

	/**
	 * Holds at most one entry, since setSelectedColumn clears the table before adding one; every
	 * absent column reads as NONE.
	 */
	private Hashtable<Integer, Integer> state = new Hashtable<Integer, Integer>();

	public MySortButtonRenderer() {
		setMargin(new Insets(0, 0, 0, 0));
		setHorizontalTextPosition(LEFT);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// One button instance is reused to paint every header cell, so text and icon are reset on
		// each call.
		setText(value == null ? "" : value.toString());
		int s = getState(column);
		setIcon(s == DOWN ? UIManager.getIcon("Table.descendingSortIcon")
				: s == UP ? UIManager.getIcon("Table.ascendingSortIcon") : null);
		return this;
	}

	public void setSelectedColumn(int col) {
		if (col < 0) {
			return;
		}
		// For column 2: NONE gives UP, UP gives DOWN and DOWN gives UP again; a negative column
		// changes nothing.
		int next = getState(col) == UP ? DOWN : UP;
		state.clear();
		state.put(col, next);
	}

	public int getState(int col) {
		Integer s = state.get(col);
		return s == null ? NONE : s;
	}
}
