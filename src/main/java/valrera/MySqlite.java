package valrera;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MySqlite extends MyDebug {
	protected static MySqlite instance = null;
	static String mname = "MySqlite";
	static boolean error;
	static String errDesc = "";

	public static String databasename = MyApplication.databasePath;
	public static SimpleDateFormat sqlDateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static int errCode = 0;
	private Connection conn = null;

	public static MySqlite getMySqlite() {
		if (instance == null) {
			instance = new MySqlite();
		}
		return instance;
	}

	public MySqlite() {
		initDriver();
		connect();
	}

	/**********************************************
	 *** CARICAMENTO DEL DRIVER DI CONNESSIONE ***
	 ********************************************
	 * 
	 * @return boolean**/
	public boolean initDriver() {
		try {
			String driverName = "org.sqlite.JDBC";
			Class.forName(driverName);
			writeLog("Driver caricato correttamente");
			return true;
		} catch (ClassNotFoundException e) {
			writeLog("Errore di caricamento Driver");
			return false;
		}

	}

	/********************************************************
	 *** CARICAMENTO DEL DATABASE STABILENDO LA CONNESSIONE ***
	 ******************************************************
	 * 
	 * @return true in caso di errore**/
	public boolean connect() {
		String methname = mname + ".connect() ";
		String version = "";
		System.out.println("Path to database: " + databasename);
		writeLog(methname + "Path  : " + databasename);
		boolean error = false;
		try {

			conn = DriverManager.getConnection("jdbc:sqlite:" + databasename);
			version = conn.getMetaData().getDatabaseProductVersion();

		} catch (SQLException e) {
			error = true;
			writeLog("Exception Codice errore ==> " + e.getMessage());
			e.printStackTrace();
			return error;
		} finally {
			if (!error) {
				writeLog("Connessione eseguita con successo");
			}
			writeLog(methname + "Version  : " + version);
			System.out.println("Versione DB  : " + version);
		}
		return error;
	}

	/**************************************************************
	 *** ESEGUE UNA NUOVA CONNESSIONE SUL DATABASE ANCORA IN USO ***
	 ************************************************************
	 * 
	 * @return boolean**/
	public boolean reconnect() {
		writeLog("Eseguo una nuova connessione al database");
		close();
		return connect();
	}

	public boolean close() {
		String methname = mname + ".close() ";
		boolean retValue = false;

		try {
			writeLog(methname + " Inizio ");
			if (conn != null)
				conn.close();
			retValue = true;
		} catch (SQLException e) {
			writeLog("Exception Codice errore ==> " + e.getMessage());

			return retValue;
		} finally {
			writeLog(methname + " Fine ");
		}
		return retValue;
	}

	/************************************
	 *** DEFINISCE UN OGGETTO STATEMENT ***
	 **********************************
	 * 
	 * @return Statement**/
	private Statement getStatement() {
		Statement stat = null;
		try {
			stat = conn.createStatement();
		} catch (SQLException e) {
			writeLog("Exception Codice errore ==> " + e.getMessage());
			stat = null;
		}
		return stat;
	}

	private void closeStatement(Statement stat) {
		try {
			if (stat != null)
				stat.close();
		} catch (SQLException e) {
			writeLog("Exception Codice errore ==> " + e.getMessage());
		}
	}

	/***********************************************************
	 *** ESTRAE UN ARRAY DI STRINGHE CONTENENTI I NOMI DEI CAMPI ***
	 *****************************************************
	 * 
	 * @return String[]**/
	public static String[] getColumnNames(TableResult result) {
		String[] retValue;
		retValue = result.column;
		return retValue;
	}

	/***********************************************************
	 *** ESTRAE UN ARRAY DI STRINGHE CONTENENTI I NOMI DEI CAMPI ***
	 *****************************************************
	 * 
	 * @return String[]**/
	public static String[] getColumns(TableResult result) {
		String[] retValue;
		retValue = result.column;
		return retValue;
	}

	/***********************************************************************
	 *** ESTRAE UNA STRINGA CONTENENTE IL NOME ASSOCIATO ALLA COLONNA i ***
	 **************************************************************
	 * 
	 * @return String**/
	public static String getColumnName(TableResult result, int i) {
		String retValue;
		retValue = result.column[i];
		return retValue;
	}

	/***********************************************************************
	 *** ESTRAE UNA STRINGA CONTENTENTE LE DESCRIZIONI DEI TIPI DI DATO ****
	 *** * CONTENUTI NELLE COLONNE DEL RESULTSET ***********************
	 ********************************************************************
	 * 
	 * @return String[]**/
	public static String[] getColumnTypes(TableResult result) {
		String[] retValue;

		retValue = result.types;

		return retValue;
	}

	/********************************************************************
	 *** ESTRAE L'INTERO CONTENENTE IL NUMERO COLONNE DEL RESULTSET ****
	 ******************************************************************
	 * 
	 * @return int**/
	@Deprecated
	public static int getColumnNumber(TableResult result) {
		return getColumnCount(result);
	}

	/********************************************************************
	 *** ESTRAE L'INTERO CONTENENTE IL NUMERO COLONNE DEL RESULTSET ****
	 ******************************************************************
	 * 
	 * @return int**/
	public static int getColumnCount(TableResult result) {
		int retValue;
		retValue = result.ncolumns;

		return retValue;
	}

	/************************************************************
	 * ESTRAE L'INTERO CONTENENTE IL NUMERO RIGHE DEL RESULTSET *********************
	 ************************************************************
	 * 
	 * @return int**/
	@Deprecated
	public static int getRowsNumber(TableResult result) {
		return getRowCount(result);
	}

	/************************************************************
	 * ESTRAE L'INTERO CONTENENTE IL NUMERO RIGHE DEL RESULTSET *********************
	 ************************************************************
	 * 
	 * @return int**/
	public static int getRowCount(TableResult result) {
		int retValue;
		retValue = result.nrows;
		return retValue;
	}

	/*****************************************************************
	 *** ESTRAE UNA STRINGA CONTENENTE IL VALORE DEL CAMPO CHIESTO ****
	 *** La riga e la colonna vengono selezionate con i parametri
	 *****************************************************************
	 * 
	 * @param r
	 *            riga
	 * @param c
	 *            colonna
	 * @return String**/

	public static String getCharFieldValue(TableResult result, int r, int c) {
		String retValue = "";
		String[] row;
		if (result.rows.elementAt(r) != null) {
			row = result.rows.elementAt(r);
			retValue = row[c];
		}
		return MyUtility.getSqlString(retValue);
	}

	/***************************************************************************
	 *** ESTRAE UN INTEGER CONTENENTE IL VALORE DEL CAMPO CHIESTO *** La
	 *riga e la colonna vengono selezionate con i parametri **
	 ***************************************************************************
	 * 
	 * @param r
	 *            riga
	 * @param c
	 *            colonna
	 * @return int**/
	public static int getIntFieldValue(TableResult result, int r, int c) {
		int retValue = 0;
		String[] row;
		if (result.rows.elementAt(r) != null) {
			row = result.rows.elementAt(r);
			if (row[c] != null) {
				retValue = Integer.parseInt(row[c]);
			}
		}
		return retValue;
	}

	public static float getFloatFieldValue(TableResult result, int r, int c) {
		float retValue = 0;
		String[] row;
		if (result.rows.elementAt(r) != null) {
			row = result.rows.elementAt(r);
			if (row[c] != null) {
				retValue = Float.parseFloat(row[c]);
			}
		}
		return retValue;
	}

	/**********************************************************
	 *** ESEGUE UN COMANDO SQL E CHIUDE LO STATEMENT **
	 **********************************************************
	 * 
	 * @return true in caso di errore*/
	public boolean execute(String sql) {
		Statement stat = getStatement();
		boolean res;
		error = false;
		writeLog("EXECUTE ==> " + sql);
		if (MyApplication.debug)
			System.out.println("EXECUTE ==> " + sql);

		try {
			res = stat.executeUpdate(sql) > 0;
			stat.close();
			writeLog("Operazione: ==> " + res + " (not an error if false)");
		} catch (SQLException e) {
			writeLog("Exception Codice errore ==> " + e.getMessage());
			if (MyApplication.debug)
				System.out.println("Exception Codice errore ==> "
						+ e.getMessage());
			error = true;
			closeStatement(stat);
		} finally {
			if (!error) {
				writeLog("EXECUTE ==> Fine");
			}
		}

		return error;
	}

	/**********************************************************
	 *** RICONNETTE IL DATABASE ED ESEGUE UN COMANDO SQL IN TRANSAZIONE **
	 **********************************************************
	 * 
	 * @return true in caso di errore*/
	public boolean executeTransaction(String sql) {
		error = false;
		writeLog("TRANSAZIONE ==> " + sql);
		if (MyApplication.debug)
			System.out.println("TRANSAZIONE ==> " + sql);
		reconnect();
		Statement stat = getStatement();

		try {
			conn.setAutoCommit(false);
			stat.executeUpdate(sql);
			conn.commit();
			conn.setAutoCommit(true);
			stat.close();
		} catch (SQLException e) {
			writeLog("Exception Codice errore ==> " + e.getMessage());
			error = true;
			closeStatement(stat);
			try {
				conn.rollback();
				conn.setAutoCommit(true);
				writeLog("ROLLBACK ==> " + e.getMessage());
			} catch (SQLException ex) {
				writeLog("Exception Codice Rollback errore ==> "
						+ e.getMessage());
			}
		} finally {

			writeLog("TRANSAZIONE ==> Fine");
		}

		return error;
	}

	/***********************************************************************
	 *** ESEGUE UNA QUERY E CHIUDE IL RESULTSET E LO STATEMENT **
	 ***********************************************************************
	 * 
	 * @return TableResult
	 * @param String
	 **********************************/

	public TableResult query(String sql) {
		error = false;
		writeLog("QUERY ==> " + sql);
		if (MyApplication.debug)
			System.out.println("QUERY ==> " + sql);

		Statement stat = getStatement();
		TableResult tbl = new TableResult();
		ResultSet rSet;

		try {

			rSet = stat.executeQuery(sql);

			tbl = new TableResult(rSet);
			writeLog("Operazione: ==> " + rSet.getFetchSize());
			rSet.close();
			stat.close();
		} catch (SQLException e) {
			writeLog("Exception Codice errore ==> " + e.getMessage());
			if (MyApplication.debug)
				System.out.println("Exception Codice errore ==> "
						+ e.getMessage());
			error = true;
			closeStatement(stat);
			return tbl;
		} finally {
			if (!error) {
				writeLog("QUERY ==> Fine");
			}
		}
		return tbl;
	}

	/***************************************************************
	 *** CARICA IL RISULTATO IN UN'ARRAY DI STRINGHE ***
	 ***************************************************************
	 * 
	 * @param TableResult
	 * @return String[][]
	 */
	public static String[][] toVector(TableResult tbl) {
		String[] row;

		String[][] resSet = new String[tbl.nrows][tbl.ncolumns];

		if (tbl.nrows > 0) {
			int i = 0;
			do {

				row = tbl.rows.elementAt(i);
				for (int k = 0; k < tbl.ncolumns; k++) {
					resSet[i][k] = MyUtility.getSqlString(row[k]);

				}
				i++;
			} while (i < tbl.nrows);

			return resSet;
		} else {
			return resSet;
		}
	}

	public static String[] toArray(TableResult tbl) {
		String[] retValue = new String[tbl.nrows];

		if (tbl.nrows > 0) {
			int i = 0;
			do {
				retValue[i] = tbl.rows.elementAt(i)[0];
				i++;
			} while (i < tbl.nrows);
		}
		return retValue;
	}

	/**********************************************************
	 *** RICONNETTE IL DATABASE ED ESEGUE UNA QUERY IN TRANSAZIONE **
	 **********************************************************
	 * 
	 * @return TableResult, null in caso di errore
	 * @param String
	 **/
	public TableResult queryTransaction(String sql) {
		error = false;
		TableResult tRes = null;
		ResultSet rSet = null;
		writeLog("TRANSAZIONE ==> " + sql);
		reconnect();
		Statement stat = getStatement();

		try {
			conn.setAutoCommit(false);
			rSet = stat.executeQuery(sql);
			tRes = new TableResult(rSet);
			rSet.close();
			conn.commit();
			conn.setAutoCommit(true);
			stat.close();
		} catch (SQLException e) {
			writeLog("Exception Codice errore ==> " + e.getMessage());
			error = true;
			closeStatement(stat);
			try {
				conn.rollback();
				conn.setAutoCommit(true);
				writeLog("ROLLBACK ==> " + e.getMessage());
				return tRes;
			} catch (SQLException ex) {
				writeLog("Exception Codice errore ==> " + e.getMessage());
				return tRes;
			}
		} finally {

			writeLog("TRANSAZIONE ==> Fine");
		}

		return tRes;
	}

	/***************************************************************************
	 *** ESTRAE UNA STRINGA CONTENTENTE IL VALORE DEL CAMPO RICHIESTO DALLA *
	 *** TABELLA INDICATA, FILTRATO CON LA CONDIZIONE WHERE **
	 ***************************************************************************
	 * 
	 * @param field
	 * @param tabella
	 * @param where
	 * @return stringa
	 **/
	public String getValue(String field, String tabella, String where) {
		String retValue = "";
		String cmd = "SELECT " + field + " FROM " + tabella + " WHERE " + where;
		TableResult rSet = query(cmd);
		if (MySqlite.getRowCount(rSet) > 0) {

			retValue = MySqlite.getCharFieldValue(rSet, 0, 0);

		}
		rSet.clear();
		rSet = null;
		return retValue;
	}

	public static Date getDateFieldValue(TableResult result, int r, int c) {
		Date retValue = null;
		String[] row;
		try {
			if (result.rows.elementAt(r) != null) {
				row = result.rows.elementAt(r);
				if (row[c] != null) {
					retValue = sqlDateFormat.parse(row[c]);
				}
			}
		} catch (ParseException e) {

		}
		return retValue;
	}
}
