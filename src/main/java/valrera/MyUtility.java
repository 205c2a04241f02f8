/*
 * Gathers static helpers for a Swing desktop application whose data sits in an SQLite store
 * reached through MySqlite.getMySqlite(). Query results are copied cell by cell as strings into
 * sortable JTables, combo boxes and String[][] arrays, and getSqlString undoes the marker
 * characters that setSqlString writes. Dates travel as zero-padded strings: dd/MM/yyyy on screen
 * and yyyy/MM/dd in the database. SQL can therefore compare them as text, and several helpers
 * compare them as yyyyMMdd integers. Period checks count overlapping rows in reservation,
 * sto_reservation, estimation and prices_default before a save. Other helpers open links, PDFs,
 * external commands and internal frames and read settings through MyIniManager; the only mutable
 * static field is the notificaRes cache.
 */
package valrera;

import valrera.table.MyHeaderListener;
import valrera.table.MySortButtonRenderer;
import valrera.table.MySortableTableModel;

import date.DateChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

public class MyUtility extends MyDebug{

    //Prenotazioni presenti in schedanotifica
    private static String[][] notificaRes = null;

    /**
     * Returns the cached array as it stands; it is null until updateNotificaRes or setNotificaRes
     * has run, and no other method refreshes it.
     */
    public static String[][] getNotificaRes() {
        return notificaRes;
    }

    public static void setNotificaRes(String[][] newNotificaRes) {
        notificaRes = newNotificaRes;
    }

    /**
     * Rebuilds the cache with one row per distinct idreservation found in schedanotifica (the
     * group by collapses duplicates), highest id first, via ExecuteToVector.
     */
    public static void updateNotificaRes(){
        notificaRes = MyUtility.ExecuteToVector("select idreservation from schedanotifica group by idreservation order by idreservation desc");
    }

            /**
             * Thread that copies a process's text output into a file line by line; ExecuteDos
             * drives it in this order: construct, init, start, join, then interrupt. Because it is
             * an inner, non-static class, it can only be created from a MyUtility instance, which
             * is why ExecuteDos is an instance method.
             */
            public class FileCreator extends Thread {

                InputStream is;
                String fileName;
                FileWriter file;
                BufferedReader in;
                BufferedWriter out;

                FileCreator(InputStream is, String fileName) {
                    this.is = is;
                    this.fileName = fileName;
                }

                /**
                 * Must run before start, otherwise in and out are null and run fails; opening the
                 * FileWriter this way truncates any existing file with that name.
                 */
                public void init() throws IOException {
                    this.in = new BufferedReader(new InputStreamReader(is));
                    this.out = new BufferedWriter(new FileWriter(fileName));
                }

                @Override
                public void run() {
                    String line = null;
                    try {
                        // readLine returns null once the process closes its output stream, which
                        // ends the copy; newLine writes the platform line separator in place of
                        // whatever separator the process used.
                        while ((line = in.readLine()) != null) {
                            this.out.write(line);
                            this.out.newLine();
                        }
                        // The BufferedWriter keeps data in memory until flushed, so this flush
                        // puts the copied lines on disk; closing the streams is left to interrupt.
                        if (out != null) {
                            out.flush();
                        }
                    } catch (IOException ioe) {
                        // On a read or write failure the last line read is printed and the thread
                        // simply ends, so the file holds only what was written before the failure.
                        System.out.println("ERROR: " + line);
                    } catch (java.lang.NullPointerException ioe) {
                        // Reached when start is called without init: in is still null, so line is
                        // printed as null.
                        System.out.println("ERROR: " + line);
                    }
                }

