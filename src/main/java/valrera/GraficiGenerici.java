/*
 * A Swing internal frame that charts summed document totals and stay nights read from a SQLite
 * database through MySqlite. A top strip holds the year and month range plus search and print
 * buttons. A left-side tab pane switches between the totals view and the nights view, and each
 * view has a monthly and an annual tab. Every search click or tab change calls aggiornaGrafici,
 * which copies the filters into the fields da, a and anno and rebuilds only the chart in the
 * visible tab from the matching dataset method. The getters build components lazily, and
 * initialize must build the whole tree before the first refresh.
 */
package valrera;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.ItemLabelAnchor;
import org.jfree.chart.labels.ItemLabelPosition;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.GroupedStackedBarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;
import org.jfree.ui.TextAnchor;

/**
 * Each getJ... method creates its component on first call, stores it in its field and returns that
 * same instance afterwards. Code that reads a field directly, such as aggiornaGrafici reading
 * jComboBox4 or jLabel7, therefore needs the matching getter to have run first.
 */
public class GraficiGenerici  extends JInternalFrame {

  private static final long serialVersionUID = 1L;
  private JPanel jContentPane = null;
  private JTabbedPane jTabbedPane = null;

  ActionListener actl = null;
  private JPanel jPanel = null;
  private JPanel jPanel1 = null;
  private JPanel jPanel2 = null;
  
  /**
   * Serves both as the items of the two month combos and as the category keys of the monthly
   * charts. Because of that, a combo index equals the month number minus one.
   */
  final String[] mesi = new String[]{"Gennaio", "Febbraio", "Marzo", "Aprile", "Maggio",
                  "Giugno", "Luglio", "Agosto", "Settembre", "Ottobre", "Novembre", "Dicembre"};
  /**
   * One series name per array. The second dimension of every value matrix is sized from these
   * arrays, and only column 0 is filled.
   */
  String[] serieFatturato = new String[]{"Fatturato"};
  String[] seriePresenze = new String[]{"Presenze"};  
  
  /**
   * Month window as indices into mesi: da is inclusive and a is exclusive. The defaults 0 and 12
   * cover the whole year until aggiornaFiltri overwrites them.
   */
  int da=0, a=mesi.length;
  /**
   * Year used by the monthly queries and as the last year of the annual charts. It starts at the
   * current year and is replaced on each refresh by the year combo's selection.
   */
  int anno = MyUtility.getAnnoCorrente();
  private JLabel jLabel = null;
  private JLabel jLabel1 = null;
  private JComboBox jComboBox = null;
  private JComboBox jComboBox1 = null;
  private JButton jButton = null;
  private JLabel jLabel2 = null;
  private JComboBox jComboBox2 = null;
  private JPanel jPanel3 = null;
  private JLabel jLabel3 = null;
  private JPanel jPanel6 = null;
  private JLabel jLabel5 = null;
  private MyComboBox jComboBox4 = null;
  private JCheckBox jCheckBox = null;
  private JButton jButton1 = null;
  private JTabbedPane jTabbedPane1 = null;
  private JPanel jPanel4 = null;
  private JPanel jPanel5 = null;
  private JPanel jPanel7 = null;
  private JTabbedPane jTabbedPane2 = null;
  private JPanel jPanel8 = null;
  private JPanel jPanel9 = null;
  private JPanel jPanel12 = null;
  private JPanel jPanel13 = null;
  private JTabbedPane jTabbedPane3 = null;
  private JTabbedPane jTabbedPane4 = null;
  private JLabel jLabel4 = null;
  private MyComboBox myComboBox1 = null;
  private JLabel jLabel6 = null;
  private MyComboBox myComboBox2 = null;
  private ChartPanel chartPanel = null;
  private ChartPanel chartPanel1 = null;
  private ChartPanel chartPanel2 = null;
  private ChartPanel chartPanel3 = null;
  private JLabel jLabel7 = null;
  public GraficiGenerici() {
    super();
    initialize();
  }
  
  private void initialize() {
    this.setSize(800, 600);
    this.setContentPane(getJContentPane());
    MyUtility.setWindowSizes(this);
    this.setVisible(true);
    // The title is read from the menu table's descrizione column. The row is matched by comparing
    // package and classe, joined with a dot, to this class's fully qualified name.
    this.setTitle(MySqlite.getMySqlite().getValue("descrizione", "menu", "package||'.'||classe='" + this.getClass().getName() + "'"));
    this.setClosable(true);
    this.setMaximizable(true);
    this.setIconifiable(true);
    // If the menu row has no icon path, the default frame icon is kept.
    String icona = MyUtility.getValue("icona", "menu", "classe='GraficiGenerici'");
    if (icona != null) {
      this.setFrameIcon(new ImageIcon(icona));    
    }
    this.setResizable(true);
    // The first refresh comes last because aggiornaGrafici reads the combos, the checkbox, the tab
    // panes and the label. All of them exist only after setContentPane(getJContentPane()) has run.
    aggiornaGrafici();
  }
  private JPanel getJContentPane() {
    if (jContentPane == null) {
      jContentPane = new JPanel();
      jContentPane.setLayout(new BorderLayout());
      // The filter strip must be built before the tabs. Its getter creates jComboBox, jComboBox1
      // and jComboBox2, which aggiornaFiltri reads.
      jContentPane.add(getJPanel(), BorderLayout.NORTH);
      // A null constraint in a BorderLayout places the tab pane in the center, so it takes all
      // space below the strip.
      jContentPane.add(getJTabbedPane1(), null);
    }
    return jContentPane;
  }

