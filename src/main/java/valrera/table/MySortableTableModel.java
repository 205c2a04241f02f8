/*
 * Table model whose cells cannot be edited and which sorts its own row vectors when sortByColumn
 * is called. Each pair of cells is compared after classing each value as number, strict dd/MM/yyyy
 * date or text. fireTableDataChanged then tells attached views to redraw.
 */
package valrera.table;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Read-only table model that sorts its own rows in place: nulls last, numbers as numbers,
 * dd/MM/yyyy as dates, other text without case.
 */
public class MySortableTableModel extends DefaultTableModel {

	public static final long serialVersionUID = 1L;

	public MySortableTableModel() {
		super();
	}

	public MySortableTableModel(Object[][] data, Object[] columnNames) {
		super(data, columnNames);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public void removeAllRows() {
		setRowCount(0);
	}

	@SuppressWarnings("unchecked")
	public void sortByColumn(final int column, final boolean ascending) {
		// Reorders dataVector in place, so the model's row indices change. Any row index saved
		// before the sort no longer points to the same row.
		Collections.sort((Vector<Vector<Object>>) (Vector<?>) dataVector, new Comparator<Vector<Object>>() {
			public int compare(Vector<Object> r1, Vector<Object> r2) {
				Object o1 = r1.get(column);
				Object o2 = r2.get(column);
				if (o1 == null || o2 == null) {
					// Nulls go last in both directions, because this return comes before the
					// ascending negation.
					return o1 == o2 ? 0 : (o1 == null ? 1 : -1);
				}
				int c = confronta(o1.toString(), o2.toString());
				return ascending ? c : -c;
			}
		});
		fireTableDataChanged();
	}

	private static int confronta(String s1, String s2) {
		// Kinds are ranked 0 number, 1 date, 2 text, and mixed kinds order by rank. For example,
		// "5" against "01/02/2020" gives 0 - 1 = -1, so numbers come first when ascending.
		int k1 = tipo(s1);
		int k2 = tipo(s2);
		if (k1 != k2) {
			return k1 - k2;
		}
		try {
			return Double.compare(Double.parseDouble(s1), Double.parseDouble(s2));
		} catch (NumberFormatException e) {
		}
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		// Non-lenient parsing rejects impossible dates such as 31/02/2020, so those are treated as
		// text.
		df.setLenient(false);
		try {
			return df.parse(s1).compareTo(df.parse(s2));
		} catch (ParseException e) {
		}
		return s1.compareToIgnoreCase(s2);
	}

	/**
	 * Classes a value as 0 if it parses as a double, 1 if it parses as a strict dd/MM/yyyy date,
	 * and 2 otherwise.
	 */
	private static int tipo(String s) {
		try {
			Double.parseDouble(s);
			return 0;
		} catch (NumberFormatException e) {
		}
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
		df.setLenient(false);
		try {
			df.parse(s);
			return 1;
		} catch (ParseException e) {
		}
		return 2;
	}
}
