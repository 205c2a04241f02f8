/*
 * A Swing window that activates the program, either with a code checked on this machine or by
 * fetching the code from an activation server. The user enters name and surname. "Connetti" reads
 * the server host from the INI file and opens a line-based socket session on port 4567. It sends
 * the application code and every row of the moduli table, then hands the socket to ClientThread.
 * ClientThread applies the module updates the server returns, stores the expiry date and puts the
 * received code in the code field, then clicks OK. OK runs codAtt, which hashes the activation
 * data, compares the digest with the code and, on a match, records the activation in the INI file
 * and the Attivazione table. The dialog, ClientThread and codAtt share the socket, its reader and
 * writer, dataScad and checked, so Connetti must finish the handshake before ClientThread starts
 * reading.
 */
package valrera;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class MyAttivazioneN extends JFrame {

    public static final long serialVersionUID = 1L;
    /**
     * Only a default: initialize overwrites it with the encoded "serveratt" INI entry before any
     * connection is made.
     */
    private String address = "localhost";
    /**
     * Expiry date in year/month/day form. It stays null until ClientThread reads it from the
     * server or codAtt computes it. Once set it is never recomputed, so a server-supplied date
     * takes precedence.
     */
    private String dataScad = null;
    private JPanel jContentPane = null;
    private JTextField jTextField = null;
    private JTextField jTextField1 = null;
    private JTextField jTextField2 = null;
    private JLabel jLabel = null;
    private JLabel jLabel1 = null;
    private JLabel jLabel2 = null;
    private JButton jButton = null;
    private JButton jButton1 = null;
    private JLabel jLabel3 = null;
    public static MyDebug dbg = null;
    private JLabel jLabel5 = null;
    private JLabel jLabel6 = null;
    /**
     * Outcome of the last OK or DEMO action, exposed through getChecked.
     */
    boolean checked = false;
    /**
     * Listener supplied by the caller. It is attached to buttons only while they are first built,
     * so it must be set before initialize runs.
     */
    private ActionListener actl;
    /**
     * The socket, its writer and its reader are created by the Connetti handler and then used by
     * ClientThread on its own thread.
     */
    private Socket socket = null;
    private PrintWriter out = null;
    private BufferedReader in = null;
    private JButton jButton2 = null;
    private JButton jButton3 = null;

    /**
     * Reads the server's answer after GETACK. Each record is a marker line followed by five lines:
     * id, name, version, active flag and key. Records repeat until the marker equals "NOMORE".
     * Name and version are only logged; the other three fields become SQL that is run in one
     * transaction after the loop.
     */
    class ClientThread extends Thread {
        public void run() {
            try {
                String temp = in.readLine();
                String cmd = "";
                System.out.println("Remote : " + temp);
                while (!temp.equals("NOMORE")) {
                    // ricevo il ID
                    String idModulo = in.readLine();
                    System.out.println("Remote : " + idModulo);
                    // ricevo nome
                    String NomeModulo = in.readLine();
                    System.out.println("Remote : " + NomeModulo);
                    // ricevo versione
                    String VersModulo = in.readLine();
                    System.out.println("Remote : " + VersModulo);
                    // ricevo Attivo
                    String AttivoModulo = in.readLine();
                    System.out.println("Remote : " + AttivoModulo);
                    // ricevo key
                    String KeyModulo = in.readLine();
                    System.out.println("Remote : " + KeyModulo);
                    // Three statements per module. Example with id "3", attivo "1" and key "abc":
                    // UPDATE moduli SET key='abc',attivo='1' WHERE codice='3'; then the group 1
                    // row for module '3' is deleted and reinserted as (null,'1','3','1'), so
                    // repeated activations never duplicate it.
                    cmd += "UPDATE moduli SET key=" + sqlLiteral(KeyModulo) + ",attivo=" + sqlLiteral(AttivoModulo)
                            + " WHERE codice=" + sqlLiteral(idModulo) + ";";
                    cmd += "DELETE FROM groupmoduli WHERE module=" + sqlLiteral(idModulo) + " and gruppo=1;";
                    cmd += "INSERT INTO groupmoduli VALUES (null,\'1\', " + sqlLiteral(idModulo) + ","
                            + sqlLiteral(AttivoModulo) + ");";
                    temp = in.readLine();
                    System.out.println("Remote :" + temp);
                }
                // After the module list, GETDATA asks for two more lines: the expiry date and the
                // activation code.
                out.println("GETDATA");
                System.out.println("Local: GETDATA");
                // Storing the date here stops codAtt from computing its own one-year expiry.
                MyAttivazioneN.this.dataScad = in.readLine();
                System.out.println(dataScad);
                // The received code fills the code field, so the OK click below compares it
                // against the locally computed digest.
                MyAttivazioneN.this.jTextField2.setText(in.readLine());
                System.out.println(jTextField2.getText());
                // All accumulated statements run together. With no records before NOMORE, cmd is
                // an empty string.
                MySqlite.getMySqlite().executeTransaction(cmd);
                out.println("BYE");
                socket.close();
                // Fires every OK listener, including codAtt, using the name, surname and code now
                // in the fields.
                jButton.doClick();
            } catch (IOException e) {
                MyUtility.MsgBox(0,
                        "Si è verificato un'errore di comunicazione, l'applicazione verrà chiusa",
                        "ERRORE");
                MyAttivazioneN.this.dispose();
            }
        }
    }

    /**
     * This is the default constructor
     */
    public MyAttivazioneN() {
        super();
        initialize();
    }

    /**
     * Stores the listener and re-runs initialize. Components are cached, so this re-applies size
     * and position, adds another closing listener and re-reads the server address; buttons already
     * built do not receive act.
     */
    public void setEvent(ActionListener act) {
        System.out.println(act);
        actl = act;
        this.initialize();
    }

    /**
     * actl is set before initialize, so the OK and DEMO buttons are built with it attached.
     */
    public MyAttivazioneN(ActionListener act) {
        super();
        actl = act;
        this.initialize();
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        this.setSize(325, 264);
        this.setContentPane(getJContentPane());
        this.setVisible(true);
        this.setTitle(MyUtility.getLanguage("Attivazione Programma"));
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Centres the window. With a 1920x1080 screen and this 325x264 size: x=(1920-325)/2=797,
        // y=(1080-264)/2=408.
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource(
                "../images/menu/ico-attivazione.png")));
        int w = this.getSize().width;
        int h = this.getSize().height;
        int x = (dim.width - w) / 2;
        int y = (dim.height - h) / 2;
        this.setLocation(x, y);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                // Closing the window before the program is active ends the whole process; once
                // active, only this dialog goes away.
                if (MyDesktop.isAttivo() == false) {
                    System.exit(0);
                } else {
                    MyAttivazioneN.this.dispose();
                }
            }
        });
        MyIniManager mgr = new MyIniManager();
        mgr.openIni();
        this.address = mgr.readEncodedIni("serveratt");
        mgr.closeIni();
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        // Null layout: every component relies on its own size and location, or bounds, set in its
        // getter.
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(null);
            jContentPane.add(getJTextField(), null);
            jContentPane.add(getJTextField1(), null);
            jContentPane.add(getJTextField2(), null);
            jContentPane.add(getJLabel(), null);
            jContentPane.add(getJLabel1(), null);
            jContentPane.add(getJLabel2(), null);
            jContentPane.add(getJButton(), null);
            jContentPane.add(getJButton1(), null);
            jContentPane.add(getJLabel3(), null);
            jContentPane.add(getJLabel5(), null);
            jContentPane.add(getJLabel6(), null);
            jContentPane.add(getJButton2(), null);
            jContentPane.add(getJButton3(), null);
        }
        return jContentPane;
    }

    /**
     * This method initializes jTextField
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextField() {
        if (jTextField == null) {
            jTextField = new JTextField();
            jTextField.setSize(150, 20);
            jTextField.setLocation(128, 36);
            // Pre-fills the name from the attivazione table using an always-true condition, so the
            // stored row supplies it. The surname field below works the same way.
            jTextField.setText(MyUtility.getValue("nome", "attivazione", "1=1"));
        }
        return jTextField;
    }

    /**
     * This method initializes jTextField1
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextField1() {
        if (jTextField1 == null) {
            jTextField1 = new JTextField();
            jTextField1.setSize(150, 20);
            jTextField1.setLocation(128, 66);
            jTextField1.setText(MyUtility.getValue("cognome", "attivazione", "1=1"));
        }
        return jTextField1;
    }

    /**
     * This method initializes jTextField2
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextField2() {
        if (jTextField2 == null) {
            jTextField2 = new JTextField();
            jTextField2.setSize(150, 20);
            jTextField2.setLocation(128, 130);
            // Editable so a code can be typed by hand; ClientThread also writes the server's code
            // here.
            jTextField2.setEditable(true);
        }
        return jTextField2;
    }

    /**
     * This method initializes jLabel
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel() {
        if (jLabel == null) {
            jLabel = new JLabel();
            jLabel.setSize(90, 20);
            jLabel.setText(MyUtility.getLanguage("Nome") + ":");
            jLabel.setLocation(35, 36);
            jLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return jLabel;
    }

    /**
     * Returns the field set by the OK listener from codAtt's result, or set to true by DEMO.
     */
    public boolean getChecked(){
	return checked;
    }

    /**
     * Wraps a value in single quotes and doubles any quote inside, e.g. O'Brien becomes
     * 'O''Brien'. A null becomes the text 'null' through String.valueOf.
     */
    private static String sqlLiteral(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Returns whether the code matches. The local checked shadows the field; the OK listener
     * copies the result into the field.
     */
    private boolean codAtt(String nome, String cognome, String codAtt) {
        boolean checked = false;
        //qui calcolerò la data x la scadenza
        //salvo la data odierna
        String dataAtt = "";
        // The split below relies on salvaOggi returning year/month/day, as the comment describes.
        dataAtt = MyUtility.salvaOggi();
        String[] dataS = dataAtt.split("/");
        /* su dataS[] abbiamo : 
         * 0: anno attuale;
         * 1: mese attuale; 
         * 2: giorno attuale;
         * */
        int i = Integer.valueOf(dataS[0]);
        // Default expiry: the year plus one, with month and day unchanged, used only when no
        // server date is present.
        int j = i + 1;
        String aS = "" + j;
        if (dataScad == null) {
            this.dataScad = aS + "/" + dataS[1] + "/" + dataS[2];
        }

        // Checks the text fields themselves rather than the parameters. Called from OK they hold
        // the same values. All three must be non-empty.
        if (!jTextField.getText().equals("") && !jTextField1.getText().equals("") && !jTextField2.getText().equals("")) {

            String stringa = "";

            // Hash input order: activation date, name, a fixed separator, surname, expiry date.
            // Any change in order or date yields a different digest.
            stringa += (dataAtt + nome + "ARUAM" + cognome + dataScad);

            String codice = MyUtility.md5(stringa);

            System.out.println("Codice : " + codice);
            // Exact, case-sensitive string comparison between the entered code and the MD5 digest.
            if (jTextField2.getText().equals(codice)) {
                checked = true;
                MyIniManager mgr = new MyIniManager();
                mgr.openIni();
                // Leaves demo mode in the INI file as soon as the code matches, even if the
                // database write below fails.
                mgr.writeEncodedIni("demo", "false");
                mgr.closeIni();
                // Clears the table and then inserts a single row with id 1, so only one activation
                // is ever stored.
                String cmd = "delete from Attivazione; insert into Attivazione values (1, " + sqlLiteral(dataAtt) + ", " + sqlLiteral(dataScad) + ", " + sqlLiteral(jTextField.getText()) + ", " + sqlLiteral(jTextField1.getText()) + ", " + sqlLiteral(jTextField2.getText()) + ");";
                // executeTransaction's result is treated as an error flag: true means the
                // statements failed.
                boolean errore = MySqlite.getMySqlite().executeTransaction(cmd);
                if (errore) {
                    jLabel5.setText(MyUtility.getLanguage("Operazione NON eseguita"));
                } else {
                    jLabel5.setText(MyUtility.getLanguage("Operazione eseguita con successo"));
                    MyIniManager mng = new MyIniManager();
                    mng.openIni();
                    // Resets the "ultimoavviso" INI entry to 30 after a successful save.
                    mng.writeEncodedIni("ultimoavviso", "30");
                    mng.closeIni();
                    // When the desktop is already running in active mode, a successful activation
                    // ends the process.
                    if (MyDesktop.isAttivo()) {
                        System.exit(0);
		    }
                }
            } else {
                jLabel5.setText(MyUtility.getLanguage("Dati inseriti NON corretti"));
                checked = false;
            }
        } else {
            jLabel5.setText(MyUtility.getLanguage("Sono presenti campi vuoti"));
        }
        return checked;
    } // END codAtt

    /**
     * This method initializes jLabel1
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel1() {
        if (jLabel1 == null) {
            jLabel1 = new JLabel();
            jLabel1.setSize(90, 20);
            jLabel1.setText(MyUtility.getLanguage("Cognome") + ":");
            jLabel1.setLocation(35, 66);
            jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return jLabel1;
    }

    /**
     * This method initializes jLabel2
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel2() {
        if (jLabel2 == null) {
            jLabel2 = new JLabel();
            jLabel2.setSize(97, 20);
            jLabel2.setText(MyUtility.getLanguage("Cod. Attivazione") + ":");
            jLabel2.setLocation(28, 130);
            jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return jLabel2;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton() {
        if (jButton == null) {
            jButton = new JButton();
            jButton.setSize(100, 25);
            jButton.setLocation(54, 159);
            jButton.setText(MyUtility.getLanguage("OK"));
            // The caller's listener is registered before the one that runs codAtt.
            jButton.addActionListener(actl);
            jButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Keeps the field in step with the result of the latest check.
                    checked = MyAttivazioneN.this.codAtt(jTextField.getText(), jTextField1.getText(),
                            jTextField2.getText());
                }
            });
        }
        return jButton;
    }

    /**
     * This method initializes jButton1
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton1() {
        if (jButton1 == null) {
            jButton1 = new JButton();
            jButton1.setSize(100, 25);
            jButton1.setLocation(165, 159);
            jButton1.setText(MyUtility.getLanguage("Annulla"));
            jButton.addActionListener(actl);
            jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Cancel only hides and disposes the dialog; unlike the window's close box, it
                    // never exits the process.
                    MyAttivazioneN.this.setVisible(false);
                    MyAttivazioneN.this.dispose();
                }
            });
        }
        return jButton1;
    }

    /**
     * This method initializes jLabel3
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel3() {
        if (jLabel3 == null) {
            jLabel3 = new JLabel();
            jLabel3.setSize(159, 20);
            jLabel3.setText(MyUtility.getLanguage("ATTIVAZIONE PROGRAMMA"));
            jLabel3.setLocation(83, 5);
        }
        return jLabel3;
    }

    /**
     * This method initializes jLabel5
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel5() {
        if (jLabel5 == null) {
            jLabel5 = new JLabel();
            jLabel5.setSize(210, 20);
            jLabel5.setText("");
            jLabel5.setLocation(45, 193);
            jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        }
        return jLabel5;
    }

    /**
     * This method initializes jLabel6
     *
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel6() {
        if (jLabel6 == null) {
            jLabel6 = new JLabel();
            jLabel6.setBounds(278, 132, 36, 17);
            jLabel6.setText("Cod");
            // Hidden label that is never shown by this code.
            jLabel6.setVisible(false);
        }
        return jLabel6;
    }

    /**
     * This method initializes jButton2
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton2() {
        if (jButton2 == null) {
            jButton2 = new JButton();
            jButton2.setBounds(54, 95, 100, 25);
            jButton2.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Name and surname are required to contact the server; the code field is not,
                    // since the server supplies it.
                    if (!jTextField.getText().equals("") && !jTextField1.getText().equals("")) {

                        try {
                            InetAddress addr = InetAddress.getByName(address);
                            int port = 4567;
                            socket = new Socket();
                            SocketAddress ind = new InetSocketAddress(addr, port);
                            // Blocks until the connection succeeds or fails; failures end up in
                            // the catch blocks below.
                            socket.connect(ind);
                            // Autoflush makes each println go out at once, which the line-by-line
                            // exchange depends on.
                            out = new PrintWriter(socket.getOutputStream(), true);
                            in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                            // Handshake: the server greets with "est", the client sends name then
                            // surname, and the server answers "OK" if the user is known.
                            if (in.readLine().equals("est")) {
                                System.out.println("Remote : est");
                                // qui inizio il ping pong
                                out.println(jTextField.getText());
                                System.out.println("Remote : " + jTextField.getText());
                                // mando il Cognome
                                out.println(jTextField1.getText());
                                System.out.println("Remote : " + jTextField1.getText());
                                // ora aspetto o ok o no
                                jLabel5.setText("Attendere la conferma dal server");
                                if (in.readLine().equals("OK")) {
                                    System.out.println("Remote : OK");
                                    jLabel5.setText("Invio al server i dati di attivazione..");
                                    // inizio a tirarmi fuori l array modulo
                                    MyIniManager mgr = new MyIniManager();
                                    mgr.openIni();
                                    // The application code from the INI file is the first line
                                    // sent after "OK".
                                    out.println(mgr.readEncodedIni("CodiceApplicazione"));
                                    System.out.println("Local : " + mgr.readEncodedIni("CodiceApplicazione"));
                                    mgr.closeIni();
                                    String cmd = "SELECT * FROM moduli";
                                    // Each moduli row is sent as its first five columns, one line
                                    // each, in the same field order that ClientThread later reads
                                    // back.
                                    String dati[][] = MyUtility.ExecuteToVector(cmd);
                                    for (int j = 0; j < dati.length; j++) {
                                        out.println(dati[j][0]);
                                        System.out.println("Local : " + dati[j][0]);
                                        out.println(dati[j][1]);
                                        System.out.println("Local : " + dati[j][1]);
                                        out.println(dati[j][2]);
                                        System.out.println("Local : " + dati[j][2]);
                                        out.println(dati[j][3]);
                                        System.out.println("Local : " + dati[j][3]);
                                        out.println(dati[j][4]);
                                        System.out.println("Local : " + dati[j][4]);
                                    }
                                    // ora invio il messaggio no more
                                    out.println("NOMORE");
                                    System.out.println("Local : NOMORE");
                                    jLabel5.setText("Invio al server i dati di attivazione..FATTO");
                                    // io adesso invio il getack
                                    out.println("GETACK");
                                    System.out.println("Local : GETACK");
                                    // The reply is read on a separate thread, so this handler
                                    // returns while the socket stays open.
                                    Thread clt = new ClientThread();
                                    clt.start();
                                } else {
                                    MyUtility.MsgBox(0,
                                            "Utente non presente nel server attivazioni, controllare i dati",
                                            "ERRORE");
                                    socket.close();
                                }
                            } else {
                                // non ho ricevuto est
                                socket.close();
                            }

                        } catch (UnknownHostException e1) {
                        } catch (IOException e1) {
                        }
                    } else {
                        // Same message codAtt shows for empty fields.
                        jLabel5.setText(MyUtility.getLanguage("Sono presenti campi vuoti"));
                    }
                }
            });
            jButton2.setText("Connetti");
        }
        return jButton2;
    }

    /**
     * This method initializes jButton3
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton3() {
        if (jButton3 == null) {
            jButton3 = new JButton();
            jButton3.setBounds(165, 95, 100, 25);
            jButton3.setText("DEMO");
            // Demo is unavailable once the program is active.
            if (MyDesktop.isAttivo()) {
                jButton3.setEnabled(false);
            }
            jButton3.addActionListener(actl);
            jButton3.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Faccio il watch su demo a true
                    System.out.println("Entro in versione demo");
                    MyIniManager mgr = new MyIniManager();
                    mgr.openIni();
                    // Demo is set false while the default user is checked and set true at the end.
                    // Both writes happen in one open INI session.
                    mgr.writeEncodedIni("demo", "false");
                    // An empty users table gets a single default account, and its login is shown
                    // to the user.
                    if (MyUtility.getValue("count(*)", "users", "1=1").equals("0")) {
                        MySqlite.getMySqlite().executeTransaction(
                                "insert into users values('user','user','n.i.','n.i.',NULL,2)");
                        MyUtility.MsgBox(0, "Entrare con user user", "INFO LOGIN");
                    }
                    mgr.writeEncodedIni("demo", "true");
                    mgr.closeIni();
                    // Marks the dialog as completed so the caller's listener can proceed.
                    checked=true;
                }
            });

        }

        return jButton3;
    }

    public static void main(String[] args) {

        // Handles an optional "-application <path>" pair before the window is built, because
        // initialize and the field getters already read the INI file and the database.
        if (args.length > 1 && "-application".equals(args[0])) MyApplication.getApplication().setAppPath(args[1]);
        MyAttivazioneN istanza = new MyAttivazioneN();

        // initialize has already made the window visible; this call only repeats it.
        istanza.setVisible(true);
    }

}