  /**
   * Inner tab pane of the totals view. Tab 0 holds the monthly chart and tab 1 holds the annual
   * one, matching the inner switch in aggiornaGrafici.
   */
  private JTabbedPane getJTabbedPane() {
    if (jTabbedPane == null) {
      jTabbedPane = new JTabbedPane();
      jTabbedPane.setPreferredSize(new Dimension(790, 425));
      jTabbedPane.setMinimumSize(new Dimension(790, 425));
      jTabbedPane.addTab("Mensile", null, getJPanel2(), null);
      jTabbedPane.addTab("Annuale", null, getJPanel3(), null);     
      // The listener is attached only after both tabs exist. Adding the first tab selects it and
      // fires a change event, so attaching earlier would start a refresh during construction.
      jTabbedPane.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
          aggiornaGrafici();
        }
      });
    }
    return jTabbedPane;
  }

  /**
   * Absolute layout: the period panel and both buttons place themselves with their own bounds.
   */
  private JPanel getJPanel() {
    if (jPanel == null) {
      jPanel = new JPanel();
      jPanel.setLayout(null);
      jPanel.add(getJPanel1(), null);
      jPanel.setBounds(new Rectangle(0, 0, 790, 70));
      jPanel.setPreferredSize(new Dimension(790, 70));
      jPanel.add(getJButton(), null);
      jPanel.add(getJButton1(), null);
    }
    return jPanel;
  }

  /**
   * Labels and combos are laid out left to right as year, from-month and to-month, with fixed
   * pixel bounds inside a titled etched border.
   */
  private JPanel getJPanel1() {
    if (jPanel1 == null) {
      jLabel2 = new JLabel();
      jLabel2.setBounds(new Rectangle(10, 25, 50, 25));
      jLabel2.setText("Anno:");
      jLabel1 = new JLabel();
      jLabel1.setBounds(new Rectangle(375, 25, 50, 25));
      jLabel1.setText("A:");
      jLabel = new JLabel();
      jLabel.setBounds(new Rectangle(190, 25, 50, 25));
      jLabel.setText("Da:");
      jPanel1 = new JPanel();
      jPanel1.setLayout(null);
      jPanel1.setBounds(new Rectangle(5, 5, 568, 61));
      jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Periodo", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
      jPanel1.add(jLabel, null);
      jPanel1.add(jLabel1, null);
      jPanel1.add(getJComboBox(), null);
      jPanel1.add(getJComboBox1(), null);
      jPanel1.add(jLabel2, null);
      jPanel1.add(getJComboBox2(), null);
    }
    return jPanel1;
  }

  private JPanel getJPanel2() {
    if (jPanel2 == null) {
      // A ChartPanel with no chart yet and no off-screen buffer. aggiornaGrafici casts this JPanel
      // field back to ChartPanel to set the chart.
      jPanel2 = new ChartPanel(null, false);
    }      
    return jPanel2;
  }

  private CategoryDataset createDatasetFatturato() //Questo dataset è usato dal grafico mensile fatturato
  {
    // The matrix has a row for all twelve months, but only rows da to a-1 are zeroed, filled and
    // added to the dataset.
    float[][] costiRicavi = new float[mesi.length][serieFatturato.length];
    // When the customer combo returns "." (its first entry), no customer condition is added.
    // Otherwise the query is limited to reservations of that customer.
    String cliente = jComboBox4.getSelectedItemCode();
    String codicecliente = "";
    if (!cliente.equals(".")) {
      codicecliente = " AND r.idcustomer='"+cliente+"'"; 
    }
    // One row per month of the chosen year is returned. Column 0 is a date from that month with
    // slashes turned into dashes, and only its yyyy-mm prefix is used. Column 1 is the summed
    // total. When the checkbox is cleared, each total is scaled by 100/110, so 110 becomes 100.
    TableResult tRes = MySqlite.getMySqlite().query("SELECT replace(d.date,'/','-'), "+(jCheckBox.isSelected() ? "coalesce (sum(d.total), 0)" : "coalesce (sum((d.total*100)/110), 0)")+" FROM sto_document d join sto_reservation r on d.idreservation=r.idreservation WHERE d.date like '"+anno+"%' "+codicecliente+" GROUP BY strftime('%Y-%m', replace(d.date,'/','-'));");
    // k lives outside the month loop, so the result rows are walked once across all selected
    // months instead of being rescanned for each month.
    int k=0;
    for(int i=da; i<a; i++){
      for(int j=0; j<serieFatturato.length; j++)
        costiRicavi[i][j]=0;
      float appoggio = 0;
      int mese=i+1;
      // Rows are consumed in order. k skips rows of earlier months and moves on when the row's date starts with this month's
      // "yyyy-mm" (month 3 gives "2024-03"). A month with no row gets 0 and keeps the same row for
      // the next month. With rows for March and May only, January and February get 0, March takes
      // row 0, April gets 0 and May takes row 1. This assumes the rows come back in ascending
      // month order.
      while (k<MySqlite.getRowCount(tRes) && MySqlite.getCharFieldValue(tRes,k,0).compareTo(anno+"-"+(mese<10 ? "0"+mese : ""+mese))<0)
        k++;
      // A row is taken only if it belongs exactly to this month. A row for a later month stays at
      // k for its own iteration.
      if (k<MySqlite.getRowCount(tRes) && MySqlite.getCharFieldValue(tRes,k,0).startsWith(anno+"-"+(mese<10 ? "0"+mese : ""+mese))){
        appoggio = MySqlite.getFloatFieldValue(tRes, k, 1);
        k++;
      }
      else
        appoggio = 0;
      costiRicavi[i][0] += appoggio;
    }

    // Categories are added in month order, for the selected months only. If the chosen start month
    // comes after the end month, da is not below a and the dataset is empty.
    DefaultCategoryDataset dataset=new DefaultCategoryDataset();
    for(int i=da; i<a; i++)
      for(int j=0; j<serieFatturato.length; j++)
        dataset.addValue(costiRicavi[i][j], serieFatturato[j], mesi[i]);
    return dataset;

  }

  private String getCreditOrDebtQuery(boolean monthly, String tipo, String customerOrSupplierCode, String fromYear){
    String period = "strftime('%Y', datamov)";
    String fromYearQuery = " AND strftime('%Y', datamov)>='"+fromYear+"' ";
    if (monthly) {
      period = "strftime('%Y-%m', datamov)";
      fromYearQuery = "AND datamov like '"+fromYear+"%'";
    }
    String valueTotal = "sum (coalesce(importoavere,0))";
    String mastroTotal = "idmastro='00300'"; //crediti fatturati
    String valuePayed = "sum (coalesce(importodare,0))";
    String mastroPayed = "idmastro='00100' OR idmastro='00200'"; //acconti crediti e banca
    if (tipo.equalsIgnoreCase("DEBT")) {
      valueTotal = "sum (coalesce(importodare,0))";
      mastroTotal = "idmastro='00400'"; //debiti fatturati
      valuePayed = "sum (coalesce(importoavere,0))";
    }

    String customerOrSupplierQuery = "";
    if (!customerOrSupplierCode.equals(".")) {
      customerOrSupplierQuery = " AND cliente='"+customerOrSupplierCode+"' ";
    }
    String totalQuery = "SELECT "+period+" as 'period', "+valueTotal+" as 'value' FROM movimenti LEFT JOIN conti ON codmov=idconto LEFT JOIN operazioni o ON idoperazione=o.numero WHERE "+mastroTotal+" "+customerOrSupplierQuery+" GROUP BY period";
    String payedQuery = "SELECT "+period+" as 'period', "+valuePayed+" as 'value' FROM movimenti LEFT JOIN conti ON codmov=idconto LEFT JOIN operazioni o ON idoperazione=o.numero WHERE ("+mastroPayed+") "+customerOrSupplierQuery+" GROUP BY period";
    String query = "SELECT "+period+" as 'periodo', t.value, p.value "+
                   "FROM movimenti m LEFT JOIN ("+totalQuery+") t ON "+period+"=t.period LEFT JOIN ("+payedQuery+") p ON "+period+"=p.period "+
                   "WHERE 1=1 "+fromYearQuery+" GROUP BY periodo";
    return query;
  }

  
  
  private CategoryDataset createDatasetFatturatoAnnuali() //Questo dataset è usato dal grafico annuale fatturato
  {
    // The annual chart always spans eight years ending at anno. With anno 2024, the loop fills
    // anni with 2017 to 2024 in ascending order.
    int numeroAnni=8;
    int[] anni=new int[numeroAnni];
    for(int i=numeroAnni-1; i>=0; i--)
      anni[numeroAnni-i-1]=anno-i;
    String cliente = jComboBox4.getSelectedItemCode();
    String codicecliente = "";
    if (!cliente.equals(".")) {
      codicecliente = " AND r.idcustomer='"+cliente+"'"; 
    }
    float[][] costiRicavi = new float[numeroAnni][serieFatturato.length];
    System.out.println("Inizio Calcolo Fatturato Annuo");
    for(int i=0; i<numeroAnni; i++){
      // k is reset for every year because each year runs its own query and only row 0 is
      // inspected.
      int k=0;
      // Same total and customer filter as the monthly query, but grouped by year. A year with no
      // documents returns no row and is charted as 0 by the check below.
      TableResult tRes = MySqlite.getMySqlite().query("SELECT replace(d.date,'/','-'), "+(jCheckBox.isSelected() ? "coalesce (sum(d.total), 0)" : "coalesce (sum((d.total*100)/110), 0)")+" FROM sto_document d join sto_reservation r on d.idreservation=r.idreservation WHERE d.date like '"+anni[i]+"%' "+codicecliente+" GROUP BY strftime('%Y', replace(d.date,'/','-'));");
      for(int j=0; j<serieFatturato.length; j++)
        costiRicavi[i][j]=0;
      float appoggio = 0;      
      if (k<MySqlite.getRowCount(tRes) && MySqlite.getCharFieldValue(tRes,k,0).startsWith(""+anni[i])){
        appoggio = MySqlite.getFloatFieldValue(tRes, k, 1);
        k++;
      }
      costiRicavi[i][0]+=appoggio;
    }
    DefaultCategoryDataset dataset=new DefaultCategoryDataset();
    for(int i=0; i<numeroAnni; i++)
      for(int j=0; j<serieFatturato.length; j++)
        dataset.addValue(costiRicavi[i][j], serieFatturato[j], ""+anni[i]);
    return dataset;
  }

  /**
   * Builds the monthly nights series for the chosen months. It runs one query per month, adds the
   * months together into totale and writes that total into jLabel7. The customer filter and the
   * checkbox are not used here.
   */
  private CategoryDataset createDatasetPresenze() //Questo dataset è usato dal grafico mensile presenze
  {
    float[][] presenze = new float[mesi.length][seriePresenze.length];
    String dalla=null, alla=null, alladata=null;
    TableResult tRes=null;
    // Running sum over the selected months only, shown in the label after the loop.
    float totale=0;
    for(int i=da; i<a; i++){
      for(int j=0; j<seriePresenze.length; j++)
        presenze[i][j]=0;
      float appoggio = 0;
      int mese=i+1;
      int k=0;
      // First day of the month as an ISO date string. Month 3 of 2024 gives "2024-03-01".
      dalla=anno+"-"+(mese<10 ? "0"+mese : ""+mese)+"-01";
      //calcolo le presenze
      alla="date('"+dalla+"','start of month','+1 month','-1 day')";
      alladata="date('"+dalla+"','start of month','+1 month','0 day')";
      // Nights are counted per record as the day difference between start and end, with both ends
      // clipped to this month. An empty or earlier check_in becomes the 1st. An empty check_out,
      // or one after the last day, becomes the 1st of the next month. Example: check_in 2024-03-28
      // and check_out 2024-04-03, charted for March, give 2024-04-01 minus 2024-03-28 = 4 nights.
      // Only stays that overlap the month are counted.
      tRes = MySqlite.getMySqlite().query(
          "select replace(inizio,'/','-'), sum(julianday(replace(fine,'/','-'))-julianday(replace(inizio,'/','-'))) as Presenze from "+
                    "(select nr, progr, CASE WHEN (check_in='' OR (replace(check_in,'/','-')<'"+dalla+"')) then '"+dalla+"' ELSE replace(check_in,'/','-') END as inizio, case when "+
                    "(check_out='' OR (replace(check_out,'/','-')>"+alla+")) then "+alladata+" else replace(check_out,'/','-') end as fine "+
                    "from schedanotifica where replace(check_in,'/','-')<="+alla+" and (check_out='' or replace(check_out,'/','-')>'"+dalla+"')) "+
            "GROUP BY strftime('%Y-%m', replace(inizio,'/','-'));");
      // With at most one row per query, only row 0 is checked. A month without stays adds 0 to
      // both the total and the chart.
      if (k<MySqlite.getRowCount(tRes) && MySqlite.getCharFieldValue(tRes,k,0).startsWith(anno+"-"+(mese<10 ? "0"+mese : ""+mese))){
        appoggio = MySqlite.getFloatFieldValue(tRes, k, 1);
        k++;
      }
      else
        appoggio = 0;
      totale+=appoggio;
      presenze[i][0] += appoggio;        
    }

    DefaultCategoryDataset dataset=new DefaultCategoryDataset();
    for(int i=da; i<a; i++)
      for(int j=0; j<seriePresenze.length; j++)
        dataset.addValue(presenze[i][j], seriePresenze[j], mesi[i]);
    // The label shows the float sum as text, so 42 nights appear as "42.0".
    jLabel7.setText(""+(totale));
    return dataset;
  }

  /**
   * Builds nights per year for the same eight years as the annual totals chart and overwrites
   * jLabel7 with their sum.
   */
  private CategoryDataset createDatasetPresenzeAnnuale() 
  {
    int numeroAnni=8;
    int[] anni=new int[numeroAnni];
    for(int i=numeroAnni-1; i>=0; i--)
      anni[numeroAnni-i-1]=anno-i;
 
    float[][] presenze = new float[numeroAnni][seriePresenze.length];
    String dalla=null, alla=null, alladata=null;
    TableResult tRes=null;

    float totale=0;
    for(int i=0; i<numeroAnni; i++){
      for(int j=0; j<seriePresenze.length; j++)
        presenze[i][j]=0;
      int k=0;
      // The year's bounds are plain literals here. 2023 gives "2023-01-01" and "2023-12-31".
      dalla=anni[i]+"-01-01";
      alla=anni[i]+"-12-31";
      // Here the clipped end date is the 1st of January after the year. An empty check_out, or one
      // after Dec 31, is replaced by it. Example: check_in
      // 2023-12-20 and check_out 2024-01-05 give 2024-01-01 minus 2023-12-20 = 12 nights for 2023.
      alladata = "date('"+alla+"','+1 day')";
      // Unlike the monthly query, rows are chosen by datascheda falling within the year, not by
      // the stay overlapping it. The start is still clipped to Jan 1 and the result is grouped by
      // year.
      tRes = MySqlite.getMySqlite().query("select replace(inizio,'/','-'), sum(julianday(replace(fine,'/','-'))-julianday(replace(inizio,'/','-'))) as Presenze from (select nr, progr, CASE WHEN (check_in='' OR (replace(check_in,'/','-')<'"+dalla+"')) then '"+dalla+"' ELSE replace(check_in,'/','-') END as inizio, case when (check_out='' OR (replace(check_out,'/','-')>'"+alla+"')) then "+alladata+" else replace(check_out,'/','-') end as fine from schedanotifica where (replace(datascheda,'/','-') between '"+dalla+"' and '"+alla+"')) GROUP BY strftime('%Y', replace(inizio,'/','-'));");
      float appoggio = 0;
      // Only row 0 is checked, and it must start with the year's digits. A year with no matching
      // records is charted as 0.
      if (k<MySqlite.getRowCount(tRes) && MySqlite.getCharFieldValue(tRes,k,0).startsWith(""+anni[i])){
        appoggio = MySqlite.getFloatFieldValue(tRes, k, 1);
        k++;
      }
      else
        appoggio = 0;
      totale+=appoggio;
      presenze[i][0]+=appoggio;
    }
    DefaultCategoryDataset dataset=new DefaultCategoryDataset();
    for(int i=0; i<numeroAnni; i++)
      for(int j=0; j<serieFatturato.length; j++)
        dataset.addValue(presenze[i][j], seriePresenze[j], ""+anni[i]);
    // The label total covers all eight years, not just the chosen year.
    jLabel7.setText(""+(totale));
    return dataset;
  }

