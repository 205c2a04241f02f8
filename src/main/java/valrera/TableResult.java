package valrera;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Classe per memorizzare i risultati del database.
 */
public class TableResult {
	/**
	 * Holds every value as text. types keeps the database type names from the metadata.
	 */
	public Vector<String[]> rows;
	public String[] column;
	public String[] types;
	public int ncolumns = 0;
	public int nrows = 0;
	
	/**
	 * Creates empty table
	 */
	public TableResult() {
		rows = new Vector<String[]>();
		column = new String[0];
		types = new String[0];
	}
	
	/**
	 * generate a new table from query.
	 */
	public TableResult(ResultSet rSet) {
		// If reading fails, the stack trace is printed and the object is left as an empty table.
		try {
			getColumn(rSet);
			fillTable(rSet);
		} catch (SQLException e) {
			e.printStackTrace();
			rows = new Vector<String[]>();
			clear();
		}		
	}
	
	private void getColumn(ResultSet rSet) throws SQLException {
		ResultSetMetaData mData = rSet.getMetaData();
		int count = mData.getColumnCount();
		column = new String[count];
		types = new String[count];
		for (int i = 0; i < count; i++) {
			// JDBC columns are 1-based, the arrays 0-based.
			column[i] = mData.getColumnLabel(i+1);
			types[i] = mData.getColumnTypeName(i+1);
		}
		ncolumns = count;
	}
	
	private void fillTable(ResultSet rSet) throws SQLException {
		rows = new Vector<String[]>();
		while (rSet.next()) {
			String[] row = new String[ncolumns];
			for (int i = 0; i < ncolumns; i++) {
				 row[i] = rSet.getString(i+1);
			}
			rows.add(row);
		}
		nrows = rows.size();
	}
	
	public void clear() {
		rows.clear();
		column = new String[0];
		types = new String[0];
		nrows = 0;
		ncolumns = 0;
	}
	
}
