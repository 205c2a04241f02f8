/*
 * Shows an internal desktop frame listing newsletters in two tabs: those whose esito is 'DA
 * INVIARE' and all the others. Buttons open the editor, summary and group windows, send the
 * selected newsletter, or put a sent one back to 'DA INVIARE'. The constructor runs initialize,
 * which builds the component tree through the lazy getJ... methods, loads SMTP settings from
 * newsletter.ini into static fields and fills the first table. Both tables are rebuilt from SQL by
 * AggiornaTabellaDaInviare and AggiornaTabellaInviate when the frame is activated, a tab changes
 * or an action ends. Handlers read the newsletter code from column 0 of the selected row, so they
 * rely on CODICE staying first in both queries.
 */
package newsletter;

import valrera.MyApplication;
import valrera.MyDesktop;
import valrera.MySqlite;
import valrera.MyUtility;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class DesktopNewsletter extends JInternalFrame {

	public static final long serialVersionUID = 1L;
	public static final String path = System.getProperty("user.dir");
	/**
	 * Static settings passed to Mailer.setMailer on every send and shared by every instance of
	 * this frame; only the three SMTP values are ever assigned, in getSmtpData, while user,
	 * password, srv and server keep their initial value.
	 */
	private static  String DEFAULT_USER = "";
	private static  String DEFAULT_PASSWORD = "";
	private static  String DEFAULT_SRV = "";
	private static  String DEFAULT_SERVER = "";
	private static  String DEFAULT_SMTP = "";
	private static  String DEFAULT_SMTP_USER = "";
	private static  String DEFAULT_SMTP_PASSWORD = "";
	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	/**
	 * Status bar at the bottom of the frame; the summary button and the tab listener write to it.
	 */
	private JLabel    jLabel = null;
	private JButton jButton = null;
	private JButton jButton2 = null;
	private JButton jButton3 = null;
	private JTabbedPane jTabbedPane = null;
	private JPanel jPanelDaInviare = null;
	private JPanel jPanelInviate = null;
	private JScrollPane jScrollPaneDaInviare = null;
	/**
	 * Reassigned to the table returned by AggiornaTabellaDaInviare on each refresh, so handlers
	 * read the field at event time rather than holding an earlier reference.
	 */
	private JTable jTableDaInviare = null;
	private JScrollPane jScrollPaneInviate = null;
	private JTable jTableInviate = null;
	private JButton jButton5 = null;
	private JButton jButton1 = null;
	private JButton jButton4 = null;

	/**
	 * Toolbar panel with absolute layout; the buttons are placed by their own bounds, so moving
	 * one means editing its Rectangle.
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.setBounds(new Rectangle(7, 7, 777, 81));
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton3(), null);
			jPanel.add(getJButton4(), null);
		}
		return jPanel;
	}

	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(new Rectangle(12, 5, 70, 70));
			jButton.setToolTipText("Aggiornamento delle informazioni delle newsletter");
			jButton.setIcon(new ImageIcon("./icone/key_newsletter.gif"));
			jButton.setToolTipText("Newsletter");
			jButton.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {  
				    NewsletterManager news = new NewsletterManager();
					// A selected row opens that newsletter in NewsletterManager through getDati;
					// with no selection (-1) newDati is used instead.
					if ( jTableDaInviare.getSelectedRow()!=-1)
					{
						news.getDati(jTableDaInviare.getValueAt(jTableDaInviare.getSelectedRow(),0).toString());
					}
					else
					{
						news.newDati();
					}
					// The new window is only shown once it is added to the shared desktop panel
					// and brought to the front.
					MyDesktop desktop = MyDesktop.getDeskTop();
					desktop.getDesktopPanel().add(news);
					news.toFront();
				}
			});
		}
		return jButton;
	}

	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setToolTipText("Invia");
			jButton2.setIcon(new ImageIcon("./icone/key_invia.gif"));
			jButton2.setBounds(new Rectangle(674, 10, 70, 70));
			jButton2.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// With no selected row the click does nothing, not even a message.
					if ( jTableDaInviare.getSelectedRow()!=-1)
					{
						try
						{
							System.out.println(DEFAULT_SMTP);
							System.out.println(DEFAULT_SMTP_USER);
							String newsletter = jTableDaInviare.getValueAt(jTableDaInviare.getSelectedRow(),0).toString();
							// The newsletter code from column 0 and all seven static settings are
							// passed as they are; an SMTP setting missing from the ini file
							// arrives here as null.
							Mailer.setMailer(newsletter,DEFAULT_USER, DEFAULT_PASSWORD, DEFAULT_SRV, DEFAULT_SERVER,DEFAULT_SMTP,DEFAULT_SMTP_USER,DEFAULT_SMTP_PASSWORD);
							java.awt.Toolkit.getDefaultToolkit().beep();
							// Recipients are counted per state after sending; for example 10 rows
							// with 8 INVIATA and 2 ERRORI show 10, 8 and 2, and rows in any other
							// state count only toward the total.
							String emailok = MyUtility.getValue("count(*)","utenti_newsletter","unsnnewsletter="+newsletter+" and unscstato='INVIATA'");
							String emailnok = MyUtility.getValue("count(*)","utenti_newsletter","unsnnewsletter="+newsletter+" and unscstato='ERRORI'");
							String emailtot = MyUtility.getValue("count(*)","utenti_newsletter","unsnnewsletter="+newsletter);
							MyUtility.MsgBox(0,"Email da inviare: "+emailtot+" "+"\nEmail inviate: "+emailok+" "+"\nEmail non inviate: "+emailnok+" "+"\n","Esito invio newsletter:");
							// Re-query so the list and its counts match the database after the
							// send.
							AggiornaTabellaDaInviare();
						}
						catch(Exception e1)
						{
							// On any failure the stack trace is printed, an error box is
							// shown and the table is refreshed.
							e1.printStackTrace();
							MyUtility.MsgBox(0,"Errore durante l'invio: "+e1.getMessage(),"Esito invio newsletter:");
							AggiornaTabellaDaInviare();
						}
					}
				}
			});
		}
		return jButton2;
	}

	private JButton getJButton3() {
		if (jButton3 == null) {
			jButton3 = new JButton();
			jButton3.setIcon(new ImageIcon("./icone/key_riepilogo.gif"));
			jButton3.setToolTipText("Riepilogo delle operazioni di invio dei messaggi");
			jButton3.setBounds(new Rectangle(87, 5, 70, 70));
			jButton3.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					EsitoInvio einvio = new EsitoInvio();
					// With no row selected in either table the full archive is loaded and the
					// status bar says so; otherwise getInvio runs for each table that has a
					// selection, Da Inviare first and then Inviate.
					if ( jTableDaInviare.getSelectedRow()==-1 && jTableInviate.getSelectedRow()==-1)
					{
						einvio.AggiornaTabella();
						jLabel.setText("Nessuna Newsletter selezionata, carico l'archivio completo.");
					}
					else
					{
						if ( jTableDaInviare.getSelectedRow()!=-1 )
						{
							einvio.getInvio(jTableDaInviare.getValueAt(jTableDaInviare.getSelectedRow(),0).toString());
						}
						if ( jTableInviate.getSelectedRow()!=-1 )
						{
							einvio.getInvio(jTableInviate.getValueAt(jTableInviate.getSelectedRow(),0).toString());
						}
					}
					MyDesktop desktop = MyDesktop.getDeskTop();
					desktop.getDesktopPanel().add(einvio);
					einvio.toFront();
				}
			});
		}
		return jButton3;
	}

	/**
	 * This method initializes jTabbedPane  
	 * 	
	 * @return javax.swing.JTabbedPane	
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// Tab 0 must stay "Da Inviare" and tab 1 "Inviate", because the change listener
			// chooses which table to refresh by index.
			jTabbedPane.setBounds(new Rectangle(14, 93, 764, 427));
			jTabbedPane.addTab("Da Inviare", null, getJPanelDaInviare(), null);
			jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					if ( jTabbedPane.getSelectedIndex()==0 )
					{
						AggiornaTabellaDaInviare();
					}
					if ( jTabbedPane.getSelectedIndex()==1 )
					{
						AggiornaTabellaInviate();
					}
					// Clearing both selections keeps the buttons from acting on a row left
					// selected in the tab that is no longer visible.
					jLabel.setText("");
					jTableDaInviare.clearSelection();
					jTableInviate.clearSelection();
				}
			});
			jTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
						System.out.println("stateChanged()");
				}
			});
			jTabbedPane.addTab("Inviate", null, getJPanelInviate(), null);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jPanelDaInviare	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelDaInviare() {
		// Holds the pending list and the send button, both placed by absolute bounds.
		if (jPanelDaInviare == null) {
			jPanelDaInviare = new JPanel();
			jPanelDaInviare.setLayout(null);
			jPanelDaInviare.add(getJScrollPaneDaInviare(), null);
			jPanelDaInviare.add(getJButton2(), null);
		}
		return jPanelDaInviare;
	}

	/**
	 * This method initializes jPanelInviate	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelInviate() {
		// Holds the sent list and the two buttons that reset a newsletter to 'DA INVIARE'.
		if (jPanelInviate == null) {
			jPanelInviate = new JPanel();
			jPanelInviate.setLayout(null);
			jPanelInviate.add(getJScrollPaneInviate(), null);
			jPanelInviate.add(getJButton5(), null);
			jPanelInviate.add(getJButton1(), null);
		}
		return jPanelInviate;
	}

	/**
	 * This method initializes jScrollPaneDaInviare	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneDaInviare() {
		if (jScrollPaneDaInviare == null) {
			jScrollPaneDaInviare = new JScrollPane();
			jScrollPaneDaInviare.setBounds(new Rectangle(11, 10, 651, 346));
			jScrollPaneDaInviare.setViewportView(getJTableDaInviare());
		}
		return jScrollPaneDaInviare;
	}

	/**
	 * This method initializes jTableDaInviare	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTableDaInviare() {
		if (jTableDaInviare == null) {
			jTableDaInviare = new JTable();
		}
		return jTableDaInviare;
	}

	/**
	 * This method initializes jScrollPaneInviate	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneInviate() {
		if (jScrollPaneInviate == null) {
			jScrollPaneInviate = new JScrollPane();
			jScrollPaneInviate.setBounds(new Rectangle(11, 10, 651, 346));
			jScrollPaneInviate.setViewportView(getJTableInviate());
		}
		return jScrollPaneInviate;
	}

	/**
	 * This method initializes jTableInviate	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getJTableInviate() {
		if (jTableInviate == null) {
			jTableInviate = new JTable();
		}
		return jTableInviate;
	}

	/**
	 * This method initializes jButton5	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton5() {
		if (jButton5 == null) {
			jButton5 = new JButton();
			jButton5.setBounds(new Rectangle(673, 10, 70, 70));
			jButton5.setIcon(new ImageIcon("./icone/key_recupera.gif"));
			jButton5.setToolTipText("Recupera la newsletter completa!");
			jButton5.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {     
					MySqlite  msql = new MySqlite();
					// Sets every recipient of the selected newsletter back to 'DA INVIARE' and
					// resets the newsletter row, clearing newdinvio, so it moves to the first tab;
					// both statements go in one string separated by semicolons.
					if ( jTableInviate.getSelectedRow()!=-1)
					{
						msql.execute("update utenti_newsletter set unscstato='DA INVIARE' where unsnnewsletter = "+jTableInviate.getValueAt(jTableInviate.getSelectedRow(),0).toString()+";"+
								"update newsletter set newcesito='DA INVIARE', newdinvio='' where newncodice="+jTableInviate.getValueAt(jTableInviate.getSelectedRow(),0).toString()+";");
					}
					// The table is refreshed even when nothing was selected.
					AggiornaTabellaInviate();
				}
			});
		}
		return jButton5;
	}

	/**
	 * This method initializes jButton1	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setBounds(new Rectangle(673, 87, 70, 70));
			jButton1.setToolTipText("Recupera le email non inviate per errori!");
			jButton1.setIcon(new ImageIcon("./icone/key_errori.gif"));
			jButton1.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {   
					// Only recipients in state ERRORI are reset; INVIATA rows keep their state.
					// For example 10 recipients with 7 INVIATA and 3 ERRORI leave 3 back at 'DA
					// INVIARE'. The newsletter row is reset even when it has no ERRORI rows.
					if ( jTableInviate.getSelectedRow()!=-1)
					{
							MySqlite.getMySqlite().executeTransaction("update utenti_newsletter set unscstato='DA INVIARE' where unscstato='ERRORI' and unsnnewsletter = "+jTableInviate.getValueAt(jTableInviate.getSelectedRow(),0).toString()+";"+
									"update newsletter set newcesito='DA INVIARE', newdinvio='' where newncodice="+jTableInviate.getValueAt(jTableInviate.getSelectedRow(),0).toString()+";");
					}
					AggiornaTabellaInviate();
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jButton4	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton4() {
		// Opens the group manager as a new internal frame on the shared desktop on each click.
		if (jButton4 == null) {
			jButton4 = new JButton();
			jButton4.setBounds(new Rectangle(336, 5, 70, 70));
			jButton4.setIcon(new ImageIcon("./icone/clienti.png"));
			jButton4.setToolTipText("Gestione gruppi di invio Newsletter");
			jButton4.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					System.out.println("actionPerformed()");
					GroupManager group = new GroupManager();
					MyDesktop desktop = MyDesktop.getDeskTop();
					desktop.getDesktopPanel().add(group);
					group.toFront();
				}
			});
		}
		return jButton4;
	}

	/**
	 * Builds the frame and prints it; the frame is not added to any desktop here.
	 */
	public static void main(String[] args) {
		DesktopNewsletter dnl = new DesktopNewsletter();
		System.out.println(dnl.toString());
	}

	/**
	 * This is the default constructor
	 */
	public DesktopNewsletter() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The content pane must exist before the tables are filled, since AggiornaTabellaDaInviare
		// passes the jTableDaInviare field that getJContentPane creates through the tab and
		// scroll-pane getters.
		this.setSize(800, 600);
		this.setDefaultCloseOperation(javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);
		this.setContentPane(getJContentPane());
		this.setTitle("Gestione Newsletter");
		this.setVisible(true);
		this.setDefaultCloseOperation(javax.swing.JInternalFrame.DISPOSE_ON_CLOSE);
		this.setClosable(true);	
		this.setMaximizable(false);
		this.setIconifiable(true);
		// The frame icon path comes from the menu table row for this class; a null result leaves
		// the default icon.
		String icona     = MyUtility.getValue("icona","menu","classe='DesktopNewsletter'");
		if ( icona!=null ) this.setFrameIcon( new ImageIcon(icona) );
		// If getDefaultData throws, the first fill of the pending table is skipped; the activation
		// listener below still refills both tables later.
		try {
			getDefaultData();
			AggiornaTabellaDaInviare();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Every activation re-queries both tables, so changes made in the windows this frame opens
		// show up when focus returns.
		this.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
			public void internalFrameActivated(javax.swing.event.InternalFrameEvent e) {
				AggiornaTabellaDaInviare();
				AggiornaTabellaInviate();
			}
		});
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// The status label is created here before the toolbar and tabs, so it exists before any
		// handler that writes to it can run.
		if (jContentPane == null) {
			jLabel = new JLabel();
			jLabel.setBounds(new Rectangle(11, 534, 768, 23));
			jLabel.setText("");
			jLabel.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.LOWERED));
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(getJPanel(), null);
			jContentPane.add(jLabel, null);
			jContentPane.add(getJTabbedPane(), null);

		}
		return jContentPane;
	}



	/**
	 * Only delegates to getSmtpData.
	 */
	private void getDefaultData() throws ClassNotFoundException {
		getSmtpData();
	}
	/**
	 * Reads smtp.host, smtp.user and smtp.password from newsletter.ini under
	 * MyApplication.configPath; a missing key sets the field to null. On an IOException only a
	 * message is printed, and the static fields keep whatever they held before.
	 */
	private void getSmtpData() throws ClassNotFoundException{
		Properties dbProps = new Properties();
		try
		{
			// load newsletter properties file
			String config = MyApplication.configPath+File.separator+"newsletter.ini";
			System.out.println("DB FILE CONFIG: "+config);
			try (FileInputStream in = new FileInputStream(config)) {
				dbProps.load(in);
			}
			DEFAULT_SMTP = dbProps.getProperty("smtp.host");
			DEFAULT_SMTP_USER = dbProps.getProperty("smtp.user");
			DEFAULT_SMTP_PASSWORD = dbProps.getProperty("smtp.password");

			// The Properties object is emptied once the three values have been copied into the
			// static fields.
			dbProps.clear();
		} catch(IOException ex)
		{
			System.err.println("Unable open DATABASE properties file");
		}

	}
	/**
	 * Called from initialize, on frame activation, when tab 0 is selected, and after each send
	 * attempt.
	 */
	private void AggiornaTabellaDaInviare()
	{
		// Left joins, so newsletters without recipients or with all of them sent are listed too.
		// For example, 10 recipients with 3 still unsent give NR MSG 10 and NR MSG DA INVIARE 3.
		// The returned table replaces the field.
		jTableDaInviare = MyUtility.GetDataFromTable("select newncodice as 'CODICE', newcdescrizione as 'DESCRIZIONE', " +
				"newdgenerazione as 'GENERATA', newdinvio as 'INVIATA', newcesito as 'ESITO', count(unsncodice) as 'NR MSG', coalesce(non_inviate.c,0) as 'NR MSG DA INVIARE' " +
				"from newsletter left join utenti_newsletter on newncodice=unsnnewsletter left join " +
				"(select unsnnewsletter as codice, count() as c from utenti_newsletter where unscstato!='INVIATA' group by codice) as non_inviate " +
				"on newncodice = non_inviate.codice where newcesito = 'DA INVIARE' group by newncodice order by newncodice;"
				,jTableDaInviare);
	}
	/**
	 * Called on frame activation, when tab 1 is selected, and after either reset button.
	 */
	private void AggiornaTabellaInviate()
	{
		// Same query as the Da Inviare table, but with newcesito != 'DA INVIARE'.
		jTableInviate = MyUtility.GetDataFromTable("select newncodice as 'CODICE', newcdescrizione as 'DESCRIZIONE', " +
				"newdgenerazione as 'GENERATA', newdinvio as 'INVIATA', newcesito as 'ESITO', count(unsncodice) as 'NR MSG', coalesce(non_inviate.c,0) as 'NR MSG DA INVIARE' " +
				"from newsletter left join utenti_newsletter on newncodice=unsnnewsletter left join " +
				"(select unsnnewsletter as codice, count() as c from utenti_newsletter where unscstato!='INVIATA' group by codice) as non_inviate " +
				"on newncodice = non_inviate.codice where newcesito != 'DA INVIARE' group by newncodice order by newncodice;"
				,jTableInviate);
	}
}