/**
 * Creates a bar chart.
 * 
 * @param dataset  the data for the chart.
 * 
 * @return a bar chart.
 */
private JFreeChart createBarChart(String title,      String domainAxisLabel,
                                          String rangeAxisLabel,
                                          CategoryDataset dataset,
                                          PlotOrientation orientation, 
                                          boolean legend,
                                          boolean tooltips, 
                                          boolean urls) 
{
    // The returned chart is a vertical bar chart from ChartFactory with a legend and tooltips. It
    // is then restyled in place before being handed to a ChartPanel.
    JFreeChart chart = ChartFactory.createBarChart(
           title,domainAxisLabel,rangeAxisLabel,dataset,orientation,true,true,false);
    // The styling must run after the chart exists because it casts the chart's plot and renderer.
    customizeBarChart(chart);
    return chart;    
}

/**
 * Creates a stacked bar chart.
 * 
 * @param dataset  the data for the chart.
 * 
 * @return a stacked bar chart.
 */
private JFreeChart createStackedBarChart(String title,      String domainAxisLabel,
                                          String rangeAxisLabel,
                                          CategoryDataset dataset,
                                          PlotOrientation orientation, 
                                          boolean legend,
                                          boolean tooltips, 
                                          boolean urls) 
{
    JFreeChart chart = ChartFactory.createStackedBarChart(
           title,domainAxisLabel,rangeAxisLabel,dataset,orientation,legend,tooltips,urls);
    customizeStakedBarChart(chart);
    return chart;    
}
/**
 * Customizes the bar chart.
 * 
 * @param chart  the bar chart.
 */