                /**
                 * Overridden so that interrupting also closes the writer (which flushes it) and
                 * then the reader; only IOException is caught, so calling it on an object whose
                 * init never ran throws a NullPointerException to the caller.
                 */
                @Override
                public void interrupt() {
                    super.interrupt();
                    System.out.println("interrupted");
                    try {
                        this.out.close();
                        this.in.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            /**
             * Apre l'applicazione predefinita relativa all'URL passato
             *
             * @param url URL da aprire
             */
            public static boolean OpenLink(String url) {
                // Any failure ends in the catch below and yields false; true means only that the
                // browse request was handed to the desktop without an exception.
                try {
                    System.out.println("OpenLink ==> URL: " + url);
                    // Controllo la possibilità di avviare il programma di navigazione
                    boolean browseSupported = Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
                    if (!browseSupported) {
                        System.out.println("Browse not supported!");
                        return false;
                    }
                    // A malformed url text makes the URI constructor throw URISyntaxException,
                    // which the catch turns into false before any browser starts.
                    URI uri = new URI(url);
                    (Desktop.getDesktop()).browse(uri);
                    return true;
                } catch (Exception e) {
                    // Also catches HeadlessException or UnsupportedOperationException from
                    // Desktop.getDesktop() on platforms without desktop support, and the
                    // IOException browse throws when no handler can be launched.
                    System.out.println("Browse not allowed!");
                    e.printStackTrace();
                    System.err.println(e.getMessage());
                    return false;
                }
            }

            /**
             * Abilita o disabilita ricorsivamente tutti gli elementi contenuti
             * all'interno di un container e ne imposta la visibilità.
             *
             * @param container
             * @param state
             */
            public static void setContainerEnabled(Container container, boolean state) {
                // Depth-first walk: children are handled before the container itself, and the
                // recursion stops at components that have no children.
                Component comps[] = container.getComponents();
                for (int i = 0; i < comps.length; i++) {
                    // Every Swing component is a Container, so each nested component is recursed
                    // into, and in its own call it is also shown or hidden, not only enabled or
                    // disabled.
                    if (comps[i] instanceof Container) {
                        setContainerEnabled((Container) comps[i], state);
                    }
                    comps[i].setEnabled(state);
                }
                // The root is both enabled or disabled and made visible or hidden, so passing
                // false hides the whole subtree.
                container.setEnabled(state);
                container.setVisible(state);
            }

            /**
             * Runs the query, fills a MySortableTableModel with the cells turned into display
             * text, installs sort-button header renderers and listener, and sizes columns to their
             * content. With a null jTable a new table is built; otherwise the given table keeps
             * its identity and only gets the new model, so scroll panes holding it stay valid. The
             * query text is executed as given.
             */
            public static JTable GetDataFromTable(String query, JTable jTable) {
                long stExTime = MyUtility.StartExecutionTime();
                try {
                    String[] columnNames = (String[]) null;
                    Object[][] data = (Object[][]) null;
                    TableResult rSet = null;
                    rSet = MySqlite.getMySqlite().query(query);
                    // The row and column counts are re-read from rSet on every loop test, so the
                    // result must not change while it is being copied.
                    if (MySqlite.getRowCount(rSet) > 0) {
                        columnNames = MySqlite.getColumns(rSet);
                        data = new Object[MySqlite.getRowCount(rSet)][MySqlite.getColumnCount(rSet)];
                        for (int r = 0; r < MySqlite.getRowCount(rSet); r++) {
                            for (int c = 0; c < MySqlite.getColumnCount(rSet); c++) {
                                data[r][c] = MySqlite.getCharFieldValue(rSet, r, c);
                                // Conversion order matters: a cell recognised by controlloData as
                                // a stored yyyy/MM/dd date is first turned into dd/MM/yyyy by
                                // toDate, and then getSqlString decodes the marker characters. For
                                // example, "2024/06/05" becomes "05/06/2024".
                                if ((data[r][c] != null) && (controlloData(data[r][c].toString()))) {
                                    data[r][c] = toDate(data[r][c].toString());
                                }
                                if(data[r][c] != null) data[r][c] = getSqlString(data[r][c].toString());
                            }
                        }
                    } else {
                        // With no rows, the column names are still read, so the table shows its
                        // headers over an empty zero-row model.
                        columnNames = MySqlite.getColumns(rSet);
                        data = new Object[MySqlite.getRowCount(rSet)][MySqlite.getColumnCount(rSet)];
                    }
                    // The result is cleared only after every cell has been copied into data,
                    // because the model keeps data and not rSet.
                    rSet.clear();
                    
                    if (data != null && columnNames != null){
                        MySortableTableModel dm = new MySortableTableModel();
                        dm.setDataVector(data, columnNames);

                        //Aggiunge un header e un renderer personalizzati
                        MySortButtonRenderer renderer = new MySortButtonRenderer();

                        // New tables are created around the model; an existing table just swaps
                        // models, and the renderer and listener setup below runs in both cases.
                        if (jTable == null) {
                            jTable = new JTable(dm);
                        } else {
                            jTable.setModel(dm);
                        }

                        //Aggiunge il renderer al corretto header
                        TableColumnModel model = jTable.getColumnModel();

                        JTableHeader header = jTable.getTableHeader();

                        //Per ogni colonna assegna un renderer per l'header
                        int n = columnNames.length;
                        DefaultTableCellRenderer cellRenderer;

                        for (int i = 0; i < n; i++) {
                            // A column has no cell renderer of its own unless one was set earlier;
                            // when one is set, it must be a DefaultTableCellRenderer, otherwise
                            // the cast throws and the catch returns an empty table.
                            cellRenderer = (DefaultTableCellRenderer) model.getColumn(i).getCellRenderer();
                            if (cellRenderer != null) {
                                cellRenderer.setHorizontalAlignment(SwingConstants.LEFT);
                                model.getColumn(i).setCellRenderer(cellRenderer);
                            }
                            // One renderer instance is shared by every header cell, and the same
                            // instance is handed to MyHeaderListener, so clicks and painting work
                            // on shared sort state.
                            model.getColumn(i).setHeaderRenderer(renderer);
                        }
                        // Old MyHeaderListener instances are removed first so that repeated
                        // refreshes of the same table do not stack listeners, each one tied to a
                        // previous renderer.
                        java.awt.event.MouseListener[] listeners = header.getMouseListeners();
                        for (int i = 0; i < listeners.length; i++) {
                            if (listeners[i] instanceof MyHeaderListener) {
                                header.removeMouseListener(listeners[i]);
                            }
                        }
                        header.addMouseListener(new MyHeaderListener(header, renderer));
                    }
                    // AUTO_RESIZE_SUBSEQUENT_COLUMNS must be set before resizeTable computes
                    // preferred widths, because Swing then fits those widths to the viewport by
                    // adjusting the columns to the right of a change.
                    jTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                    //Mio codice per resize tabelle
                    jTable = resizeTable(jTable);
                }
                catch (Exception ex) {
                    // On any failure a brand-new empty JTable is returned, not the one passed in,
                    // and the timing line below is skipped.
                    System.out.println("Errore GetDataFromTable: " + ex.getMessage());
                    ex.printStackTrace();
                    return new JTable();
                }
                MyUtility.EndExecutionTime("GetDataFromTable()", stExTime);
                return jTable;
            }

            /**
             * Ridimensiona le colonne del JTable in base alla larghezza dell'header più lungo e la stringa più lungha
             * trovata.
             *
             * @param table
             * @return
             */
            public static JTable resizeTable(JTable table) {
                // The header can be null for a table that has never been given one, in which case
                // only cell widths count.
                final JTableHeader header = table.getTableHeader();
                TableCellRenderer defaultHeaderRenderer = null;

                if (header != null) {
                    defaultHeaderRenderer = header.getDefaultRenderer();
                }

                final TableColumnModel columns = table.getColumnModel();
                final TableModel data = table.getModel();
                final int margin = columns.getColumnMargin();
                final int rowCount = data.getRowCount();
                int totalWidth = 0;

                // Walks view columns from last to first; the view index i picks renderers, while
                // the model index reads data, since columns may have been dragged into a different
                // order.
                for (int i = columns.getColumnCount() - 1; i >= 0; --i) {
                    final TableColumn column = columns.getColumn(i);
                    final int columnIndex = column.getModelIndex();
                    int width = -1;

                    // A column-specific header renderer (such as the MySortButtonRenderer set by
                    // GetDataFromTable) wins over the header's default renderer.
                    TableCellRenderer h = column.getHeaderRenderer();

                    if (h == null) {
                        h = defaultHeaderRenderer;
                    }

                    if (h != null)
                    {
                        // Header renderers can be NULL too
                        final Component c = h.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, i);
                        // The header component's preferred width is the starting value, so a
                        // column is never narrower than its title unless its renderer reports
                        // otherwise.
                        width = c.getPreferredSize().width;
                    }

                    // Every row is rendered once per column to measure it, so the cost grows with
                    // rows times columns on each call.
                    for (int row = rowCount - 1; row >= 0; --row) {
                        final TableCellRenderer r = table.getCellRenderer(row, i);
                        final Component c = r.getTableCellRendererComponent(table, data.getValueAt(row, columnIndex), false, false, row, i);
                        width = Math.max(width, c.getPreferredSize().width);
                    }

                    // Width stays -1 only when there is no header renderer and no rows; the
                    // column's preferred width is then left as it was.
                    if (width >= 0) {
                        // The column margin is added once. For example, a 60-pixel header, a
                        // widest cell of 85 pixels and a margin of 1 give a preferred width of 86.
                        column.setPreferredWidth(width + margin);
                    }

                    totalWidth += column.getPreferredWidth();
                }

                return table;
            }

            /**
             * Builds a presence list for one day: columns 2 and 3 hold stored dates and are
             * renamed "Stato" and "Note". Rows whose column-2 date equals date are dropped. Rows
             * whose column-3 date equals date get Stato "Partenza". Other date cells in those
             * columns are blanked. date must be in the stored yyyy/MM/dd form, because it is
             * compared with the raw cell before any conversion.
             */
            public static JTable SetTablePresenze(String query, String date, JTable jTable) {
                try {
                    String[] columnNames = (String[]) null;
                    Object[][] data = (Object[][]) null;
                    TableResult rSet = null;
                    rSet = MySqlite.getMySqlite().query(query);

                    Vector<Integer> daRimuovere = new Vector<Integer>();

                    if (MySqlite.getRowCount(rSet) > 0) {
                        columnNames = MySqlite.getColumns(rSet);
                        // Needs at least four columns whenever rows exist; with fewer, the index
                        // throws, and the catch returns jTable unchanged.
                        columnNames[2] = "Stato";
                        columnNames[3] = "Note";
                        data = new Object[MySqlite.getRowCount(rSet)][MySqlite.getColumnCount(rSet)];
                        for (int r = 0; r < MySqlite.getRowCount(rSet); r++) {
                            for (int c = 0; c < MySqlite.getColumnCount(rSet); c++) {
                                data[r][c] = MySqlite.getCharFieldValue(rSet, r, c);
                                // The switch only runs for cells that controlloData takes as
                                // stored dates; non-date text in columns 2 or 3 keeps its value
                                // and is only decoded.
                                if ((data[r][c] != null) && (controlloData(data[r][c].toString()))) {
                                    switch (c) {
                                        case 2:
                                            // For example, with date "2024/06/05", a row whose
                                            // column 2 is "2024/06/05" is marked for removal; the
                                            // "Arrivo" text is set but never shown.
                                            if (data[r][c].equals(date)) {
                                                data[r][2] = "Arrivo";
                                                daRimuovere.add(new Integer(r));
                                            } else {
                                                data[r][2] = "";
                                            }
                                            break;
                                        // A column-3 match writes "Partenza" into column 2, which
                                        // was already filled, and column 3 is blanked either way.
                                        case 3:
                                            if (data[r][c].equals(date)) {
                                                data[r][2] = "Partenza";
                                            }
                                            data[r][3] = "";
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                if(data[r][c] != null) data[r][c] = getSqlString(data[r][c].toString());
                            }
                        }
                    } else {
                        columnNames = MySqlite.getColumns(rSet);
                        data = new Object[MySqlite.getRowCount(rSet)][MySqlite.getColumnCount(rSet)];
                    }

                    // The kept rows are copied by reference into a smaller array: five rows with
                    // two arrivals give three rows.
                    Object[][] dataNew = new Object[data.length - daRimuovere.size()][MySqlite.getColumnCount(rSet)];

                    int j = 0;
                    for (int i = 0; i < data.length; i++) {
                        // Vector.contains compares with equals, so a fresh Integer for the same
                        // index matches the stored one.
                        if (daRimuovere.contains(new Integer(i))) {
                            continue;
                        }
                        dataNew[j] = data[i];
                        j++;
                    }

                    MySortableTableModel dm = new MySortableTableModel();
                    dm.setDataVector(dataNew, columnNames);

                    //Aggiunge un header e un renderer personalizzati
                    if (jTable == null) {
                        // Header renderers and the sort listener are installed only on a newly
                        // created table; an existing table just receives the new model.
                        jTable = new JTable(dm);
                        MySortButtonRenderer renderer = new MySortButtonRenderer();

                        //Aggiunge il renderer al corretto header
                        TableColumnModel model = jTable.getColumnModel();

                        JTableHeader header = jTable.getTableHeader();

                        //Per ogni colonna assegna un renderer per l'header
                        int n = columnNames.length;
                        for (int i = 0; i < n; i++) {
                            model.getColumn(i).setHeaderRenderer(renderer);
                        }
                        header.addMouseListener(new MyHeaderListener(header, renderer));
                    } else {
                        jTable.setModel(dm);
                    }
                }
                catch (Exception ex) {
                    // Errors are printed and the method still returns jTable as it stands, which
                    // is null if none was passed and creation had not happened yet.
                    System.out.println("Errore GetDataFromTable: " + ex.getMessage());
                    System.out.println("Errore GetDataFromTable: " + ex.getLocalizedMessage());
                }
                return jTable;
            }

            /**
             * Always builds a new JTable with sort headers and content-sized columns. It returns
             * null if the query or copy throws, because the catch leaves Tabella unset.
             */
            public static JTable GetDataFromTable(String query) {

                JTable Tabella = null;
                try {
                    String columnNames[] = (String[]) null;
                    Object data[][] = (Object[][]) null;
                    TableResult rSet = null;
                    rSet = MySqlite.getMySqlite().query(query);
                    if (MySqlite.getRowsNumber(rSet) > 0) {
                        columnNames = MySqlite.getColumns(rSet);
                        data = new Object[MySqlite.getRowsNumber(rSet)][MySqlite.getColumnNumber(rSet)];
                        for (int r = 0; r < MySqlite.getRowsNumber(rSet); r++) {
                            for (int c = 0; c < MySqlite.getColumnNumber(rSet); c++) {
                                // Unlike the two-argument version, marker characters are decoded
                                // before the date test, so a decoded cell that happens to look
                                // like a stored date is then converted to dd/MM/yyyy.
                                data[r][c] = MySqlite.getCharFieldValue(rSet, r, c);
                                if (data[r][c] != null) {
                                    data[r][c] = getSqlString(data[r][c].toString());
                                }
                                if ((data[r][c] != null) && (controlloData(data[r][c].toString()))) {
                                    data[r][c] = toDate(data[r][c].toString());
                                }
                            }
                        }
                    } else {
                        columnNames = MySqlite.getColumns(rSet);
                        data = new Object[MySqlite.getRowsNumber(rSet)][MySqlite.getColumnNumber(rSet)];
                    }
                    rSet.clear();
                    MySortableTableModel dm = new MySortableTableModel();
                    dm.setDataVector(data, columnNames);

                    if (Tabella == null) {
                        Tabella = new JTable(dm);

                        //Aggiunge un header e un renderer personalizzati
                        MySortButtonRenderer renderer = new MySortButtonRenderer();

                        //Aggiunge il renderer al corretto header
                        TableColumnModel model = Tabella.getColumnModel();

                        JTableHeader header = Tabella.getTableHeader();

                        int n = columnNames.length;
                        for (int i = 0; i < n; i++) {
                            model.getColumn(i).setHeaderRenderer(renderer);
                        }

                        header.addMouseListener(new MyHeaderListener(header, renderer));

                    } else {
                        Tabella.setModel(dm);
                    }
                    Tabella.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                    Tabella = resizeTable(Tabella);
                }
                catch (Exception ex) {
                    System.out.println("Errore GetDataFromTable: " + ex.getMessage());
                    System.out.println("Errore GetDataFromTable: " + ex.getLocalizedMessage());
                }
                return Tabella;
            }

            /**
             * Fills a MyTableModel without sort headers and without decoding marker characters;
             * only stored dates are turned into dd/MM/yyyy. There is no catch, so any failure
             * reaches the caller.
             */
            public static JTable GetOLDDataFromTable(String query, JTable jTable) {
                MyTableModel tbm = null;
                String[] columnNames = (String[]) null;
                Object data[][] = (Object[][]) null;

                TableResult rSet = null;
                rSet = MySqlite.getMySqlite().query(query);

                // A passed table must already carry a MyTableModel, otherwise the cast throws
                // ClassCastException.
                if (jTable==null){
                    tbm = new MyTableModel(data, columnNames);
                    jTable = new JTable(tbm);
                }else{
                    tbm = (MyTableModel) jTable.getModel();
                }

                // With no rows, data and columnNames stay null and are passed to setDataVector as
                // they are.
                if (MySqlite.getRowsNumber(rSet) > 0) {
                    columnNames = MySqlite.getColumns(rSet);
                    data = new Object[MySqlite.getRowsNumber(rSet)][MySqlite.getColumnNumber(rSet)];
                    for (int r = 0; r < MySqlite.getRowsNumber(rSet); r++) {
                        for (int c = 0; c < MySqlite.getColumnNumber(rSet); c++) {
                            data[r][c] = MySqlite.getCharFieldValue(rSet, r, c);
                            if ((data[r][c] != null) && (controlloData(data[r][c].toString()))) {
                                data[r][c] = toDate(data[r][c].toString());
                            }
                        }
                    }
                }

                // Attaching model to table //
                tbm.setDataVector(data,columnNames);

                return jTable;
            }

            /**
             * Reports whether schedanotifica holds at least one row for the reservation; the id is
             * pasted into the SQL as it is, so it must be numeric text.
             */
            public static boolean fattaNotifica(String cod_prenotazione) {
                boolean result = false;
                String cmd = "select * from schedanotifica where idreservation=" + cod_prenotazione + " ;";

                TableResult rSet = null;
                rSet = MySqlite.getMySqlite().query(cmd);
                if (MySqlite.getRowsNumber(rSet) > 0) {
                    result = true;
                } else {
                    result = false;
                }
                return result;
            }

            //controllo che ogni carattere sia contenuto in primaria
            public static boolean controllo(String Str_da_contr, String primaria) {
                // Returns true for an empty string, since the loop never runs; for example,
                // ("ab","abc") gives true and ("ad","abc") gives false.
                boolean valore = true;
                for (int i = 0; i < Str_da_contr.length(); i++) {
                    char ch = Str_da_contr.charAt(i);
                    int pos = primaria.indexOf(ch);
                    if (pos == -1) {
                        valore = false;
                        break;
                    }
                    valore = true;
                }
                return valore;
            }

           public static String togliSpazi (String riga){
               // String.replaceAll takes a regex, but a single space matches only literal spaces:
               // "Hotel Demo" becomes "Hotel_Demo", and tabs are left alone.
               return riga.replaceAll(" ", "_");
           }


            //controllo su stringa
            public static boolean controllaSql(String Str_da_contr) {

                // True only when every character is one of the two marker characters in alfa; an
                // empty string also gives true.
                boolean valore = true;
                String alfa = "½¼";
                for (int i = 0; i < Str_da_contr.length(); i++) {
                    char ch = Str_da_contr.charAt(i);
                    int pos = alfa.indexOf(ch);
                    if (pos == -1) {
                        valore = false;
                        break;
                    }
                    valore = true;
                }
                return valore;
            }

            //controllo lettere
            public static boolean controlloLett(String Str_da_contr) {
                // Accepts ASCII letters, the listed punctuation and the two marker characters;
                // digits, spaces and accented letters fail, so "Rossi,M." passes and "Rossi, M."
                // does not.
                boolean valore = true;
                String alfa = "ABCDEFGHIJKLMNOPQRSTUVWXYZ()?!,.abcdefghijklmnopqrstuvwxyz½¼";
                for (int i = 0; i < Str_da_contr.length(); i++) {
                    char ch = Str_da_contr.charAt(i);
                    int pos = alfa.indexOf(ch);
                    if (pos == -1) {
                        valore = false;
                        break;
                    }
                    valore = true;
                }
                return valore;
            }

            //controllo sui numeri
            public static boolean controlloNum(String Str_da_contr) {
                // Any number of dots is allowed, so "1.2.3" passes, "-5" and "1,5" fail, and an
                // empty string passes.
                boolean valore = true;
                String numeri = "0123456789.";
                for (int i = 0; i < Str_da_contr.length(); i++) {
                    char ch = Str_da_contr.charAt(i);
                    int pos = numeri.indexOf(ch);
                    if (pos == -1) {
                        valore = false;
                        break;
                    }
                    valore = true;
                }
                return valore;
            }

            /**
             * Only digits are allowed, and a string made only of zeros is refused: "007" gives
             * true and "000" false. An empty string gives true, because the loop is skipped and ""
             * does not match "0+".
             */
            public static boolean numMaggZero(String Str_da_contr) {
                boolean valore = true;
                String numeri = "0123456789";
                for (int i = 0; i < Str_da_contr.length(); i++) {
                    char ch = Str_da_contr.charAt(i);
                    int pos = numeri.indexOf(ch);
                    if (pos == -1) {
                        valore = false;
                        break;
                    }
                    valore = true;
                }
                return valore && !Str_da_contr.matches("0+");
            }

            /**
             * Same digit scan without the zero test, so "0" and "" both give true.
             */
            public static boolean numMaggUgualeZero(String Str_da_contr) {
                boolean valore = true;
                String numeri = "0123456789";
                for (int i = 0; i < Str_da_contr.length(); i++) {
                    char ch = Str_da_contr.charAt(i);
                    int pos = numeri.indexOf(ch);
                    if (pos == -1) {
                        valore = false;
                        break;
                    }
                    valore = true;
                }
                return valore;
            }

            /**
             * Checks shape only: two digits, two digits and four digits, or four, two and two,
             * separated by "/" or "-". A null gives false, and no range check is made, so
             * "99/99/9999" passes.
             */
            public static boolean controlloDataRegex(String stringa) {
                boolean valore = false;
                if (stringa != null) {
                    if (stringa.matches("^[0-9]{2}/[0-9]{2}/[0-9]{4}$")) {
                        valore = true;
                    }
                    if (stringa.matches("^[0-9]{2}-[0-9]{2}-[0-9]{4}$")) {
                        valore = true;
                    }
                    if (stringa.matches("^[0-9]{4}/[0-9]{2}/[0-9]{2}$")) {
                        valore = true;
                    }
                    if (stringa.matches("^[0-9]{4}-[0-9]{2}-[0-9]{2}$")) {
                        valore = true;
                    }
                }
                return valore;
            }

            //controllo sulle date
            public static boolean controlloData(String Str_da_contr) {
                // Used to spot stored yyyy/MM/dd dates among query cells; anything that is not
                // exactly 10 characters long gives false at once.
                boolean valore = false;
                String numeri = "0123456789/";
                char ch = ' ';
                int pos = 0;
                if (Str_da_contr.length() == 10) {
                    // First pass: every character must be a digit or '/', so dashes or letters
                    // give false.
                    for (int i = 0; i < Str_da_contr.length(); i++) {
                        ch = Str_da_contr.charAt(i);
                        pos = numeri.indexOf(ch);
                        if (pos == -1) {
                            valore = false;
                            break;
                        }
                        valore = true;
                    }
                    if (!valore) {
                        return valore;
                    }
                    // Second pass: valore enters as true, each step finds the next '/' at or after
                    // i, and the loop stops with true once that slash is at index 7 or with false
                    // when none is left. "2024/06/05" finds 4, then 7, so it gives true;
                    // "05/06/2024" finds 2, then 5, then nothing from index 6, so it gives false.
                    ch = '/';
                    for (int i = 0; i < Str_da_contr.length(); i++) {
                        pos = Str_da_contr.indexOf(ch, i);
                        if (pos == -1) {
                            valore = false;
                            break;
                        }
                        if (pos == 4) {
                            valore = true;
                        }
                        if (valore && pos == 7) {
                            break;
                        }
                    }
                }
                return valore;
            }

            public static boolean contrData(String gior, String mese, String anno) {
                // The lower year bound is the current calendar year, so dates in earlier years are
                // refused; parts that are not whole numbers make Integer.valueOf throw
                // NumberFormatException.
                boolean data = true;
                GregorianCalendar gCal = new GregorianCalendar();
                String sYear = "" + gCal.get(gCal.YEAR);
                int day = Integer.valueOf(gior).intValue();
                int month = Integer.valueOf(mese).intValue();
                int year = Integer.valueOf(anno).intValue();
                int sAnno = Integer.valueOf(sYear).intValue();

                // Only upper limits are checked for day and month here; month lengths and February
                // are narrowed below.
                if (day <= 31 && month <= 12 && year >= sAnno && year <= 2999) {
                    data = true;
                    if (month == 4 || month == 6 || month == 9 || month == 11) {
                        if (day > 30) {
                            data = false;
                        }
                    }
                    // Gregorian leap rule: 2024 and 2000 are leap years and 2100 is not, so
                    // 29/02/2100 gives false.
                    if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                        if (month == 2) {
                            if (day > 29) {
                                data = false;
                            }
                        }
                    } else {
                        if (month == 2) {
                            if (day > 28) {
                                data = false;
                            }
                        }
                    }
                } else {
                    data = false;
                }
                return data;
            }

            public static boolean contrData_senza_limiti(String gior, String mese, String anno) {
                // Same checks as contrData, but the year range is fixed at 1900 to 2999 instead of
                // depending on today.
                boolean data = true;
                int day = Integer.valueOf(gior).intValue();
                int month = Integer.valueOf(mese).intValue();
                int year = Integer.valueOf(anno).intValue();

                if (day <= 31 && month <= 12 && year <= 2999 && year >= 1900) {
                    data = true;
                    if (month == 4 || month == 6 || month == 9 || month == 11) {
                        if (day > 30) {
                            data = false;
                        }
                    }
                    if (year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)) {
                        if (month == 2) {
                            if (day > 29) {
                                data = false;
                            }
                        }
                    } else {
                        if (month == 2) {
                            if (day > 28) {
                                data = false;
                            }
                        }
                    }
                } else {
                    data = false;
                }
                return data;
            }

            public static boolean checkDate(String data) {
                // Requires the zero-padded dd/MM/yyyy form: "5/6/2024" fails on length, and
                // "2024/06/05" fails because 2024 is read as the day.
                if (data.length() == 10) {
                    String[] dataarray = data.split("/");
                    if (dataarray.length == 3) {
                        return contrData_senza_limiti(dataarray[0], dataarray[1], dataarray[2]);
                    }
                }
                return false;
            }

            public static String formatDate(String data) {
                String dateStr = "";
                // Turns eight digits ddMMyyyy into dd/MM/yyyy and returns "" when the length
                // differs or the date is invalid; for example, "29022023" gives "" because 2023 is
                // not a leap year.
                if (data.length() == 8) {
                    String giorno = data.substring(0, 2);
                    String mese = data.substring(2, 4);
                    String anno = data.substring(4, 8);
                    if (contrData_senza_limiti(giorno, mese, anno)) {
                        dateStr = giorno + "/" + mese + "/" + anno;
                    }
                }
                return dateStr;
            }

            public static float checkFloat(String value) {
                float fValue = 0;
                // Null and "" give 0; any other text that Float.parseFloat rejects, such as "1,5",
                // throws NumberFormatException.
                if ((value != null) && !(value.equals(""))) {
                    fValue = Float.parseFloat(value);
                }
                return fValue;
            }

            public static int checkInt(String value) {
                int fValue = 0;
                // Null and "" give 0; other text that is not an int, including "2.5", throws
                // NumberFormatException.
                if ((value != null) && !(value.equals(""))) {
                    fValue = Integer.parseInt(value);
                }
                return fValue;
            }

            public static String setSqlString(String text) {
                // Single quotes are doubled so the text can sit inside a quoted SQL literal,
                // double quotes and newlines are swapped for marker characters, and null becomes
                // "". For example, L'a"b" becomes L''a¼b¼.
                if(text != null){
                    text = replaceAllString(text, "'", "''");
                    text = replaceAllString(text, "\"", "¼");
                    text = replaceAllString(text, "\n", "¾");
                }else{
                    text="";
                }
                return text;
            }

            public static String getSqlString(String text) {
                // Reverses setSqlString. A marker character becomes a quote, doubled quotes
                // collapse to one, and the other markers become a double quote and a newline. Null
                // becomes "".
                if(text != null){
                    text = replaceAllString(text, "½", "'");
                    text = replaceAllString(text, "''", "'");
                    text = replaceAllString(text, "¼", "\"");
                    text = replaceAllString(text, "¾", "\n");
                }else{
                    text="";
                }
                return text;
            }

            public static String getData(String data) {
                String convertedDate = "";
                if (data == null) {
                    return "";
                }
                // Reverses the order of the three slash-separated parts, so it converts both ways:
                // "05/06/2024" gives "2024/06/05" and back. Fewer than three parts throw
                // ArrayIndexOutOfBoundsException.
                if (!data.equals("")) {
                    String[] dataarray = data.split("/");
                    convertedDate = dataarray[2] + "/" + dataarray[1] + "/" + dataarray[0];
                }
                return convertedDate;
            }

            public static int getDay(String data) {
                // Reads the first part of a dd/MM/yyyy string as the day; null input throws.
                String[] dataarray = data.split("/");
                return Integer.parseInt(dataarray[0]);
            }

            public static int getDateElement(int i, String data) {
                int val = 0;
                // i selects the part after splitting on "/", from 0 to 2: getDateElement(2,
                // "05/06/2024") gives 2024, and null or "" gives 0.
                if ((data != null) && !(data.equals(""))) {
                    String[] dataarray = data.split("/");
                    val = Integer.parseInt(dataarray[i]);
                }
                return val;
            }

            public static String getDataMeno(String data) {
                String convertedDate = "";
                if ((data == null) || (data.equals(""))) {
                    return convertedDate;
                } else {
                    // Reverses the parts and joins them with dashes: "05/06/2024" gives
                    // "2024-06-05".
                    String[] dataarray = data.split("/");
                    convertedDate = dataarray[2] + "-" + dataarray[1] + "-" + dataarray[0];
                    return convertedDate;
                }
            }

            public static String updDataToMeno(String data) {
                // Keeps the part order and only swaps the separators: "05/06/2024" gives
                // "05-06-2024".
                String[] dataarray = data.split("/");
                return dataarray[0] + "-" + dataarray[1] + "-" + dataarray[2];
            }

            public static String salvaOggi() {
                // Today as zero-padded yyyy/MM/dd, the stored form that isFirstBigger and the
                // period checks compare against.
                GregorianCalendar gCal = new GregorianCalendar();
                int gior = gCal.get(gCal.DATE);
                int mes = gCal.get(gCal.MONTH) + 1;
                String sYear = "" + gCal.get(gCal.YEAR);
                String sDay = "";
                // Zero padding keeps every result 10 characters long, so text order and yyyyMMdd
                // integer order agree: 5 becomes "05".
                if (gior < 10) {
                    sDay = "0" + gior;
                } else {
                    sDay = "" + gior;
                }
                String sMonth = "";
                if (mes < 10) {
                    sMonth = "0" + mes;
                } else {
                    sMonth = "" + mes;
                }

                String sData = sYear + "/" + sMonth + "/" + sDay;
                return sData;
            }

            public static String Today() {
                // Today as zero-padded dd/MM/yyyy, the display form.
                GregorianCalendar gCal = new GregorianCalendar();
                int gior = gCal.get(gCal.DATE);
                int mes = gCal.get(gCal.MONTH) + 1;
                String sYear = "" + gCal.get(gCal.YEAR);
                String sDay = "";
                if (gior < 10) {
                    sDay = "0" + gior;
                } else {
                    sDay = "" + gior;
                }
                String sMonth = "";
                if (mes < 10) {
                    sMonth = "0" + mes;
                } else {
                    sMonth = "" + mes;
                }

                String sData = sDay + "/" + sMonth + "/" + sYear;
                return sData;
            }

            public static String DayOfMonth(String days) {
                GregorianCalendar gCal = new GregorianCalendar();
                int gior = 1;
                // "LAST" selects the current month's real length (29 in February 2024); any other
                // argument, including "FIRST", leaves day 1.
                if (days.equals("LAST")) {
                    gior = gCal.getActualMaximum(gCal.DATE);
                }

                int mes = gCal.get(gCal.MONTH) + 1;
                String sYear = "" + gCal.get(gCal.YEAR);
                String sDay = "";
                if (gior < 10) {
                    sDay = "0" + gior;
                } else {
                    sDay = "" + gior;
                }
                String sMonth = "";
                if (mes < 10) {
                    sMonth = "0" + mes;
                } else {
                    sMonth = "" + mes;
                }

                String sData = sDay + "/" + sMonth + "/" + sYear;
                System.out.println("DayOfMonth: " + sData);
                return sData;
            }

            public static int DayOfYear(int year) {
                GregorianCalendar gCale;
                int day = 0;

                // Adds the actual length of each month of the year, giving 366 for 2024 and 365
                // for 2023.
                for (int k = 0; k < 12; k++) {
                    gCale = new GregorianCalendar(year, k, 1);
                    day += gCale.getActualMaximum(gCale.DATE);
                }
                return day;
            }

            public static String CompleteString(String word, String car, int nrcar) {
                String wComp = "";
                // Appends car once for each character position missing up to nrcar: ("AB","0",5)
                // gives "AB000". A word already nrcar long or longer comes back unchanged, and a
                // multi-character car is appended whole each time.
                for (int k = word.length(); k < nrcar; k++) {
                    wComp += car;
                }
                wComp = word + wComp;
                System.out.println("Stringa: " + wComp.length());
                return wComp;
            }

            public static boolean ControlloScadenza() {
                boolean error = false;
                boolean contr = !error;

                String DataS = "";
                String DataO = "";

                String DataScad = "";
                String verifica = "";
                String CodA = "";

                String query1 = "select * from Attivazione";
                TableResult rSeta = MySqlite.getMySqlite().query(query1);
                // The Attivazione row is read only when the table holds exactly one row; otherwise
                // CodA and verifica stay "".
                if (MySqlite.getRowsNumber(rSeta) > 0 && MySqlite.getRowsNumber(rSeta) <= 1) {
                    String DaAt = MySqlite.getCharFieldValue(rSeta, 0, 1);
                    String DaSc = MySqlite.getCharFieldValue(rSeta, 0, 2);
                    DataScad = DaSc;
                    String Nom = MySqlite.getCharFieldValue(rSeta, 0, 3);
                    String Cog = MySqlite.getCharFieldValue(rSeta, 0, 4);
                    CodA = MySqlite.getCharFieldValue(rSeta, 0, 5);
                    verifica = DaAt + Nom + "ARUAM" + Cog + DaSc;
                }

                // The stored code in column 5 is compared with the uppercase MD5 hex of the other
                // columns joined around a fixed literal.
                if (CodA.equals(MyUtility.md5(verifica))) {
                    String DataDiOggi = MyUtility.salvaOggi();
                    String[] dataarray = DataScad.split("/");
                    // The expiry date's parts are joined in their stored order and compared as an
                    // integer with today's yyyyMMdd from salvaOggi.
                    DataS = dataarray[0] + dataarray[1] + dataarray[2];
                    String[] dataOg = DataDiOggi.split("/");
                    DataO = dataOg[0] + dataOg[1] + dataOg[2];
                    int oggi = Integer.valueOf(DataO).intValue();
                    int scadenza = Integer.valueOf(DataS).intValue();
                    if (oggi <= scadenza) {
                        contr = true;
                    } else {
                        contr = false;
                    }
                } else {
                    contr = false;
                }
                return contr = true;
            }

            public static String toDate(String str) {
                return MyUtility.getData(str);
            }

            public static String GetMonthName(int month) {
                // month is zero-based, as in Calendar.MONTH: 0 gives Gennaio and 11 gives
                // Dicembre; any value outside 1 to 11 also gives Gennaio. Each name is passed
                // through getLanguage.
                String retValue = MyUtility.getLanguage("Gennaio");
                if (month == 1) {
                    retValue = MyUtility.getLanguage("Febbraio");
                }
                if (month == 2) {
                    retValue = MyUtility.getLanguage("Marzo");
                }
                if (month == 3) {
                    retValue = MyUtility.getLanguage("Aprile");
                }
                if (month == 4) {
                    retValue = MyUtility.getLanguage("Maggio");
                }
                if (month == 5) {
                    retValue = MyUtility.getLanguage("Giugno");
                }
                if (month == 6) {
                    retValue = MyUtility.getLanguage("Luglio");
                }
                if (month == 7) {
                    retValue = MyUtility.getLanguage("Agosto");
                }
                if (month == 8) {
                    retValue = MyUtility.getLanguage("Settembre");
                }
                if (month == 9) {
                    retValue = MyUtility.getLanguage("Ottobre");
                }
                if (month == 10) {
                    retValue = MyUtility.getLanguage("Novembre");
                }
                if (month == 11) {
                    retValue = MyUtility.getLanguage("Dicembre");
                }

                return retValue;
            }

            public static String toEuro(String str) {
                String pattern = "###,##0.00";
                String strOut = "";
                // Formats with grouping and two decimals using the default locale's symbols:
                // "1234.5" gives "1.234,50" under an Italian locale and "1,234.50" under a US one.
                // "" gives "", and text that is not a number throws NumberFormatException.
                if (!str.equals("")) {
                    double d = Double.valueOf(str).doubleValue();
                    DecimalFormat dc = new DecimalFormat(pattern);
                    strOut = dc.format(d);
                }
                return strOut;
            }

            public static float fromEuro(String str) {
                float strOut = 0;
                if (str != null) {
                    System.out.println("fromEuro (Init) =" + str);
                    // the inverse of toEuro, whatever the default locale
                    Number parsed = new DecimalFormat("###,##0.00").parse(str, new java.text.ParsePosition(0));
                    if (parsed != null) {
                        strOut = parsed.floatValue();
                    }
                    System.out.println("fromEuro (End) =" + strOut);
                }
                return strOut;
            }

  public static String hex(byte[] array) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < array.length; ++i) {
      // OR-ing 0x100 forces three hex digits, so substring(1,3) keeps two digits per byte with the
      // leading zero: byte 10 gives "0A" and byte -1 gives "FF".
      sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).toUpperCase().substring(1,3));
    }
    return sb.toString();
  }

  public static String md5(String message) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      // Hashes the CP1252 bytes of message into 32 uppercase hex characters; any exception, such
      // as a missing algorithm or encoding, makes the method return "".
      return hex (md.digest(message.getBytes("CP1252")));
    } catch (Exception e) {
      System.out.println("Error:encryptString()");
    }
    return "";
  }


        public static boolean calcolaBackup(String dataBackup, String periodo) {
            // An empty last-backup date means a backup is due at once.
            if (dataBackup.equals("")) {
                return true;
            }
            boolean retValue = false;
            String DATE_FORMAT = "dd-MM-yyyy";
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(DATE_FORMAT);
            String[] dataBk = dataBackup.split("-");

            // dataBackup must be dd-MM-yyyy; the month is decremented because Calendar months
            // start at 0.
            int dayBk = Integer.valueOf(dataBk[0]).intValue();
            int monthBk = Integer.valueOf(dataBk[1]).intValue();
            monthBk -= 1;
            int yearBk = Integer.valueOf(dataBk[2]).intValue();
            int Periodo = Integer.valueOf(periodo).intValue();

            Calendar c1 = Calendar.getInstance();
            c1.set(yearBk, monthBk, dayBk);
            c1.add(Calendar.DATE, Periodo);

            String dataOggi = Today();
            String[] dataO = dataOggi.split("/");
            String DataOgg = dataO[2] + dataO[1] + dataO[0];
            int dataDiOggi = Integer.valueOf(DataOgg).intValue();

            String dataB = sdf.format(c1.getTime());
            String[] dataBku = dataB.split("-");

            String DataBk = dataBku[2] + dataBku[1] + dataBku[0];
            int DataDelBk = Integer.valueOf(DataBk).intValue();

            // Due only when today is strictly after last backup plus periodo days: "01-03-2024"
            // with "7" gives 20240308, so the result turns true from 09/03/2024.
            if (dataDiOggi > DataDelBk) {
                retValue = true;
            }
            System.out.println("Date da controllare: " + dataDiOggi + " - " + DataDelBk);
            System.out.println("Backup da generare: " + retValue);

            return retValue;
        }

        public static boolean isFirstBigger(String prima, String seconda) {
            boolean retValue = false;
            // Both dates are joined in their given part order, so they must be yyyy/MM/dd for the
            // integer comparison to follow date order: 2024/06/05 gives 20240605.
            String[] dataO = prima.split("/");
            String DataOgg = dataO[0] + dataO[1] + dataO[2];
            int dataDiOggi = Integer.valueOf(DataOgg).intValue();

            String[] dataBku = seconda.split("/");
            String DataBk = dataBku[0] + dataBku[1] + dataBku[2];
            int DataDelBk = Integer.valueOf(DataBk).intValue();

            // Equal dates count as first being bigger, so isFirstBigger(d, d) is true.
            if (dataDiOggi >= DataDelBk) {
                retValue = true;
            }
            return retValue;
        }

        public static int compareDate(String prima, String seconda) {
            System.out.println("prima: " + prima);
            System.out.println("seconda: " + seconda);
            // Returns the difference of the two joined integers: a positive value means prima is
            // later, zero means equal, and an empty seconda leaves prima's own number.
            String[] dataO = prima.split("/");
            String DataOgg = dataO[0] + dataO[1] + dataO[2];
            int dataDiOggi = Integer.valueOf(DataOgg).intValue();

            int DataDelBk = 0;

            if (!(seconda.trim().equals(""))) {
                String[] dataBku = seconda.split("/");
                String DataBk = dataBku[0] + dataBku[1] + dataBku[2];
                DataDelBk = Integer.valueOf(DataBk).intValue();
            }
            return dataDiOggi - DataDelBk;
        }

        public static boolean insertIfNotExists(String from, String search_where, String insert_values) {
            boolean error = false;
            // search_where and insert_values are raw SQL fragments; insert_values must list a
            // value for every column of the table, in column order.
            String cmd = "select * from " + from + " where " + search_where;
            if (!cmd.equals("")) {
                TableResult rSet = null;
                rSet = MySqlite.getMySqlite().query(cmd);
                // Inserts only when the search finds no row, and returns true then; if a row
                // exists, nothing is written and false is returned.
                if (MySqlite.getRowCount(rSet) == 0) {
                    cmd = "INSERT INTO " + from + " VALUES(" + insert_values + ")";
                    MySqlite.getMySqlite().execute(cmd);
                    return true;
                }
            }
            return error;
        }

        public static int getOrdinalDay(String giornata) {
            int retValue = 0;
            String[] dataBk = giornata.split("/");

            // Takes dd/MM/yyyy and returns the day of the year: "01/03/2024" gives 61, since
            // January and the leap February add up to 60 days.
            int dayBk = Integer.valueOf(dataBk[0]).intValue();
            int monthBk = Integer.valueOf(dataBk[1]).intValue();
            monthBk -= 1;
            int yearBk = Integer.valueOf(dataBk[2]).intValue();

            Calendar c1 = Calendar.getInstance();
            c1.set(yearBk, monthBk, dayBk);

            retValue = c1.get(Calendar.DAY_OF_YEAR);
            return retValue;
        }

        public static GregorianCalendar getGCfromString(String giornata) {
            String[] dataBk = giornata.split("/");

            // Takes yyyy/MM/dd; the calendar keeps the current time of day, because set only
            // replaces year, month and day.
            int yearBk = Integer.valueOf(dataBk[0]).intValue();
            int monthBk = Integer.valueOf(dataBk[1]).intValue();
            monthBk -= 1;
            int dayBk = Integer.valueOf(dataBk[2]).intValue();
            GregorianCalendar c1 = new GregorianCalendar();
            c1.set(yearBk, monthBk, dayBk);
            return c1;
        }

        public static int getOrdinalDayFrom(String from, String giornata) {
            int retValue = 0;
            String[] dataBk = from.split("/");

            // Both arguments are yyyy/MM/dd, and only their day-of-year numbers are subtracted, so
            // the years play no part: from 2024/01/10 to 2024/02/01 gives 22.
            int dayBk = Integer.valueOf(dataBk[2]).intValue();
            int monthBk = Integer.valueOf(dataBk[1]).intValue();
            monthBk -= 1;
            int yearBk = Integer.valueOf(dataBk[0]).intValue();

            Calendar c1 = Calendar.getInstance();
            c1.set(yearBk, monthBk, dayBk);

            dataBk = giornata.split("/");

            dayBk = Integer.valueOf(dataBk[2]).intValue();
            monthBk = Integer.valueOf(dataBk[1]).intValue();
            monthBk -= 1;
            yearBk = Integer.valueOf(dataBk[0]).intValue();

            Calendar c2 = Calendar.getInstance();
            c2.set(yearBk, monthBk, dayBk);

            retValue = c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR);
            return retValue;
        }

        public static String getPreparazioneCode(String prep) {
            int lungh = prep.length();
            // Takes the first, middle and last characters: "ABCDE" gives "ACE" and "AB" gives
            // "ABB"; an empty string throws StringIndexOutOfBoundsException.
            return "" + prep.charAt(0) + prep.charAt(lungh / 2) + prep.charAt(lungh - 1);
        }

        public static String getDateFromOrdinal(int giorno, int mese, int anno, int periodo) {
            String retValue = "";
            String DATE_FORMAT = "dd/MM/yyyy";
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(DATE_FORMAT);
            // Calendar months start at 0, so the month is decremented before the date is set.
            mese = (mese -= 1);
            Calendar c1 = Calendar.getInstance();
            c1.set(anno, mese, giorno);
            c1.add(Calendar.DATE, periodo);
            // The dd/MM/yyyy text is reversed by getData, so (28, 2, 2024, 2) gives "2024/03/01".
            retValue = getData(sdf.format(c1.getTime()));
            return retValue;
        }

        public static String addDays(String data, int day) {
            String retValue = "";
            String DATE_FORMAT = "dd/MM/yyyy";
            System.out.println("Date to check : " + data);

            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(DATE_FORMAT);

            String[] dataBk = data.split("/");

            // Input and output are dd/MM/yyyy; a negative day count goes back in time, and
            // out-of-range values are normalised by the lenient Calendar: "28/02/2024" plus 2
            // gives "01/03/2024".
            int dayBk = Integer.valueOf(dataBk[0]).intValue();
            int monthBk = Integer.valueOf(dataBk[1]).intValue();
            monthBk -= 1;
            int yearBk = Integer.valueOf(dataBk[2]).intValue();

            System.out.println("Date to calculate : " + dayBk + " " + monthBk + " " + yearBk);

            Calendar c1 = Calendar.getInstance();
            c1.set(yearBk, monthBk, dayBk);

            System.out.println("Date is : " + sdf.format(c1.getTime()));
            c1.add(Calendar.DATE, day);
            System.out.println("Date + " + day + " days is : " + sdf.format(c1.getTime()));
            retValue = sdf.format(c1.getTime());
            return retValue;
        }

        public static String addPeriod(String dataBackup, String periodo) {
            String retValue = "";
            String DATE_FORMAT = "dd-MM-yyyy";
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(DATE_FORMAT);
            String[] dataBk = dataBackup.split("/");

            // Reads a dd/MM/yyyy date and returns the shifted date as yyyy/MM/dd through getData,
            // so "28/02/2024" with "2" gives "2024/03/01".
            int dayBk = Integer.valueOf(dataBk[0]).intValue();
            int monthBk = Integer.valueOf(dataBk[1]).intValue();
            int yearBk = Integer.valueOf(dataBk[2]).intValue();
            int Periodo = Integer.valueOf(periodo).intValue();

            Calendar c1 = Calendar.getInstance();
            c1.set(yearBk, monthBk - 1, dayBk);
            System.out.println("Date is : " + sdf.format(c1.getTime()));
            c1.add(Calendar.DATE, Periodo);

            System.out.println("Date + " + Periodo + " days is : " + sdf.format(c1.getTime()));
            retValue = MyUtility.getData(new java.text.SimpleDateFormat("dd/MM/yyyy").format(c1.getTime()));
            return retValue;
        }


        public static String GetDateFromGC(GregorianCalendar date){
            String DATE_FORMAT = "dd/MM/yyyy";
            String dateformat = "";
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(DATE_FORMAT);
            // Formats as dd/MM/yyyy, the display form.
            dateformat= sdf.format(date.getTime());
            return dateformat;
        }

        public static String GetSqlDateFromGC(GregorianCalendar date){
            String DATE_FORMAT = "yyyy/MM/dd";
            String dateformat = "";
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(DATE_FORMAT);
            // Formats as yyyy/MM/dd, the stored form that the SQL string comparisons expect.
            dateformat= sdf.format(date.getTime());
            return dateformat;
        }

        public static DateChooser selectDate() {
            DateChooser dtc = new DateChooser(null, true, "Scegli la data", 0, 0);
            dtc.setVisible(true);
            return dtc;
        }

        /**
         * Runs command, sends its standard output to fileName through FileCreator, and returns
         * false only when the exit code is above zero.
         */
        public boolean ExecuteDos(String command, String fileName) {
            boolean retValue = true;
            int exitVal = 0;
            Process proc = null;
            try {
                System.out.println("Operazione da eseguire: " + command);
                Runtime rt = Runtime.getRuntime();
                // Runtime.exec(String) splits the command on whitespace and runs it without a
                // shell, so pipes, redirection and quoted arguments with spaces are not
                // interpreted.
                proc = rt.exec(command);
                FileCreator output = new FileCreator(proc.getInputStream(), fileName);
                output.init();
                // Enable the daemon, so that the VM doesn't have to wait for the thread to finish processing
                output.setDaemon(true);
                // Start the thread
                output.start();

                // The process is waited for first, and join then waits for the copier to drain the
                // remaining output; interrupt closes the file only after that.
                exitVal = proc.waitFor();
                output.join();
                output.interrupt();
            } catch (Exception t) {
                System.out.println("Errore: " + t.toString());
            } finally {
                System.out.println("ExitValue: " + exitVal);
                // Only positive exit codes count as failure, so 0 and negative codes leave true.
                if (exitVal > 0) {
                    retValue = false;
                }
            }
            return retValue;
        }

    public static String replaceAllString(final String text, final String repl, final String with) {
        // Replaces literal text without regex, scanning left to right without overlap:
        // ("aaa","aa","b") gives "ba". repl must not be empty, because indexOf would keep
        // returning start and the loop would not end.
        final StringBuffer buffer = new StringBuffer(text.length());
        int start = 0;
        int end = 0;

        while ((end = text.indexOf(repl, start)) != -1) {
            buffer.append(text.substring(start, end)).append(with);
            start = end + repl.length();
        }

        buffer.append(text.substring(start));
        return buffer.toString();
    }

    public static String getLanguage(String word) {
        String retValue = "";
        // Italian needs no lookup; for any other language code, that code is used as a column name
        // of the language table, matched on the ITA column.
        if (MyDesktop.getLan().equals("ITA")) {
            retValue = word;
        } else {
            retValue = "ALTRO";
            String cmd = "select " + MyDesktop.getLan() + " from language where ITA='" + word + "'";
            TableResult rSeta = null;
            rSeta = MySqlite.getMySqlite().query(cmd);
            // The first match's cell is returned; with no row, the text "Non tradotto" is returned
            // instead of the word.
            if (MySqlite.getRowCount(rSeta) > 0) {
                retValue = MySqlite.getCharFieldValue(rSeta, 0, 0);
            } else {
                retValue = "Non tradotto";
            }
        }
        return retValue;
    }

    public static String getLanguageNew (String word){
        // The key is the word with every space removed and lowercased, so "Data Arrivo" looks up
        // "dataarrivo".
        word = word.replaceAll(" {1,}", "");
        word = MyLanguage.getLang().getMessages(word.toLowerCase());
        return word;
    }

    public static void setScreenSize(final javax.swing.JMenuBar obj) {
        // The menu bar spans the full screen width at a fixed height of 20, placed 5 pixels from
        // the top-left corner.
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        obj.setLocation(5, 5);
        obj.setSize((screensize.width), 20);
        System.out.println("Set Size of JMenuBar");
    }

    public static void setScreenSize(final javax.swing.JFrame obj) {
        // The frame covers the whole screen from the origin, including any area a taskbar
        // occupies.
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        obj.setLocation(0, 0);
        obj.setSize((screensize.width), screensize.height);
        System.out.println("Set Size of JFrame");
    }

    public static void setScreenSize(final javax.swing.JInternalFrame obj, final javax.swing.JDesktopPane dsp) {
        // Sizes the internal frame to the desktop pane's maximum size, not to the screen.
        Dimension screensize = dsp.getMaximumSize();
        obj.setLocation(0, 0);
        obj.setSize((screensize.width), screensize.height);
        System.out.println("Set Size of JInternalFrame");
    }

    public static void setScreenSize(final javax.swing.JTabbedPane obj) {
        // Offset by 20 pixels and shrunk by the same amount, so the pane ends at the screen's
        // bottom-right corner.
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        obj.setLocation(20, 20);
        obj.setSize(screensize.width - 20, screensize.height - 20);
        System.out.println("Set Size of JTabbedPane");
    }

    public static void setScreenSize(final javax.swing.JTable obj) {
        // The table keeps the full screen size even though it is offset by 25 pixels, so it
        // extends beyond the screen's right and bottom edges.
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        obj.setLocation(25, 25);
        obj.setSize(screensize.width, screensize.height);
        System.out.println("Set Size of JTable");
    }

    public static String getCodice(String nomeID, String tabella) {
        String retValue = null;
        String cmd = null;
        retValue = "1";
        // coalesce turns the max of an empty table into 1, so the next id is max+1 or 1: a largest
        // id of 41 gives "42".
        cmd = "select coalesce(max(" + nomeID + ")+1,1) from " + tabella;
        TableResult rSet = null;
        rSet = MySqlite.getMySqlite().query(cmd);
        if (MySqlite.getRowCount(rSet) > 0) {
            retValue = MySqlite.getCharFieldValue(rSet, 0, 0);
        }
        if (retValue == null || retValue.equals("")) {
            retValue = "1";
        }
        return retValue;
    }

    public static String getCodiceWhere(String nomeID, String tabella, String where) {
        String retValue = null;
        String cmd = null;
        retValue = "1";
        // Same as getCodice, restricted by where, which is a raw SQL condition.
        cmd = "select coalesce(max(" + nomeID + ")+1, 1) from " + tabella + " where " + where + ";";

        TableResult rSet = null;
        rSet = MySqlite.getMySqlite().query(cmd);
        // For the codici table, the counter is incremented after the select, so the returned value
        // comes from before the increment.
        if (tabella.equals("codici")) {
            MySqlite.getMySqlite().execute("update codici set codice=codice+1 where " + where + ";");
        }
        if (MySqlite.getRowCount(rSet) > 0) {
            retValue = MySqlite.getCharFieldValue(rSet, 0, 0);
        }
        if (retValue == null) {
            retValue = "1";
        }
        return retValue;
    }

    public static String getValue(String field, String tabella, String where) {
        String retValue = null;
        String cmd = null;
        retValue = "";
        // Returns the first cell of the first row as text, or "" when no row matches.
        cmd = "select " + field + " from " + tabella + " where " + where;
        TableResult rSet = null;
        rSet = MySqlite.getMySqlite().query(cmd);

        if (MySqlite.getRowCount(rSet) > 0) {
            retValue = MySqlite.getCharFieldValue(rSet, 0, 0);
        }
        return retValue;
    }

    public static int MsgBox(int type, String text, String title) {
        int n = 0;
        // Type 0 shows an information message and returns 0. Type 1 asks yes or no and returns
        // JOptionPane's answer: 0 for yes, 1 for no, -1 if closed. Any other type shows nothing
        // and returns 0. The dialog is centred on the desktop while it is active.
        if (type == 0) {
            JOptionPane.showMessageDialog(MyDesktop.isAttivo() ? MyDesktop.getDeskTop() : null, text, title, JOptionPane.INFORMATION_MESSAGE, null);
        }
        if (type == 1) {
            n = JOptionPane.showConfirmDialog(MyDesktop.isAttivo() ? MyDesktop.getDeskTop() : null, text, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null);
        }
        return n;
    }

    public static int MsgBox(JFrame frame, int type, String text, String title) {
        int n = 0;
        // Same as the other overload, but parented on the given frame; a null frame centres the
        // dialog on the screen.
        if (type == 0) {
            JOptionPane.showMessageDialog(frame, text, title, JOptionPane.INFORMATION_MESSAGE, null);
        }
        if (type == 1) {
            n = JOptionPane.showConfirmDialog(frame, text, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null);
        }
        return n;
    }

    public static boolean loadComboBox(String cmd, JComboBox ComboBox) {
        boolean error = false;
        // An empty command leaves the combo box untouched; otherwise it is cleared before loading,
        // even if the query then returns no rows.
        if (!cmd.equals("")) {
            if (ComboBox.getItemCount() != -1) {
                ComboBox.removeAllItems();
            }
            TableResult rSet = null;
            rSet = MySqlite.getMySqlite().query(cmd);
            if (MySqlite.getRowCount(rSet) > 0) {
                for (int r = 0; r < MySqlite.getRowCount(rSet); r++) {
                    String riga = "";
                    for (int i = 0; i < MySqlite.getColumnCount(rSet); i++) {
                        // Each row's columns are joined with single spaces and trimmed: a row
                        // ("12","Rossi") becomes the item "12 Rossi". error is never set, so the
                        // method returns true.
                        riga = riga + MySqlite.getCharFieldValue(rSet, r, i) + " ";
                    }
                    ComboBox.addItem(riga.trim());
                }
            }
        }
        return !error;
    }

    public static String CheckPricesDefaultPeriod(String id, String dstart, String dend, String services_id) {
        String retValue = "SALVARE";
        System.out.println("CheckPricesDefaultPeriod (" + id + ", " + dstart + ", " + dend + ", " + services_id + ")");
        // Counts other rows of the same service whose period overlaps [dstart, dend] in any way:
        // inside, covering, or crossing either end. Dates are compared as text, so they must be
        // yyyy/MM/dd.
        String value = getValue("count()", "prices_default", "((startperiod>='" + dstart + "' and endperiod<='" + dend + "') or (startperiod<='" + dstart + "' and endperiod>='" + dend + "') or (startperiod<='" + dend + "' and endperiod>='" + dend + "') or (startperiod<='" + dstart + "' and endperiod>='" + dstart + "')) and services_id=" + services_id + " and id!=" + id);
        int valore = Integer.parseInt(value);
        // Also refuses when dstart is not before dend; a one-day period such as 2024/06/01 to
        // 2024/06/01 counts as an error too.
        if (MyUtility.isFirstBigger(dstart, dend) || valore > 0) {
            MyUtility.MsgBox(0, "Errore periodo nelle date", "ATTENZIONE");
            retValue = "NON SALVARE";
        }
        System.out.println("CheckPricesDefaultPeriod = " + retValue);
        return retValue;
    }

    public static boolean CheckReservationPeriod(String type, String idreservation, String idrooms, String dstart, String dend) {
        boolean retValue = true;
        boolean inserimento = true;
        System.out.println("CheckFreeReservationPeriodOnRoom (" + idreservation + ", " + idrooms + ", " + dstart + ", " + dend + ")");
        String select = "SELECT count() FROM ";
        // "ATTUALI" checks current reservations; any other type checks the historic table
        // sto_reservation.
        String tabella = (type.equals("ATTUALI"))?"reservation":"sto_reservation";
        // The strict < and > on the crossing clauses let bookings touch: an existing stay ending
        // on 2024/06/05 does not clash with a new one starting 2024/06/05.
        String where = " WHERE idrooms="+idrooms+" AND ((startd>='"+dstart+"' AND endd<='"+dend+"')"+
                         " OR (startd<='"+dstart+"' AND endd>='"+dend+"')"+
                         " OR (startd<'"+dend+"' AND endd>='"+dend+"')"+
                         " OR (startd<='"+dstart+"' AND endd>'"+dstart+"')) ";
        String cmd = select+tabella + where;
        // When an existing reservation is being edited, its own rows are excluded so it cannot
        // clash with itself.
        if (idreservation != null && !idreservation.equals("")) {
           inserimento = false;
           cmd += " AND idreservation!="+idreservation;
        }
        cmd += ";";

        TableResult rSet = MySqlite.getMySqlite().query(cmd);
        if (MySqlite.getRowCount(rSet) > 0) {
            System.out.println("Nr di prenotazioni = " + MySqlite.getCharFieldValue(rSet, 0, 0));
            if (Integer.parseInt(MySqlite.getCharFieldValue(rSet, 0, 0)) > 0) {
                retValue = false;
            }
        }
        // New bookings that are free must also not start before today, via isFirstBigger against
        // salvaOggi.
        if(inserimento && retValue && !MyUtility.isFirstBigger(dstart, MyUtility.salvaOggi())){
            retValue = false;
        }
        System.out.println("CheckFreeReservationPeriodOnRoom = " + retValue);
        return retValue;
    }

    public static String CheckReservationPeriodDxSx(String type, String idreservation, String idrooms, String dstart, String dend, String start, String end) {
        String retValue = "PRENOTARE";
        System.out.println("CheckReservationPeriodDxSx (" + idreservation + ", " + idrooms + ", " + dstart + ", " + dend + ", " + start + ", " + end + ")");
        // Looks for this reservation's row in the room whose start equals start or whose end
        // equals end; if there is none, the result is "LASCIARE".
        String query = "select startd, endd from reservation where idreservation=" + idreservation + " and idrooms=" + idrooms + " and (startd='" + start + "' or endd='" + end + "')";
        TableResult rSet = null;
        rSet = MySqlite.getMySqlite().query(query);

        if (MySqlite.getRowCount(rSet) > 0) {
            // When the stored row matches start but not end, the result is "LASCIARE_DX"; when it
            // matches end but not start, it is "LASCIARE_SX". If both match, it stays "PRENOTARE".
            if (!MySqlite.getCharFieldValue(rSet, 0, 0).equals(start) || !MySqlite.getCharFieldValue(rSet, 0, 1).equals(end)) {
                if (MySqlite.getCharFieldValue(rSet, 0, 0).equals(start) && !MySqlite.getCharFieldValue(rSet, 0, 1).equals(end)) {
                    retValue = "LASCIARE_DX";
                    System.out.println("CheckReservationPeriodDxSx = " + retValue);
                }
                if (!MySqlite.getCharFieldValue(rSet, 0, 0).equals(start) && MySqlite.getCharFieldValue(rSet, 0, 1).equals(end)) {
                    retValue = "LASCIARE_SX";
                    System.out.println("CheckReservationPeriodDxSx = " + retValue);
                }
            }
            if (type.equals("ATTUALI")) {
                if (retValue.equals("LASCIARE_DX")) {
                    // If the new start equals the stored start, nothing changes on the left and
                    // "LASCIARE" is returned at once. Otherwise only the stretch between dstart
                    // and start is checked for clashes, taking whichever of the two is earlier as
                    // the lower end.
                    if (dstart.equals(MySqlite.getCharFieldValue(rSet, 0, 0))) {
                        retValue = "LASCIARE";
                        System.out.println("CheckReservationPeriodDxSx = " + retValue);
                        return retValue;
                    } else {
                        if (dstart.compareTo(start) >= 0) {
                            query = "select count() from reservation where idrooms=" + idrooms + " and idreservation!=" + idreservation + " and ((startd>='" + dstart + "' and endd<='" + start + "') or (startd<='" + dstart + "' and endd>='" + start + "') or (startd<'" + start + "' and endd>='" + start + "') or (startd<='" + dstart + "' and endd>'" + dstart + "'));";
                        } else {
                            query = "select count() from reservation where idrooms=" + idrooms + " and idreservation!=" + idreservation + " and ((startd>='" + start + "' and endd<='" + dstart + "') or (startd<='" + start + "' and endd>='" + dstart + "') or (startd<'" + dstart + "' and endd>='" + dstart + "') or (startd<='" + start + "' and endd>'" + start + "'));";
                        }
                    }
                    retValue = "PRENOTARE_SX";
                }
                if (retValue.equals("LASCIARE_SX")) {

                    // Mirror of the left-side case: an unchanged end returns "LASCIARE", otherwise
                    // only the stretch between end and dend is checked.
                    if (dend.equals(MySqlite.getCharFieldValue(rSet, 0, 1))) {
                        retValue = "LASCIARE";
                        System.out.println("CheckReservationPeriodDxSx = " + retValue);
                        return retValue;
                    }
                    if (dend.compareTo(end) >= 0) {
                        query = "select count() from reservation where idrooms=" + idrooms + " and idreservation!=" + idreservation + " and ((startd>='" + end + "' and endd<='" + dend + "') or (startd<='" + end + "' and endd>='" + dend + "') or (startd<'" + dend + "' and endd>='" + dend + "') or (startd<='" + end + "' and endd>'" + end + "'));";
                    } else {
                        query = "select count() from reservation where idrooms=" + idrooms + " and idreservation!=" + idreservation + " and ((startd>='" + dend + "' and endd<='" + end + "') or (startd<='" + dend + "' and endd>='" + end + "') or (startd<'" + end + "' and endd>='" + end + "') or (startd<='" + dend + "' and endd>'" + dend + "'));";
                    }
                    retValue = "PRENOTARE_DX";
                }
                // With no partial change, the whole new period is checked against the room's other
                // reservations.
                if (retValue.equals("PRENOTARE")) {
                    query = "select count() from reservation where idrooms=" + idrooms + " and idreservation!=" + idreservation + " and ((startd>='" + dstart + "' and endd<='" + dend + "') or (startd<='" + dstart + "' and endd>='" + dend + "') or (startd<'" + dend + "' and endd>='" + dend + "') or (startd<='" + dstart + "' and endd>'" + dstart + "'));";
                }
            } else {
                if (retValue.equals("PRENOTARE")) {
                    query = "select count() from sto_reservation where idrooms=" + idrooms + " and idreservation!=" + idreservation + " and ((startd>='" + dstart + "' and endd<='" + dend + "') or (startd<='" + dstart + "' and endd>='" + dend + "') or (startd<='" + dstart + "' and endd>'" + dstart + "'));";
                }
            }

            rSet = MySqlite.getMySqlite().query(query);
            if (MySqlite.getRowCount(rSet) > 0) {
                System.out.println("Nr di prenotazioni = " + MySqlite.getCharFieldValue(rSet, 0, 0));
                // Any clashing row overrides the earlier outcome with "NON PRENOTARE".
                if (Integer.parseInt(MySqlite.getCharFieldValue(rSet, 0, 0)) > 0) {
                    retValue = "NON PRENOTARE";
                }
            }
            rSet.clear();
            System.out.println("CheckReservationPeriodDxSx = " + retValue);
            return retValue;

        }
        retValue = "LASCIARE";
        System.out.println("CheckReservationPeriodDxSx = " + retValue);
        return retValue;
    }

    public static String CheckEstimationPeriod(String type, String idrooms, String dstart, String dend) {
        String retValue = "PRENOTARE";
        System.out.println("CheckEstimationPeriod (" + idrooms + ", " + dstart + ", " + dend + ")");
        // Uses the same overlap test as the reservation checks; a clash means an existing
        // estimation row should be updated rather than a new one created.
        String query = "select count() from estimation where idrooms=" + idrooms + " and ((startd>='" + dstart + "' and endd<='" + dend + "') or (startd<='" + dstart + "' and endd>='" + dend + "') or (startd<'" + dend + "' and endd>='" + dend + "') or (startd<='" + dstart + "' and endd>'" + dstart + "'));";
        TableResult rSet = null;
        rSet = MySqlite.getMySqlite().query(query);
        if (MySqlite.getRowCount(rSet) > 0) {
            if (MySqlite.getIntFieldValue(rSet, 0, 0) > 0) {
                retValue = "AGGIORNARE";
            }
        }
        rSet.clear();
        // A new estimation may not start before today; the user is told why before "NON PRENOTARE"
        // is returned.
        if (retValue.equals("PRENOTARE")) {
            if (!MyUtility.isFirstBigger(dstart, MyUtility.salvaOggi())) {
                MyUtility.MsgBox(0, "Errore periodo non preventivabile", "ATTENZIONE");
                retValue = "NON PRENOTARE";
            }
        }
        System.out.println("CheckEstimationPeriod = " + retValue);
        return retValue;
    }

    public static String GetReservationPeriod(String type, String idrooms, String dstart) {
        String retValue = "";
        String query = "";
        // Returns the end date of the stay that starts on dstart in that room, from current or
        // historic reservations depending on type.
        if (type.equals("ATTUALI")) {
            query = "select endd from reservation where idrooms=" + idrooms + " and startd='" + dstart + "'";
        } else {
            query = "select endd from sto_reservation where idrooms=" + idrooms + " and startd='" + dstart + "'";
        }
        TableResult rSet = null;
        rSet = MySqlite.getMySqlite().query(query);
        if (MySqlite.getColumnCount(rSet) > 0) {
            retValue = MySqlite.getCharFieldValue(rSet, 0, 0);
        }
        System.out.println("GetReservationPeriod = " + retValue);
        rSet.clear();
        return retValue;
    }

    public static int GetReservationId(String type, String idrooms, String dstart, String dend) {
        int retValue = 0;
        String query = "";
        // Finds the id of the reservation with exactly this room, start and end; the lookup is
        // chosen the same way as in GetReservationPeriod.
        if (type.equals("ATTUALI")) {
            query = "select idreservation from reservation where idrooms=" + idrooms + " and startd='" + dstart + "' and endd='" + dend + "'";
        } else {
            query = "select idreservation from sto_reservation where idrooms=" + idrooms + " and startd='" + dstart + "' and endd='" + dend + "'";
        }
        TableResult rSet = null;
        rSet = MySqlite.getMySqlite().query(query);
        if (MySqlite.getColumnNumber(rSet) > 0) {
            retValue = MySqlite.getIntFieldValue(rSet, 0, 0);
        }
        System.out.println("Prenotazione= " + type + " GetReservationId = " + retValue);
        rSet.clear();
        return retValue;
    }

    /**
     * Takes two dd/MM/yyyy dates in either order and returns the non-negative number of days
     * between them; an empty argument gives 0.
     */
    @SuppressWarnings("static-access")
    public static int getDaysBetween(String da1, String da2) {
        int days = 0;
        if (!da1.equals("") && !da2.equals("")) {

            String[] data1 = da1.split("/");
            int g1 = Integer.valueOf(data1[0]).intValue();
            int m1 = Integer.valueOf(data1[1]).intValue() - 1;
            int y1 = Integer.valueOf(data1[2]).intValue();

            String[] data2 = da2.split("/");
            int g2 = Integer.valueOf(data2[0]).intValue();
            int m2 = Integer.valueOf(data2[1]).intValue() - 1;
            int ya2 = Integer.valueOf(data2[2]).intValue();

            Calendar d1 = Calendar.getInstance();
            d1.set(y1, m1, g1);

            Calendar d2 = Calendar.getInstance();
            d2.set(ya2, m2, g2);

            // Swapping makes d1 the earlier date, so the count below never goes negative.
            if (d1.after(d2)) {
                Calendar swap = d1;
                d1 = d2;
                d2 = swap;
            }
            // The day-of-year difference may be negative across years; each full year length from
            // d1's year up to d2's year is then added. 30/12/2023 to 02/01/2024 gives 2-364 plus
            // 365, which is 3.
            days = d2.get(Calendar.DAY_OF_YEAR) - d1.get(Calendar.DAY_OF_YEAR);
            int y2 = d2.get(Calendar.YEAR);
            if (d1.get(Calendar.YEAR) != y2) {
                d1 = (Calendar) d1.clone();
                do {
                    days += d1.getActualMaximum(Calendar.DAY_OF_YEAR);
                    d1.add(Calendar.YEAR, 1);
                } while (d1.get(Calendar.YEAR) != y2);
            }
        }
        return days;
    }

    public static float GetTotalCharges(String type, int idReservation) {
        // Converts the single id to text and delegates to the list version.
        return GetTotalCharges(type, idReservation + "");
    }

    public static float GetTotalCharges(String type, String elencoReservations) {
        float retValue = 0;
        String query = "";
        if (type.equals("ATTUALI")) {
            // elencoReservations is a comma-separated id list pasted into IN, such as "12,15";
            // current or historic charges are summed as cost times quantity.
            query = "select SUM(cost*quantity) from charges where reservation_id IN (" + elencoReservations + ")";
        } else {
            query = "select SUM(cost*quantity) from sto_charges where reservation_id IN (" + elencoReservations + ")";
        }
        TableResult rSet = null;
        rSet = MySqlite.getMySqlite().query(query);
        if (MySqlite.getColumnCount(rSet) > 0) {
            retValue = MySqlite.getFloatFieldValue(rSet, 0, 0);
        }
        System.out.println("GetTotalCharges = " + retValue);
        return retValue;
    }

    public static String[][] ExecuteToVector(String query) {
        String[][] retValue = (String[][]) null;
        // An empty query returns null without touching the database; otherwise every cell comes
        // back as a string and the result is cleared.
        if (!query.equals("")) {
            TableResult rSet = null;
            rSet = MySqlite.getMySqlite().query(query);
            retValue = MySqlite.toVector(rSet);
            rSet.clear();
        }
        return retValue;
    }

    /**
     * Reads a state colour stored as "r,g,b"; any other value gets the default booking colour
     * 255,204,102.
     */
    public static Color getColore(String color) {
        // Split runs before the try, so a null colour throws NullPointerException. Missing parts,
        // non-numbers and values outside 0 to 255 throw RuntimeExceptions that select the default:
        // " 10, 20 ,30" gives Color(10,20,30), and "10,20" gives the default.
        String[] colore = color.split(",");
        try {
            return new Color(Integer.parseInt(colore[0].trim()), Integer.parseInt(colore[1].trim()), Integer.parseInt(colore[2].trim()));
        } catch (RuntimeException ex) {
            return new Color(255, 204, 102);
        }
    }

    /**
     * The viewer command of the path_acrobat setting: the setting split on whitespace into the
     * program and its own arguments, then the file as one last argument.
     */
    public static String[] comandoVisualizzatore(String path_acrobat, String filename) {
        // For example, "acroread -openInNewWindow" with "a.pdf" gives {"acroread",
        // "-openInNewWindow", "a.pdf"}; a filename containing spaces stays one argument, because
        // it is appended after the split.
        String[] parti = path_acrobat.trim().split("\\s+");
        String[] comando = java.util.Arrays.copyOf(parti, parti.length + 1);
        comando[parti.length] = filename;
        return comando;
    }

    public static boolean copyFile(String src, String dst) throws IOException {
        boolean eseguito = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            File inputFile = new File(src);
            File outputFile = new File(dst);

            in = new FileInputStream(inputFile);
            out = new FileOutputStream(outputFile);

            // Copies in 1 KB chunks; true is set only after both streams have closed without
            // error.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            eseguito = true;
        } catch (IOException e) {
            System.out.println(e.toString());
            System.out.println("find I/O Error");
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                System.out.println(e.toString());
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                System.out.println(e.toString());
            }
        }
        return eseguito;
    }

    public static String[] getDatabasePresenti (){
        // Lists the files in ./database whose names start with the Nome_Database setting; the ini
        // file is opened and read once per file. File.list returns null when the folder does not
        // exist.
        File dir = new File("./database");
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                MyIniManager mgr = new MyIniManager();
                mgr.openIni();
                String nomefile = mgr.readEncodedIni("Nome_Database");
                mgr.closeIni();
                return name.startsWith(nomefile);
            }
        };
        return dir.list(filter);
    }


    public static String[] getReservationGroupIds(String idcustomer, String startd, String endd) {
        // Finds split reservations: ids of this customer where the number of rows matching start
        // or end is not exactly one.
        String prenotazioni_spezzate = "(select idreservation from (select idreservation, count()!=1 as c from reservation where idcustomer="+idcustomer+" and (startd='"+startd+"' or endd='"+endd+"') group by idreservation) as s where s.c>0)";
        // Keeps rows with exactly the start and end given, or rows of a split reservation whose
        // start and end also occur in that group. The group by leaves one row per reservation, and
        // the first column of each row is collected.
        String cmd = "select * from reservation where ((startd='"+startd+"' and endd='"+endd+"') or (((idreservation in "+ prenotazioni_spezzate +
        ")) and ((startd IN (SELECT startd from reservation where idreservation in "+ prenotazioni_spezzate +
        ")) and (endd IN (SELECT endd from reservation where idreservation in "+ prenotazioni_spezzate +")))))"+
        " and idcustomer="+idcustomer+" group by idreservation";

        String[][] result = ExecuteToVector(cmd);
        String[] ids = new String[result.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = result[i][0];
        }
    return ids;
    }

    public static String[] getStoReservationGroupIds(String idcustomer, String startd, String endd) {
        // Same grouping as getReservationGroupIds, applied to the historic table sto_reservation.
        String prenotazioni_spezzate = "(select idreservation from (select idreservation, count()!=1 as c from sto_reservation where idcustomer="+idcustomer+" and (startd='"+startd+"' or endd='"+endd+"') group by idreservation) as s where s.c>0)";
        String cmd = "select * from sto_reservation where ((startd='"+startd+"' and endd='"+endd+"') or (((idreservation in "+ prenotazioni_spezzate +
        ")) and ((startd IN (SELECT startd from sto_reservation where idreservation in "+ prenotazioni_spezzate +
        ")) and (endd IN (SELECT endd from sto_reservation where idreservation in "+ prenotazioni_spezzate +")))))"+
        " and idcustomer="+idcustomer+" group by idreservation";

        String[][] result = ExecuteToVector(cmd);
        String[] ids = new String[result.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = result[i][0];
        }
    return ids;
    }


    public static String[][] getReservationGroupSelect(String select, String idcustomer, String startd, String endd, String order_by) {
        // An empty order_by falls back to idreservation; select and order_by are pasted in as raw
        // SQL.
        if (order_by.equals("")) {
            order_by = "idreservation";
        }
        String prenotazioni_spezzate = "(select idreservation from (select idreservation, count()!=1 as c from reservation where idcustomer="+idcustomer+" and (startd='"+startd+"' or endd='"+endd+"') group by idreservation) as s where s.c>0)";
        String cmd = "select " + select + " from reservation where ((startd='"+startd+"' and endd='"+endd+"') or (((idreservation in "+ prenotazioni_spezzate +
        ")) and ((startd IN (SELECT startd from reservation where idreservation in "+ prenotazioni_spezzate +
        ")) and (endd IN (SELECT endd from reservation where idreservation in "+ prenotazioni_spezzate +")))))"+
        " and idcustomer="+idcustomer+" group by idreservation order by "+order_by;

        return ExecuteToVector(cmd);
    }

    public static String[][] getReservationGroup(String select, String schedanotifica, String anno, String order_by) {
        if (order_by.equals("")) {
            order_by = "idreservation";
        }
        // Takes the reservations recorded in schedanotifica under that number, with datascheda
        // beginning with anno, and returns the chosen columns once per reservation.
        String elenco_prenotazioni = "(select idreservation from schedanotifica where nr="+schedanotifica+" and datascheda like '"+anno+"%' group by idreservation)" ;
        String cmd = "select " + select + " from reservation" +
        " where (idreservation in "+ elenco_prenotazioni +") group by idreservation order by "+order_by;

        return ExecuteToVector(cmd);
    }

    public static String[][] getCustomerFromReservation(String idreservation) {
        // idreservation may be a comma-separated list. The left join keeps reservations with no
        // matching customer, and their name cell is null, because || with null gives null in
        // SQLite.
        String cmd = "select r.idcustomer, name||' '||sname from reservation r left join customer c on r.idcustomer=c.idcustomer where idreservation in ("+idreservation+");";
        return ExecuteToVector(cmd);
    }

    public static boolean OpenPDF(String op, String filename) {
        try {
            System.out.println("File PDF generato");
            // Any other op does nothing and returns true.
            if (op.equals("VISUALIZZA")) {
                //Apro il documento PDF con l'applicazione predefinita
                //qualora sia specificato nella configurazione
                boolean pdf_apri_appdefault = Boolean.parseBoolean(MyUtility.getConfigValue("pdf_apri_appdefault"));
                // pdf_apri_appdefault is read with Boolean.parseBoolean, so only "true" in any
                // case selects the system's default application.
                if (pdf_apri_appdefault && Desktop.isDesktopSupported()) {
                    Desktop.getDesktop().open(new File(filename));

                } else {
                    Process proc = null;
                    int exitVal = 0;
                    try {
                        MyIniManager mng = new MyIniManager();
                        mng.openIni();
                        String path_acrobat = mng.readEncodedIni("path_acrobat");
                        mng.closeIni();

                        // Otherwise the viewer from path_acrobat runs with the file as its last
                        // argument, and the call blocks until the viewer exits.
                        proc = Runtime.getRuntime().exec(comandoVisualizzatore(path_acrobat, filename));
                        exitVal = proc.waitFor();
                        System.out.println("ExitValue: " + exitVal);
                    } catch (Exception t) {
                        System.out.println("File PDF NON Stampato");
                        System.out.println("Errore: " + t.toString());
                    } finally {
                        if (proc != null) {
                            // The exit code is read again so that a non-zero result can be
                            // explained from the error stream; the three process streams are then
                            // closed.
                            exitVal = proc.exitValue();
                            System.out.println("ExitValue: " + exitVal);
                            if (exitVal != 0) {
                                System.out.println("ExitDescription: " + new String(proc.getErrorStream().readAllBytes()));
                            }
                            proc.getOutputStream().close();
                            proc.getInputStream().close();
                            proc.getErrorStream().close();
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("File PDF NON Stampato");
            e.printStackTrace();
            System.err.println(e.getMessage());
            return false;
        }
        return true;
    }

    public static String maxInt(String num1, String num2){
        // Compares as integers, not as text: ("7","12") gives "12".
        return String.valueOf(Math.max(Integer.parseInt(num1), Integer.parseInt(num2)));
    }

    public static Object[][] removeLastRow(Object[][] vett){
        // Returns a copy without the last row; the inner arrays are new, but the cell objects are
        // shared. An empty array throws on vett[0].
        Object[][] app = new Object[vett.length - 1][vett[0].length];
        for (int i = 0; i < vett.length - 1; i++) {
            for (int j = 0; j < vett[i].length; j++) {
                app[i][j] = vett[i][j];
            }
        }
        return app;
    }

     public static String[][] removeLastRow(String[][] vett){
        // String version of the same copy; the row width comes from the first row.
        String[][] app = new String[vett.length - 1][vett[0].length];
        for (int i = 0; i < vett.length - 1; i++) {
            for (int j = 0; j < vett[i].length; j++) {
                app[i][j] = vett[i][j];
            }
        }
        return app;
    }

    public static String getFirstDayOfYear(String year) {
        // Only a four-character year is accepted: "2024" gives "01/01/2024", anything else gives
        // "".
        if(year.length() != 4) return "";
        return "01/01/" + year;
    }

    public static String getLastDayOfYear(String year) {
        // "2024" gives "31/12/2024", and a year of another length gives "".
        if(year.length() != 4) return "";
        return "31/12/" + year;
    }

    public static int getAnnoCorrente() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String getCodiceReservation (String codice) {
        // Looks in current reservations first, then in the historic table; if the code is in
        // neither, it is returned unchanged.
        String cmd = "SELECT idreservation, idcustomer, startd, endd FROM reservation WHERE idreservation="+codice;
            String[][] data = MyUtility.ExecuteToVector(cmd);
        String tabella = "";
        if (data.length == 0) {
            cmd = "SELECT idreservation, idcustomer, startd, endd FROM sto_reservation WHERE idreservation="+codice;
            data = MyUtility.ExecuteToVector(cmd);
            if(data.length == 0) {
                return codice;
            }else {
                tabella = "sto_reservation";
            }
        }else {
            tabella = "reservation";
        }
        // Collects every reservation in the same table with the same customer, start and end,
        // joined by spaces: "12" may give "12 13".
        cmd = "SELECT idreservation FROM "+tabella+" WHERE idcustomer="+data[0][1]+" AND startd='"+data[0][2]+"' AND endd='"+data[0][3]+"'";
        data = MyUtility.ExecuteToVector(cmd);
        if (data.length == 0) return codice;
        String codici = "";
        for (int i = 0; i < data.length; i++) {
            codici += data[i][0]+" ";
        }
        return codici.trim();
    }

    public static boolean pulisciCartella (String path) {
        try {
            File f = new File(path);
            // Deletes the entries directly inside the folder; a subfolder that still holds files
            // is not removed, because File.delete returns false for it.
            if (!f.isDirectory()) {
                return false;
            }
            File[] lf = f.listFiles();
            for (int i = 0; i < lf.length; i++) {
                lf[i].delete();
            }
            return true;
        } catch (java.lang.NullPointerException npe) {
            return false;
        }
    }

    public static void main (String[] args) {
        GregorianCalendar giorno = new GregorianCalendar();
        System.out.println("Giorno: "+giorno.toString());
        // Prints a calendar before and after adding 59 days, so the lenient rollover across month
        // ends can be seen.
        giorno.add(Calendar.DATE, 59);
        System.out.println("Giorno nuovo: "+giorno.toString());
    }

    public static void setSqlFields(JComponent comp) {
        // Children are escaped before their parent; a child that is not a JComponent throws
        // ClassCastException, which is ignored.
        for (int i = 0; i < comp.getComponentCount(); i++) {
            try {
                setSqlFields((JComponent) comp.getComponent(i));
            } catch (java.lang.ClassCastException e) {
            }
        }
        try {
            JTextComponent t = (JTextComponent) comp;
            // Text fields get setSqlString applied to their text, so calling this twice escapes
            // quotes twice.
            t.setText(setSqlString(t.getText()));
        } catch (java.lang.ClassCastException e1) {
            try {
                JTable tab = (JTable) comp;
                for (int i = 0; i < tab.getRowCount(); i++) {
                    for (int j = 0; j < tab.getColumnCount(); j++) {
                        // Every non-null table cell except radio buttons is replaced by its
                        // escaped string, through the table's model.
                        if (!(tab.getValueAt(i, j) instanceof JRadioButton) && (tab.getValueAt(i, j) != null)) {
                            tab.setValueAt(setSqlString(tab.getValueAt(i, j).toString()), i, j);
                        }
                    }
                }
            } catch (java.lang.ClassCastException e) {
            }
        }
    }

    public static void getSqlFields(JComponent comp) {
        // Mirror of setSqlFields: the same traversal, decoding with getSqlString instead.
        for (int i = 0; i < comp.getComponentCount(); i++) {
            try {
                getSqlFields((JComponent) comp.getComponent(i));
            } catch (java.lang.ClassCastException e) {
            }
        }
        try {
            JTextComponent t = (JTextComponent) comp;
            t.setText(getSqlString(t.getText()));
        } catch (java.lang.ClassCastException e1) {
            try {
                JTable tab = (JTable) comp;
                for (int i = 0; i < tab.getRowCount(); i++) {
                    for (int j = 0; j < tab.getColumnCount(); j++) {
                        if (!(tab.getValueAt(i, j) instanceof JRadioButton) && (tab.getValueAt(i, j) != null)) {
                            tab.setValueAt(getSqlString(tab.getValueAt(i, j).toString()), i, j);
                        }
                    }
                }
            } catch (java.lang.ClassCastException e) {
            }
        }
    }

    public static MyComboBox riempiMyCombo (String sql, MyComboBox combo) {
        TableResult tm = MySqlite.getMySqlite().query(sql);
        // Each row needs at least two columns: the first and second are decoded and added as a
        // pair.
        for (int i = 0; i < tm.nrows; i++) {
            String[] riga = tm.rows.elementAt(i);
            combo.addElement(getSqlString(riga[0]), getSqlString(riga[1]));
        }
        return combo;
    }

    public static void writeLog (String _classname, String str) {
            // An empty class name is replaced by this class's name; nothing is printed unless
            // MyApplication.debug is set.
            if(_classname.equals("")) {
                _classname = "valrera.MyUtility";
            }
            if (MyApplication.debug) {
                System.out.println("MYUTILIY "+getDateTime()+" "+_classname+" > "+str);
            }
    }

    private static String getDateTime() {
        String retValue = "";

        GregorianCalendar gCal = new GregorianCalendar();
        String sDay = "" + gCal.get(gCal.DATE);
        String sMonth = "" + (gCal.get(gCal.MONTH) + 1);
        String sYear = "" + gCal.get(gCal.YEAR);

        // Hours and minutes are zero-padded, day and month are not: "admin | 5-3-2024 09:07". An
        // empty user is shown as "Manutenzione".
        String ora =  (gCal.get(gCal.HOUR_OF_DAY)<10?"0":"")+gCal.get(gCal.HOUR_OF_DAY)+ ":"+(gCal.get(gCal.MINUTE)<10?"0":"")+gCal.get(gCal.MINUTE);
        String utente = MyApplication.user.equals("")? "Manutenzione": MyApplication.user;

        retValue = utente+" | " + sDay + "-" + sMonth + "-" + sYear + " " + ora;
        return retValue;
    }

    public static MyDesktop.SampleAction getSampleAction (String pacchetto, String classe) {
        // LIKE means % or _ in the arguments act as wildcards; without a menu row, the title is
        // "package.class" and a default icon is used.
        String[][] data = MySqlite.toVector(MySqlite.getMySqlite().query("SELECT descrizione, icona FROM menu WHERE package LIKE '"+pacchetto+"' AND classe LIKE '"+classe+"'"));
        String path = pacchetto + "."+ classe;
        String title = path;
        String icona = "./images/voidot.gif";
        if(data.length >0){
            if(!data[0][0].equals("")) title = data[0][0];
            if(!data[0][1].equals("")) icona = data[0][1];
        }
        // The leading dot is dropped, so "./images/x.gif" becomes "/images/x.gif" and is resolved
        // from the classpath root; a missing resource gives a null URL.
        MyDesktop.SampleAction sa = MyDesktop.getDeskTop().new SampleAction(title, new ImageIcon(MyDesktop.class.getResource(icona.substring(1))));
        sa.setPath(path);

        return sa;
    }

    public static String getConfigValue (String key) {
       // Each call opens the ini file, reads one key and closes it again.
       MyIniManager mng = new MyIniManager();
       mng.openIni();
       String result = "";
       result = mng.readEncodedIni(key);
       mng.closeIni();
       return result;
    }

    public static void setConfigValue (String key, String value) {
       // Each call opens the ini file, writes one key and closes it again.
       MyIniManager mng = new MyIniManager();
       mng.openIni();
       mng.writeEncodedIni(key, value);
       mng.closeIni();
    }

    public static void aggiornaAllotments (){
        // Each of the four allotment panels is refreshed only if it has been created.
        if (Allotment.getMyAllotment() != null) Allotment.getMyAllotment().aggiornamentoPannello();
        if (AllotmentAltri.getMyAllotment() != null) AllotmentAltri.getMyAllotment().aggiornamentoPannello();
        if (AllotmentStorico.getMyAllotment() != null) AllotmentStorico.getMyAllotment().aggiornamentoPannello();
        if (AllotmentStoricoAltri.getMyAllotment() != null) AllotmentStoricoAltri.getMyAllotment().aggiornamentoPannello();
    }

    public static boolean controlloEuro (String Str_da_contr) {
            boolean valore = true;
            // Accepts digits, dot, comma and signs in any order, so "1.2,3-" passes and an empty
            // string gives true.
            String numeri = "0123456789.,-+";
            for( int i = 0 ; i < Str_da_contr.length() ; i++ ){
                char ch = Str_da_contr.charAt(i);
                int pos = numeri.indexOf(ch);
                    if( pos == -1 ){
                        valore = false;
                        break;
                    } else {
                        valore = true;
                    }
                }
            return  valore;
    }

    public static long StartExecutionTime() {
        return System.currentTimeMillis();
    }

    public static void EndExecutionTime(String test, long start) {
        long end = System.currentTimeMillis();
        // Milliseconds since a value from StartExecutionTime.
        long elapsedInMilliSecs = end - start;
        System.out.println("Exec time (in 1000 sec) [" + test + "]: " + elapsedInMilliSecs);
    }

    public static void setGridBagConstraints(GridBagLayout layout, JComponent comp, int gridx, int gridy, int gridwidth, int gridheight, double weightx, double weighty, int anchor, int fill, Insets insets, int ipadx, int ipady) {
        // The component's current size is fixed as its minimum and preferred size, so it must
        // already have been sized, or it ends up 0 by 0.
        comp.setMinimumSize(comp.getSize());
        comp.setPreferredSize(comp.getSize());
        GridBagConstraints gbc = new GridBagConstraints(gridx, gridy, gridwidth, gridheight, weightx, weighty, anchor, fill, insets, ipadx, ipady);
        layout.setConstraints(comp, gbc);
    }

    public static int GiorniDifferenza(String da1, String da2) {
        String[] data1 = da1.split("/");
        String[] data2 = da2.split("/");
        // Each dd/MM/yyyy date is rebuilt as yyyyMMdd and the numbers are subtracted: 05/03/2024
        // minus 28/02/2024 gives 77, so the sign gives the order of the dates.
        int dal = Integer.parseInt(data1[2] + data1[1] + data1[0]);
        int al = Integer.parseInt(data2[2] + data2[1] + data2[0]);
        int days = dal - al;
        System.out.println("Differenza: "+days);
        return days;
    }

    /**
     * The input forms accepted by the date picker.
     */
    public final static String[] DATE_PICKER_FORMATS = {"dd/MM/yyyy", "dd-MM-yyyy", "ddMMyyyy", "dd.MM.yyyy"};

    public static String getTimesSeconds() {
        Calendar gCal = Calendar.getInstance();
        int ora = gCal.get(Calendar.HOUR_OF_DAY);
        int minuti = gCal.get(Calendar.MINUTE);
        int secondi = gCal.get(Calendar.SECOND);

        // Each field is zero-padded, giving HH:mm:ss.
        String sData = (ora < 10 ? "0"+ora : ora) +":"+(minuti < 10 ? "0"+minuti : minuti) +":"+(secondi < 10 ? "0"+secondi : secondi);

        return sData;
    }

    public static void setWindowSizes(Container comp) {

        // Default and minimum are both 800 by 600, so windows start at their smallest allowed
        // size.
        int windowdefaultsizex = 800;
        int windowdefaultsizey = 600;
        int windowminsizex = 800;
        int windowminsizey = 600;

        comp.setSize(windowdefaultsizex, windowdefaultsizey);
        comp.setMinimumSize(new Dimension(windowminsizex, windowminsizey));

    }

    public static int getGCDaysBetween(GregorianCalendar start, GregorianCalendar end){
        long milliDifferenza = end.getTime().getTime() - start.getTime().getTime();
        // The first division is on long values and drops fractions; the quotient of milliseconds
        // by 24,000 and then by 3,600 equals days. 36 hours gives 1.5, which rounds to 2.
        double passo1 = milliDifferenza / (1000 * 24);
        double passo2 = passo1 / (60 * 60);
        long lLength = Math.round(passo2);
        return (int) lLength;
    }

    public static StampaDocumentoInt getStampaDocumento () {
        StampaDocumentoInt std;
        try {
            // A class named StampaDocumento in the application's custom package takes priority; it
            // needs a public no-argument constructor and must implement StampaDocumentoInt.
            Class cls = Class.forName(MyApplication.applicationPath+".custom.StampaDocumento");
            std = (StampaDocumentoInt) cls.newInstance();
        } catch (ClassNotFoundException e1) {
            std = new StampaDocumento ();
        } catch (InstantiationException e2) {
            std = new StampaDocumento ();
        } catch (IllegalAccessException e3) {
        std = new StampaDocumento ();
        }
        return std;
    }

    public static StampaDocumentoRiepilogativoInt getStampaDocumentoRiepilogativo () {
        StampaDocumentoRiepilogativoInt std;
        try {
            // Same lookup and fallback as getStampaDocumento, for the summary document.
            Class cls = Class.forName(MyApplication.applicationPath+".custom.StampaDocumentoRiepilogativo");
            std = (StampaDocumentoRiepilogativoInt) cls.newInstance();
        } catch (ClassNotFoundException e1) {
            std = new StampaDocumentoRiepilogativo ();
        } catch (InstantiationException e2) {
            std = new StampaDocumentoRiepilogativo ();
        } catch (IllegalAccessException e3) {
        std = new StampaDocumentoRiepilogativo ();
        }
        return std;
    }

    public static JInternalFrame OpenFrame (String name, String metodo, Object[] args) {
        Object o = null;
        Class c;
        try {
            MyDesktop desktop = MyDesktop.getDeskTop();

            // Reads "package.classe" from the menu row for this class name and loads that class by
            // name.
            String className = MyUtility.getValue("package||'.'||classe", "menu", "classe='" + name + "'");
            System.out.println("OPENING CLASS: "+className);

            c = Class.forName(className);

            JInternalFrame[] jif = MyDesktop.getDeskTop().getDesktopPanel().getAllFrames();
            boolean newFrame = true;
            for (int i = 0; i < jif.length; i++) {
                System.out.println("Frames attivi: "+jif[i].getName());
                // Open frames are matched by name, which is set to the full class name when a
                // frame is added; a match is selected, restored from an icon and brought to the
                // front.
                if(jif[i].getName().equals(className)){
                    System.out.println("Istanza già attiva");
                    try {
                        jif[i].setSelected(true);
                    } catch (PropertyVetoException e1) {
                        e1.printStackTrace();
                    }
                    MyDesktop.getDeskTop().getDesktopPanel().getDesktopManager().deiconifyFrame(jif[i]);
                    jif[i].toFront();
                    newFrame = false;
                }
            }

            try {
                // Only a new frame whose class directly extends JInternalFrame is added to the
                // desktop; a subclass of a subclass is not added.
                o = c.newInstance();
                System.out.println("Estende: "+c.getSuperclass());
                if (c.getSuperclass() == JInternalFrame.class && newFrame){
                    System.out.println("Carico la classe nel desktop");
                    desktop.getDesktopPanel().add((JInternalFrame)o);

                    ((JInternalFrame) o).setName(className);
                    ((JInternalFrame) o).setSelected(true);
                    ((JInternalFrame) o).setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);

                    //Recupero il metodo da invocare
                    if (args != null && !metodo.equals("")){
                        // The method is found by the exact runtime classes of args, so a parameter
                        // declared as a primitive or a supertype does not match, and the lookup
                        // throws.
                        Class[] cls= new Class[args.length];
                        for (int i = 0; i < args.length; i++) {
                            cls[i] = args[i].getClass();
                        }

                        Method m = c.getMethod(metodo, cls);
                        //Invoco il metodo sull'oggetto
                        m.invoke(o, args);
                    }

                }else System.out.println("Carico la classe normale");
            } catch (Exception inst) {
                System.out.println(inst.getMessage());
            }
        } catch (ClassNotFoundException ex) {
            System.out.println(ex.getMessage());
        }
        return (JInternalFrame)o;
    }

    public static void clearDb() {
        // Empties every listed table in one executeTransaction call before the defaults are
        // restored.
        String[] tables = {"Documenti_Agenzia","articoli","charges","customer","manual_prices","piatti","piatti_menu","prices","prices_default","reservation","rooms","schedanotifica","sto_charges","sto_document","sto_reservation","sto_reservation_tmp","sto_prices","sto_prices_tmp"};
        String fmt = "DELETE FROM %s;";
        String fmt_ins = "INSERT INTO rooms values ('%1$s',1,2,'%1$s DOP','S\u00ec',2,0);";
        String agenzia = "INSERT INTO customer VALUES(1000,3,'NESSUNA','AGENZIA','','','100000100','M','','','','100000100','ITALIANO','0461','','','','','',' ','','','','','','100000100',' ',' ')";
        
        String sql = new String();
        for (int i = 0; i < tables.length; i++) {
            sql += String.format(fmt, tables[i]);
        }
        MySqlite.getMySqlite().executeTransaction(sql);

        //Resetta le tabelle dei prezzi
        sql = "DELETE FROM pricelist; INSERT INTO pricelist VALUES (0, 'AUTOMATICO'); INSERT INTO pricelist VALUES (1, 'LIBERO');";
        MySqlite.getMySqlite().executeTransaction(sql);

        sql = "UPDATE azienda SET name = 'Hotel Demo', sname = 'Demo', street = 'via Roma, 1', city = 'Città', province = 'TN', countries_id = 'I', cellular = '', tel = '', fax = '', email = '', cod_fiscale = '', cod_piva='', banca = '', IBAN = '', image_header = '', note = ''";
        MySqlite.getMySqlite().execute(sql);

        sql = "";
        // Recreates 15 rooms numbered 1 to 15 in one transaction.
        for (int i = 0; i < 15; i++) {
            sql += String.format(fmt_ins, (i+1));
        }
        MySqlite.getMySqlite().executeTransaction(sql);

        // Inserts the customer row with id 1000 and the placeholder agency name.
        MySqlite.getMySqlite().execute(agenzia);
    }
}