private void customizeBarChart(JFreeChart chart) {
  // The chart background is set to white and the plot area to light gray with white grid lines.
  // Domain grid lines are switched on explicitly.
  chart.setBackgroundPaint(Color.white);
    
//  get a reference to the plot for further customisation...
    final CategoryPlot plot = (CategoryPlot) chart.getPlot();
    plot.setBackgroundPaint(Color.lightGray);
    plot.setDomainGridlinePaint(Color.white);
    plot.setDomainGridlinesVisible(true);
    plot.setRangeGridlinePaint(Color.white);

	  NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
	  // Tick marks on the value axis are restricted to whole numbers. Fractional values are still
	  // plotted exactly.
	  rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

    // disable bar outlines...
    final BarRenderer renderer = (BarRenderer) plot.getRenderer();
    renderer.setDrawBarOutline(false);
    // Each bar carries a label with its value ("{2}") in this pattern, using the default locale's
    // separators. 1234.5 shows as 1,234.50 with English symbols, and 0 shows as .00.
    DecimalFormat decimalformat1 = new DecimalFormat("##,###.00");
    renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", decimalformat1));
    renderer.setItemLabelsVisible(true);
  
    // set up gradient paints for series...
    final GradientPaint gp0 = new GradientPaint(
        0.0f, 0.0f, Color.blue, 
        0.0f, 0.0f, new Color(0, 0, 64)
    );
    // Both gradient points are at the origin. BarRenderer maps the gradient onto each bar's shape
    // before painting, so only the two colours matter here.
    renderer.setSeriesPaint(0, gp0);

    final CategoryAxis domainAxis = plot.getDomainAxis();
    // Month names are tilted upward by PI/6, which is 30 degrees, so twelve long labels fit under
    // the bars.
    domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
}

/**
 * Customizes the stacked bar chart.
 * 
 * @param chart  the bar chart.
 */
private void customizeStakedBarChart(JFreeChart chart) {
  chart.setBackgroundPaint(Color.white);
    
    GroupedStackedBarRenderer renderer = new GroupedStackedBarRenderer();
    renderer.setDrawBarOutline(false);
    DecimalFormat decimalformat1 = new DecimalFormat("##,###.00");
    renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", decimalformat1));
    renderer.setItemLabelsVisible(true);
    // set up gradient paints for series...
    final GradientPaint gp0 = new GradientPaint(
        0.0f, 0.0f, Color.blue, 
        0.0f, 0.0f, new Color(0, 0, 64)
    );
    final GradientPaint gp1 = new GradientPaint(
        0.0f, 0.0f, Color.red, 
        0.0f, 0.0f, new Color(0, 0, 64)
    );
    
    renderer.setSeriesPaint(0, gp0);
    renderer.setSeriesPaint(1, gp1);
    renderer.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.VERTICAL));
    
    renderer.setSeriesPositiveItemLabelPosition(0, new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.TOP_CENTER));
    renderer.setSeriesPositiveItemLabelPosition(1, new ItemLabelPosition(ItemLabelAnchor.OUTSIDE12, TextAnchor.TOP_CENTER));
    
    
//    get a reference to the plot for further customisation...
    final CategoryPlot plot = (CategoryPlot) chart.getPlot();
    plot.setBackgroundPaint(Color.lightGray);
    plot.setDomainGridlinePaint(Color.white);
    plot.setDomainGridlinesVisible(true);
    plot.setRangeGridlinePaint(Color.white);

	NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
    rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());


    final CategoryAxis domainAxis = plot.getDomainAxis();
    domainAxis.setCategoryLabelPositions(CategoryLabelPositions.createUpRotationLabelPositions(Math.PI / 6.0));
  
    plot.setRenderer(renderer);
}

/**
 * Copies the combo selections into the shared filter fields. From "Marzo" (index 2) to "Maggio"
 * (index 4) gives da=2 and a=5, so months 2, 3 and 4 are charted.
 */
private void aggiornaFiltri(){
  da = jComboBox.getSelectedIndex();
  a = jComboBox1.getSelectedIndex()+1;
  // The year combo holds decimal strings such as "2024", so parsing gives the numeric year used in
  // the LIKE patterns and date strings.
  anno = Integer.parseInt(jComboBox2.getSelectedItem().toString());
}

/**
 * The single refresh entry point, used at start-up, by the search button and by every tab
 * listener. It reads the filters again and replaces only the chart on the visible tab, leaving the
 * other three ChartPanels as they were.
 */
private void  aggiornaGrafici()
{
  // The wait cursor covers the database queries, which run on the calling thread, normally the
  // event dispatch thread.
  setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  aggiornaFiltri();
  // Outer index 0 is the totals view and 1 is the nights view. The inner index picks monthly (0)
  // or annual (1) within that view.
  switch(jTabbedPane1.getSelectedIndex()){
    case 0:
      switch(jTabbedPane.getSelectedIndex()){
        case 0:
          ((ChartPanel) jPanel2).setChart(createBarChart("Fatturato anno: "+anno,"","", createDatasetFatturato(), PlotOrientation.VERTICAL, true, true, false));
          break;
        case 1:
          ((ChartPanel) jPanel3).setChart(createBarChart("Fatturato","","", createDatasetFatturatoAnnuali(), PlotOrientation.VERTICAL, true, true, false));
          break;
      }
      break;
    case 1:
      switch(jTabbedPane2.getSelectedIndex()){
        case 0:
          ((ChartPanel) jPanel8).setChart(createBarChart("Presenze mensili del "+anno,"","", createDatasetPresenze(), PlotOrientation.VERTICAL, true, true, false));
          break;
        case 1:
          ((ChartPanel) jPanel9).setChart(createBarChart("Presenze annuali","","", createDatasetPresenzeAnnuale(), PlotOrientation.VERTICAL, true, true, false));
          break;
      }
      break;
  }
  setCursor(Cursor.getDefaultCursor());
}

/**
 * This method initializes jComboBox         
 *  @return javax.swing.JComboBox 
*/
private JComboBox getJComboBox() {
  // From-month combo. No selection is forced, so it starts at index 0 and da starts at January.
  if (jComboBox == null) {
    jComboBox = new JComboBox();
    jComboBox.setBounds(new Rectangle(240, 25, 120, 25));
    for(int i=0; i<mesi.length; i++ ){
      jComboBox.addItem(mesi[i]);
    }
  }
  return jComboBox;
}
/**
 * This method initializes jComboBox1         
 *   @return javax.swing.JComboBox 
*/
private JComboBox getJComboBox1() {
  if (jComboBox1 == null) {
    jComboBox1 = new JComboBox();
    jComboBox1.setBounds(new Rectangle(425, 25, 120, 25));
    for(int i=0; i<mesi.length; i++ ){
      jComboBox1.addItem(mesi[i]);
    }
    // The to-month combo starts at the last month, giving a=12, so the first chart covers the
    // whole year.
    jComboBox1.setSelectedIndex(jComboBox1.getItemCount()-1);
  }
  return jComboBox1;
}
/**
 * This method initializes jButton         
 *   @return javax.swing.JButton  
*/
private JButton getJButton() {
  if (jButton == null) {
    jButton = new JButton();
    jButton.setBounds(new Rectangle(610, 15, 50, 40));
    jButton.setIcon(new ImageIcon("./images/cerca.png"));
    // The search button forces a refresh with the current filters. Changing a combo alone does not
    // redraw anything.
    jButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent c){
          aggiornaGrafici();
      }
    });
  }
  return jButton;
}
/**
 * This method initializes jComboBox2         
 *         
 * @return javax.swing.JComboBox     
 */
private JComboBox getJComboBox2() {
  if (jComboBox2 == null) {
    jComboBox2 = new JComboBox();
    jComboBox2.setBounds(new Rectangle(60, 25, 70, 25));
    // The earliest year among all document dates, as text. Slashes are replaced first so strftime
    // can parse the dates.
    String primoAnnoStr = MySqlite.getMySqlite().getValue("min(strftime('%Y', replace(date,'/','-')))", "sto_document", "1=1");
    int primoAnno = MyUtility.getAnnoCorrente();
    // With no documents, or a null or empty result, the list starts at the current year, so it
    // holds only that year.
    if (primoAnnoStr != null && !primoAnnoStr.equals("")) {
      primoAnno = Integer.parseInt(primoAnnoStr);
    }
    System.out.println("Primo Anno: "+primoAnno);
    int annoCorrente = MyUtility.getAnnoCorrente();
    System.out.println("annoCorrente: "+annoCorrente);
    // One entry per year from the first document year through the current year inclusive. With
    // 2019 and 2024 this gives six entries, 2019 to 2024.
    for(int i=primoAnno; i<annoCorrente+1; i++ ){
      jComboBox2.addItem(""+i);
    }
    // The current year is preselected to match the initial value of anno.
    jComboBox2.setSelectedItem(""+annoCorrente);
  }
  return jComboBox2;
}
/**
 * This method initializes jPanel3         
 *         
 *  @return javax.swing.JPanel 
 */
private JPanel getJPanel3() {
  if (jPanel3 == null) {
    // Chart holder for the annual totals tab, built like jPanel2 with no chart and no off-screen
    // buffer.
    jPanel3 = new ChartPanel(null, false);
  }
  return jPanel3;
}
/**
 * This method initializes jPanel6         
 *         
 * @return javax.swing.JPanel        
 */
private JPanel getJPanel6() {
  // Filter row for the totals view only. The customer combo and the checkbox are read by the two
  // totals dataset methods and by no other code.
  if (jPanel6 == null) {
    jLabel5 = new JLabel();
    jLabel5.setText("Cliente:");
    jPanel6 = new JPanel();
    jPanel6.setLayout(new FlowLayout());
    jPanel6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Filtri", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
    jPanel6.add(jLabel5);
    jPanel6.add(getJComboBox4(), null);
    jPanel6.add(getJCheckBox(), null);
  }
  return jPanel6;
}
/**
 * This method initializes jComboBox4         
 *         
 * @return javax.swing.JComboBox     
 */
private JComboBox getJComboBox4() {
  if (jComboBox4 == null) {
    jComboBox4 = new MyComboBox();
    // The first entry is paired with "." and labelled "...". The totals queries take a "."
    // selection to mean no customer filter, and it is selected by default as the first item.
    jComboBox4.addElement(".", "...");
    // Only customers that have at least one reservation are listed, once each in customer-id
    // order. The label shows the id in brackets before the name and surname.
    jComboBox4.addItemsQuery("SELECT c.idcustomer, '('||c.idcustomer||') '||c.name||' '||c.sname FROM sto_reservation r join customer c on  r.idcustomer=c.idcustomer "+
        "GROUP BY c.idcustomer ORDER BY c.idcustomer;");
  }
  return jComboBox4;
}
/**
 * This method initializes jCheckBox         
 *         
 * @return javax.swing.JCheckBox     
 */
private JCheckBox getJCheckBox() {
  if (jCheckBox == null) {
    jCheckBox = new JCheckBox();
    jCheckBox.setText("Includi IVA");
    // Checked by default, so totals are summed as stored. Clearing it makes both totals queries
    // scale every total by 100/110.
    jCheckBox.setSelected(true);
  }
  return jCheckBox;
}
/**
 * This method initializes jButton1         
 *         
 * @return javax.swing.JButton       
 */
private JButton getJButton1() {
  if (jButton1 == null) {
    jButton1 = new JButton();
    // Sits right of the search button in the absolutely laid-out strip.
    jButton1.setBounds(new Rectangle(680, 15, 50, 40));
    jButton1.setIcon(new ImageIcon("./images/stampa.png"));
    jButton1.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent c){
        // Prints the chart on screen: the selected tab of the revenue or presences tab pane.
        ChartPanel chartPanel = (ChartPanel)(jTabbedPane1.getSelectedIndex()==0 ? jTabbedPane : jTabbedPane2).getSelectedComponent();
        PrinterJob pj = PrinterJob.getPrinterJob();
        // The job is named after the chart title. This relies on the chosen panel already holding
        // a chart, which a refresh of its tab has set.
        pj.setJobName(chartPanel.getChart().getTitle().getText());
        System.out.println("Job name == "+pj.getJobName());
        System.out.println("User name == "+pj.getUserName());
        pj.getPageFormat(null).setOrientation(PageFormat.LANDSCAPE);
        
        // Landscape is requested through the attribute set, which is passed to both the dialog and
        // the print call.
        PrintRequestAttributeSet attr = new HashPrintRequestAttributeSet();
        attr.add(OrientationRequested.LANDSCAPE);        
            // If the user cancels the dialog, nothing is printed.
            if (pj.printDialog(attr)) {
              // A ChartPanel can be passed directly as the Printable, so the current chart is
              // rendered onto the page.
              pj.setPrintable(chartPanel);
              try {
                pj.print(attr);
              } catch (PrinterException e1) {
                // A printing failure is only written to standard error, and the frame stays as it
                // was.
                e1.printStackTrace();
              }
            }        
      }
    });
  }
  return jButton1;
}
/**
 * This method initializes jTabbedPane1         
 *         
 * @return javax.swing.JTabbedPane   
 */
private JTabbedPane getJTabbedPane1() {
  // Outer tab pane that switches between the two views. Its selected index drives the outer switch
  // in aggiornaGrafici and the print button's choice of inner tab pane.
  if (jTabbedPane1 == null) {
    jTabbedPane1 = new JTabbedPane();
    jTabbedPane1.setBounds(new Rectangle(0, 75, 785, 490));
    jTabbedPane1.addTab("Fatturato", null, getJPanel4(), null);
    // Tabs are drawn down the left edge.
    jTabbedPane1.setTabPlacement(JTabbedPane.LEFT);
    jTabbedPane1.addTab("Presenze", null, getJPanel5(), null);
    // As with the inner panes, the listener is attached after both tabs exist, so building the
    // pane does not start a refresh.
    jTabbedPane1.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
          aggiornaGrafici();
      }
    });
  }
  return jTabbedPane1;
}
/**
 * This method initializes jPanel4         
 *         
 * @return javax.swing.JPanel        
 */
private JPanel getJPanel4() {
  // Totals view: customer and checkbox filters on top, with the monthly/annual tab pane below.
  if (jPanel4 == null) {
    jPanel4 = new JPanel();
    jPanel4.setLayout(new BorderLayout());
    jPanel4.add(getJPanel6(), BorderLayout.NORTH);
    jPanel4.add(getJTabbedPane(), BorderLayout.CENTER);
  }
  return jPanel4;
}
/**
 * This method initializes jPanel5         
 *         
 * @return javax.swing.JPanel        
 */
private JPanel getJPanel5() {
  // Nights view: the total label on top, with its own monthly/annual tab pane below.
  if (jPanel5 == null) {
    jPanel5 = new JPanel();
    jPanel5.setLayout(new BorderLayout());
    jPanel5.add(getJPanel7(), BorderLayout.NORTH);
    jPanel5.add(getJTabbedPane2(), BorderLayout.CENTER);
  }
  return jPanel5;
}
/**
 * This method initializes jPanel7         
 *         
 * @return javax.swing.JPanel        
 */
private JPanel getJPanel7() {
  if (jPanel7 == null) {
    // Holds the nights total. It shows blank spaces until the first refresh of a nights tab writes
    // a number into it.
    jLabel7 = new JLabel();
    jLabel7.setText("     ");
    jLabel3 = new JLabel();
    jLabel3.setText("Totale presenze: ");
    jPanel7 = new JPanel();
    jPanel7.setLayout(new FlowLayout());
    jPanel7.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Filtri", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
    jPanel7.add(jLabel3);
    jPanel7.add(jLabel7, null);
  }
  return jPanel7;
}
/**
 * This method initializes jTabbedPane2         
 *         
 * @return javax.swing.JTabbedPane           
 */
private JTabbedPane getJTabbedPane2() {
  // Inner tab pane of the nights view. Tab 0 holds the monthly chart and tab 1 the annual one,
  // matching the second inner switch in aggiornaGrafici.
  if (jTabbedPane2 == null) {
    jTabbedPane2 = new JTabbedPane();
    jTabbedPane2.addTab("Mensile", null, getJPanel8(), null);
    jTabbedPane2.addTab("Annuale", null, getJPanel9(), null);
    jTabbedPane2.addChangeListener(new ChangeListener() {
    public void stateChanged(ChangeEvent e) {
        aggiornaGrafici();
      }
    });
  }
  return jTabbedPane2;
}
/**
 * This method initializes jPanel8         
 *         
 * @return javax.swing.JPanel        
 */
private JPanel getJPanel8() {
  if (jPanel8 == null) {
    // Chart holder for monthly nights. aggiornaGrafici casts it to ChartPanel to set the chart.
    jPanel8 = new ChartPanel(null, false);
  }
  return jPanel8;
}
/**
 * This method initializes jPanel9         
 *         
 * @return javax.swing.JPanel        
 */
private JPanel getJPanel9() {
  if (jPanel9 == null) {
    // Chart holder for annual nights, built in the same way.
    jPanel9 = new ChartPanel(null, false);
  }
  return jPanel9;
}
/**
 * This method initializes jPanel12         
 *         
 * @return javax.swing.JPanel        
 */
private JPanel getJPanel12() {
  if (jPanel12 == null) {
    jLabel4 = new JLabel();
    jLabel4.setText("Fornitore");
    jPanel12 = new JPanel();
    jPanel12.setLayout(new FlowLayout());
    jPanel12.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Filtri", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
    jPanel12.add(jLabel4, null);
    jPanel12.add(getMyComboBox1(), null);
  }
  return jPanel12;
}
/**
 * This method initializes jPanel13         
 *         
 * @return javax.swing.JPanel        
 */
private JPanel getJPanel13() {
  if (jPanel13 == null) {
    jLabel6 = new JLabel();
    jLabel6.setText("Cliente");
    jPanel13 = new JPanel();
    jPanel13.setLayout(new FlowLayout());
    jPanel13.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "Filtri", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));
    jPanel13.add(jLabel6, null);
    jPanel13.add(getMyComboBox2(), null);
  }
  return jPanel13;
}
/**
 * This method initializes jTabbedPane3         
 *         
 * @return javax.swing.JTabbedPane           
 */
private JTabbedPane getJTabbedPane3() {
  if (jTabbedPane3 == null) {
    jTabbedPane3 = new JTabbedPane();
    jTabbedPane3.addTab("Mensile", null, getChartPanel(), null);
    jTabbedPane3.addTab("Annuale", null, getChartPanel1(), null);
    jTabbedPane3.addChangeListener(new ChangeListener() {
    public void stateChanged(ChangeEvent e) {
        aggiornaGrafici();
      }
    });
  }
  return jTabbedPane3;
}
/**
 * This method initializes jTabbedPane4         
 *         
 * @return javax.swing.JTabbedPane           
 */
private JTabbedPane getJTabbedPane4() {
  if (jTabbedPane4 == null) {
    jTabbedPane4 = new JTabbedPane();
    jTabbedPane4.addTab("Mensile", null, getChartPanel2(), null);
    jTabbedPane4.addTab("Annuale", null, getChartPanel3(), null);
    jTabbedPane4.addChangeListener(new ChangeListener() {
    public void stateChanged(ChangeEvent e) {
        aggiornaGrafici();
      }
    });
  }
  return jTabbedPane4;
}
/**
 * This method initializes myComboBox1         
 *         
 * @return MyComboBox        
 */
private MyComboBox getMyComboBox1() {
  if (myComboBox1 == null) {
    myComboBox1 = new MyComboBox();
    myComboBox1.addElement(".", "...");
    myComboBox1.addElement("", "(non impostato)");
    myComboBox1.addItemsQuery("SELECT idsupplier, name FROM supplier ORDER BY name;");
  }
  return myComboBox1;
}
/**
 * This method initializes myComboBox2         
 *         
 * @return MyComboBox        
 */
private MyComboBox getMyComboBox2() {
  if (myComboBox2 == null) {
    myComboBox2 = new MyComboBox();
    myComboBox2.addElement(".", "...");
    myComboBox2.addElement("", "(non impostato)");
    myComboBox2.addItemsQuery("SELECT idcustomer, name FROM customer ORDER BY name;");
  }
  return myComboBox2;
}
/**
 * This method initializes chartPanel         
 *         
 * @return org.jfree.chart.ChartPanel        
 */
private ChartPanel getChartPanel() {
  if (chartPanel == null) {
    chartPanel = new ChartPanel(null);
  }
  return chartPanel;
}
/**
 * This method initializes chartPanel1         
 *         
 * @return org.jfree.chart.ChartPanel        
 */
private ChartPanel getChartPanel1() {
  if (chartPanel1 == null) {
    chartPanel1 = new ChartPanel(null);
  }
  return chartPanel1;
}
/**
 * This method initializes chartPanel2         
 *         
 * @return org.jfree.chart.ChartPanel        
 */
private ChartPanel getChartPanel2() {
  if (chartPanel2 == null) {
    chartPanel2 = new ChartPanel(null);
  }
  return chartPanel2;
}
/**
 * This method initializes chartPanel3         
 *         
 * @return org.jfree.chart.ChartPanel        
 */
private ChartPanel getChartPanel3() {
  if (chartPanel3 == null) {
    chartPanel3 = new ChartPanel(null);
  }
  return chartPanel3;
}
}
