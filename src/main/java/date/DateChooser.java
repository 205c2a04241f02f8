/*
 * Shows a dialog with a month grid of day labels from which the user picks one date, then returns
 * the pick as strings through getters. The constructor fills the version and month-name maps,
 * builds the widgets in initComponents, creates 42 day labels and calls
 * jdDateChooserPopulateDayPanel. Every navigation path (arrow buttons, combo boxes, mouse wheel)
 * changes the shared selected month and year fields and then calls it again. Months are kept 0 to
 * 11 internally and shown 1 to 12. A modal chooser stores the date fields and disposes on a day
 * click; one built non-modal ends the JVM when closed.
 */
package date;

import java.awt.BorderLayout;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

public class DateChooser extends JDialog {

	//Data per l'about del DateChooser
	final HashMap VER = new HashMap();
	
	/**
	 * Sets the span of the year combo, which lists CURRENT_YEAR - 100 through CURRENT_YEAR + 99;
	 * the constructor accepts a starting year only inside that same span.
	 */
	final int YEAR_RANGE = 100; //Anni selezionabili prima e dopo l'anno corrente
	/**
	 * f1 is the plain font for most widgets; f2 is bold and is used only for the weekday headings.
	 */
	final Font f1 = new Font("Arial", Font.PLAIN, 11);
	final Font f2 = new Font("Arial", Font.BOLD, 11);
	
	/** Creates new form DateChooser */
    public DateChooser(Frame parent, boolean modal, String title, int oriYear, int oriMonth) {
        // Instance field initializers, including CURRENT_YEAR and the selected month and year
        // defaults, run right after this super call, so the checks below can already use them.
        super(parent, modal);
        
        //credits
        loadVersionData();
        
        // Below, a starting year is kept only between CURRENT_YEAR - 100 and CURRENT_YEAR + 99,
        // and a month only from 1 to 12, stored as 0 to 11. Zero or out-of-range values leave
        // today's year or month in place, so main's 0, 0 opens on the current month.
        super.setTitle(title);
        
        //Controllo le date in ingresso
        if(oriYear > 0 && oriYear > ( CURRENT_YEAR - YEAR_RANGE - 1 ) && oriYear < ( CURRENT_YEAR + YEAR_RANGE) ) 
            jdDateChooserSelectedYear = oriYear;
		if( oriMonth > 0 && oriMonth < 13)
			jdDateChooserSelectedMonth = (oriMonth - 1);
		
        // Keeps the requested modality separately, because initComponents calls setModal(true)
        // whatever was passed. This flag decides whether day clicks select a date and whether
        // closing exits the JVM.
        MODAL = modal;
        
        // Order matters: initVars must fill MESI and set the Monday week start before
        // initComponents builds the month combo from MESI. The day labels are created after the
        // panel exists but before the first fill.
        initVars();
        initComponents();
        
        // Creates the 42 cells, 6 weeks of 7 days, in grid order, so index i sits in row i / 7 and
        // column i % 7, with column 0 under Mon.
        for(int i=0; i < 42; i++) {
            dayOfMonthLabel[i] = new JLabel("");
            dayOfMonthLabel[i].setFont(f1);
        	dayOfMonthLabel[i].setHorizontalAlignment(SwingConstants.CENTER);
        	if(modal) {
        		// On a fresh label this click handler is the first mouse listener, which the
        		// refill relies on when it strips the others. It reads the date back from the
        		// label: text 5 and month 3 give SELECTED_DATE_MYSQL year/3/5 with unpadded parts.
        		// A blank cell has empty text and no tooltip, so clicking it stores a null date
        		// and an empty day before disposing.
        		dayOfMonthLabel[i].addMouseListener(new MouseAdapter() {
        		    public void mouseClicked(MouseEvent evt) {
        		        JLabel sd = (JLabel)evt.getSource();
        		        SELECTED_DATE = sd.getToolTipText();
        		        SELECTED_DAY = sd.getText();
        		        SELECTED_MONTH = new StringBuilder().append(jdDateChooserSelectedMonth + 1).toString();
        		        SELECTED_YEAR = new StringBuilder().append(jdDateChooserSelectedYear).toString();
        		        SELECTED_DATE_MYSQL = new StringBuilder(SELECTED_YEAR).append("/").append(SELECTED_MONTH).append("/").append(SELECTED_DAY).toString();
        		        dispose();
        		    }
        		});
        	}
            // GridLayout places labels in the order they are added, which is what ties array index
            // to grid position.
            jdDateChooserDayPanel.add(dayOfMonthLabel[i]);
        }  
        
        // Fills the grid for the validated starting month.
        jdDateChooserPopulateDayPanel();
    }

	/**
	 * The combos get their action listeners only after their initial selection is set, so building
	 * them triggers no refill.
	 */
	private void initComponents() {
		
        // The about dialog is owned by this dialog and modal, and stays hidden until the About
        // label in the status bar is clicked.
        dcAbout = new JDialog(this);
        dcAbout.setSize(250, 150);
		
		jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTextArea1 = new JTextArea();
        jPanel12 = new JPanel();
        jdDateChooserYearPrev = new JButton();
		jdDateChooserMonthPrev = new JButton();
		jdDateChooserMonth = new JComboBox();
		
		// Iterating the LinkedHashMap keeps insertion order, January first, so combo index k is
		// the 0-based month k; setSelectedIndex here and in the month-step methods depends on
		// this.
		Set setMESI = MESI.entrySet();
		Iterator itrMESI = setMESI.iterator();
		
		while(itrMESI.hasNext()) {
		    Map.Entry me = (Map.Entry)itrMESI.next();
		    jdDateChooserMonth.addItem(me.getKey());
		}
		jdDateChooserMonth.setSelectedIndex(jdDateChooserSelectedMonth);
        jdDateChooserYear = new JComboBox();
		jdDateChooserMonthNext = new JButton();
		jdDateChooserYearNext = new JButton();
        jdDateChooserClose = new JButton();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        jLabel16 = new JLabel();
        jdDateChooserDayPanel = new JPanel();
        jPanel1 = new JPanel();
        jdStatusBarDate = new JLabel();
        jdStatusBarWoY = new JLabel();
        jdStatusBarDoY = new JLabel();
        jdStatusBarAbout = new JLabel();

        dcAbout.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dcAbout.setTitle(new StringBuilder().append(VER.get("PROGVER")).toString());
        dcAbout.setLocationRelativeTo(this);
        dcAbout.setModal(true);
	
		jTabbedPane1.setFont(f1);
        jPanel2.setLayout(new AbsoluteLayout());

        jPanel2.setBorder(new EtchedBorder());
        jLabel1.setFont(f1);
        // With the values from loadVersionData this reads DateChooser 1.2.5 build 95.
        jLabel1.setText(new StringBuilder().append(VER.get("PROGVER")).append(" build ").append(VER.get("BUILD")).toString());
        jPanel2.add(jLabel1, new AbsoluteConstraints(20, 20, -1, -1));

        jLabel2.setFont(f1);
        jLabel2.setForeground(new Color(0, 0, 255));
        jLabel2.setText(new StringBuilder().append(VER.get("WEB")).append(" - ").append(VER.get("URL")).toString());
        jPanel2.add(jLabel2, new AbsoluteConstraints(20, 70, -1, -1));

        jLabel3.setFont(f1);
        jLabel3.setText("(c) 2004 Paolo Bianchi");
        jPanel2.add(jLabel3, new AbsoluteConstraints(20, 45, -1, -1));

        jTabbedPane1.addTab("About", jPanel2);

        jPanel3.setLayout(new BorderLayout());

        jPanel3.setBorder(new EtchedBorder());
        // The license text sits in a read-only text area with a vertical scrollbar that is always
        // shown.
        jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jTextArea1.setBackground(new Color(204, 204, 204));
        jTextArea1.setEditable(false);
        jTextArea1.setFont(f1);
        jTextArea1.setText("Copyright (C) 2004  Paolo Bianchi\n\nThis program is free software; you can redistribute it and/or modify\nit under the terms of the GNU General Public License as published by\nthe Free Software Foundation; either version 2 of the License, or\n(at your option) any later version.\n\nThis program is distributed in the hope that it will be useful,\nbut WITHOUT ANY WARRANTY; without even the implied warranty of\nMERCHANTABILITY or FITNESS FOR A PARTICULAR PURPOSE.  See the\nGNU General Public License for more details.\n\nYou should have received a copy of the GNU General Public License\nalong with this program; if not, write to the Free Software\nFoundation, Inc., 59 Temple Place, Suite 330, Boston, MA  02111-1307  USA\n\nSee http://www.gnu.org/licenses/gpl.html for the complete text of the license. ");
        jTextArea1.setToolTipText("GNU GENERAL PUBLIC LICENSE v2");
        jScrollPane1.setViewportView(jTextArea1);

        jPanel3.add(jScrollPane1, BorderLayout.CENTER);

        jTabbedPane1.addTab("License Agreement", jPanel3);

        dcAbout.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
		
		
        // Closing the window goes through closeDialog to closeDateChooser, so the frame's close
        // button acts like the X button, including exiting the JVM for a non-modal chooser.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setResizable(false);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // The top bar uses absolute pixel positions: buttons and combos fill the first 30 pixels
        // of height across 300 pixels, and the weekday headings sit at y 35.
        jPanel12.setLayout(new AbsoluteLayout());

        
        jdDateChooserYearPrev.setFont(f1);
        jdDateChooserYearPrev.setText("<<");
        jdDateChooserYearPrev.setBorder(new BevelBorder(BevelBorder.RAISED));
        jdDateChooserYearPrev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jdDateChooserYearPrevActionPerformed(evt);
            }
        });

        jPanel12.add(jdDateChooserYearPrev, new AbsoluteConstraints(0, 0, 30, 30));

        
		jdDateChooserMonthPrev.setFont(f1);
		jdDateChooserMonthPrev.setText("<");
        jdDateChooserMonthPrev.setBorder(new BevelBorder(BevelBorder.RAISED));
		jdDateChooserMonthPrev.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent evt) {
		        jdDateChooserMonthPrevActionPerformed(evt);
		    }
		});
		
		jPanel12.add(jdDateChooserMonthPrev, new AbsoluteConstraints(30, 0, 30, 30));        
		
		jdDateChooserMonth.setFont(f1);
        jdDateChooserMonth.setBorder(new BevelBorder(BevelBorder.RAISED));
		jdDateChooserMonth.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent evt) {
		        jdDateChooserMonthActionPerformed(evt);
		    }
		});

        jPanel12.add(jdDateChooserMonth, new AbsoluteConstraints(60, 0, 90, 30));
        
        jdDateChooserYear.setFont(f1);
        jdDateChooserYear.setBorder(new BevelBorder(BevelBorder.RAISED));
        
        /* POPOLO VETTORE ANNI CON RANGE 100 */
        for(int i = (CURRENT_YEAR - YEAR_RANGE); i < (CURRENT_YEAR + YEAR_RANGE); i++) {
            // Years are added as strings, so every later setSelectedItem converts the int year to
            // text first, or it would not match any item.
            jdDateChooserYear.addItem(new StringBuilder().append(i).toString());
        }
        
        jdDateChooserYear.setSelectedItem(new StringBuilder().append(jdDateChooserSelectedYear).toString());
        jdDateChooserYear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jdDateChooserYearActionPerformed(evt);
            }
        });

        jPanel12.add(jdDateChooserYear, new AbsoluteConstraints(150, 0, 60, 30));

        
        jdDateChooserMonthNext.setFont(f1);
        jdDateChooserMonthNext.setText(">");
        jdDateChooserMonthNext.setBorder(new BevelBorder(BevelBorder.RAISED));
        jdDateChooserMonthNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jdDateChooserMonthNextActionPerformed(evt);
            }
        });

        jPanel12.add(jdDateChooserMonthNext, new AbsoluteConstraints(210, 0, 30, 30));

        
        jdDateChooserYearNext.setFont(f1);
        jdDateChooserYearNext.setText(">>");
        jdDateChooserYearNext.setBorder(new BevelBorder(BevelBorder.RAISED));
        jdDateChooserYearNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jdDateChooserYearNextActionPerformed(evt);
            }
        });

        jPanel12.add(jdDateChooserYearNext, new AbsoluteConstraints(240, 0, 30, 30));

        
        jdDateChooserClose.setFont(f1);
        jdDateChooserClose.setText("X");
        jdDateChooserClose.setBorder(new BevelBorder(BevelBorder.RAISED));
        jdDateChooserClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jdDateChooserCloseActionPerformed(evt);
            }
        });

        jPanel12.add(jdDateChooserClose, new AbsoluteConstraints(270, 0, 30, 30));
        
        /* LABELS */
        jLabel10.setFont(f2);
        // Each heading is 43 pixels wide at 42-pixel steps, so neighbouring borders overlap by one
        // pixel. They run Mon to Sun to match the Monday-first columns computed in
        // jdDateChooserPopulateDayPanel.
        jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel10.setText("Mon");
        jLabel10.setBorder(new LineBorder(new Color(0, 0, 0)));
        jPanel12.add(jLabel10, new AbsoluteConstraints(0, 35, 43, 20));

        jLabel11.setFont(f2);
        jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel11.setText("Tue");
        jLabel11.setBorder(new LineBorder(new Color(0, 0, 0)));
        jPanel12.add(jLabel11, new AbsoluteConstraints(42, 35, 43, 20));

        jLabel12.setFont(f2);
        jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel12.setText("Wed");
        jLabel12.setBorder(new LineBorder(new Color(0, 0, 0)));
        jPanel12.add(jLabel12, new AbsoluteConstraints(84, 35, 43, 20));

        jLabel13.setFont(f2);
        jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setText("Thu");
        jLabel13.setBorder(new LineBorder(new Color(0, 0, 0)));
        jPanel12.add(jLabel13, new AbsoluteConstraints(126, 35, 43, 20));

        jLabel14.setFont(f2);
        jLabel14.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel14.setText("Fri");
        jLabel14.setBorder(new LineBorder(new Color(0, 0, 0)));
        jPanel12.add(jLabel14, new AbsoluteConstraints(168, 35, 43, 20));

        jLabel15.setFont(f2);
        jLabel15.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel15.setText("Sat");
        jLabel15.setBorder(new LineBorder(new Color(0, 0, 0)));
        jPanel12.add(jLabel15, new AbsoluteConstraints(210, 35, 43, 20));

        jLabel16.setFont(f2);
        jLabel16.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel16.setText("Sun");
        jLabel16.setBorder(new LineBorder(new Color(0, 0, 0)));
        jPanel12.add(jLabel16, new AbsoluteConstraints(252, 35, 45, 20));

        getContentPane().add(jPanel12, BorderLayout.NORTH);

        // Six rows of seven with one-pixel gaps hold the day labels added in the constructor.
        jdDateChooserDayPanel.setLayout(new GridLayout(6, 7, 1, 1));

        jdDateChooserDayPanel.addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt) {
                jdDateChooserDayPanelMouseWheelMoved(evt);
            }
        });

        getContentPane().add(jdDateChooserDayPanel, BorderLayout.CENTER);

        jPanel1.setLayout(new AbsoluteLayout());

        // Status bar cells, left to right: hovered date, day of year, week of year, then the About
        // link. Hover handlers from jdDateChooserPopulateDayPanel fill the first three.
        jdStatusBarDate.setFont(f1);
        jdStatusBarDate.setBorder(new BevelBorder(BevelBorder.LOWERED));
        jPanel1.add(jdStatusBarDate, new AbsoluteConstraints(0, 0, 90, 17));

        jdStatusBarWoY.setFont(f1);
        jdStatusBarWoY.setBorder(new BevelBorder(BevelBorder.LOWERED));
        jPanel1.add(jdStatusBarWoY, new AbsoluteConstraints(160, 0, 70, 17));

        jdStatusBarDoY.setFont(f1);
        jdStatusBarDoY.setBorder(new BevelBorder(BevelBorder.LOWERED));
        jPanel1.add(jdStatusBarDoY, new AbsoluteConstraints(90, 0, 70, 17));

        jdStatusBarAbout.setFont(f1);
        jdStatusBarAbout.setText("About");
        jdStatusBarAbout.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jdStatusBarAboutMouseClicked(evt);
            }
        });
        jPanel1.add(jdStatusBarAbout, new AbsoluteConstraints(230, 0, 70, 17));

        getContentPane().add(jPanel1, BorderLayout.SOUTH);

		// Centres the fixed 305 by 220 window on the default screen.
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-305)/2, (screenSize.height-220)/2, 305, 220);
	}

    /**
     * A wheel rotation below zero (rolling away from the user) steps back one month; zero or
     * positive steps forward.
     */
    private void jdDateChooserDayPanelMouseWheelMoved(MouseWheelEvent evt) {
        if(evt.getWheelRotation() < 0) {
            jdDateChooserPrevMonth();
		}
        else {
            jdDateChooserNextMonth();
        }
        
    }

    private void jdStatusBarAboutMouseClicked(MouseEvent evt) {
        dcAbout.setVisible(true);
    }


	/**
	 * Keeps the year combo in step with the field before the grid is refilled.
	 */
	private void jdDateChooserYearPrevActionPerformed(ActionEvent evt) {
	    jdDateChooserSelectedYear--;
	    jdDateChooserYear.setSelectedItem(new StringBuilder().append(jdDateChooserSelectedYear).toString());
	    jdDateChooserPopulateDayPanel();
	}

	private void jdDateChooserMonthPrevActionPerformed(ActionEvent evt) {
	    jdDateChooserPrevMonth();
	}

	private void jdDateChooserMonthActionPerformed(ActionEvent evt) {
	    // Looks the selected name up in MESI, e.g. Marzo gives "03", parsed to 3, minus one gives
	    // the 0-based month 2.
	    jdDateChooserSelectedMonth = Integer.parseInt(new StringBuilder().append(MESI.get(jdDateChooserMonth.getSelectedItem())).toString()) - 1;
	    jdDateChooserPopulateDayPanel();	    
	}

	private void jdDateChooserYearActionPerformed(ActionEvent evt) {
	    // Reads the year back from the combo's string item.
	    jdDateChooserSelectedYear = Integer.parseInt(new StringBuilder().append(jdDateChooserYear.getSelectedItem()).toString());
		jdDateChooserPopulateDayPanel();
	}

	private void jdDateChooserMonthNextActionPerformed(ActionEvent evt) {
	    jdDateChooserNextMonth();
	}

	private void jdDateChooserYearNextActionPerformed(ActionEvent evt) {
	    jdDateChooserSelectedYear++;
	    jdDateChooserYear.setSelectedItem(new StringBuilder().append(jdDateChooserSelectedYear).toString());
	    jdDateChooserPopulateDayPanel();
	}

	private void jdDateChooserCloseActionPerformed(ActionEvent evt) {
	    closeDateChooser();
	}

	/** Closes the dialog */
	private void closeDialog(WindowEvent evt) {
	    closeDateChooser();
	}
 	
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Runs the chooser on its own: non-modal, so day clicks add no selection and closing ends
        // the JVM; 0, 0 opens on today's month.
        new DateChooser(new Frame(), false, "Select date", 0, 0).setVisible(true);
    }
    
    /**
     * Riempie il tabellone con i giorni del mese selezionato
     */
    private void jdDateChooserPopulateDayPanel() {
        // Moves the shared Calendar to the 1st of the selected month, so DAY_OF_WEEK gives the
        // weekday the month starts on.
        cdr.set(jdDateChooserSelectedYear, jdDateChooserSelectedMonth, 1);
        
        /* giorno del mese corrispondente alla prima cella del tabellone (lunedi),
        negativo se la prima settimana inizia nel mese precedente */
        int jdDay = 3 - cdr.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 through Saturday 7, so 3 - DAY_OF_WEEK is the day shown in the
        // first Monday cell. A Tuesday start gives 0, so cell 1 is day 1; a Sunday start gives 2,
        // folded to -5, so cell 6 is day 1; a Monday start gives 1, folded to -6, so day 1 lands
        // in cell 7 and row one stays blank.
        if(jdDay > 0) jdDay = jdDay - 7;
      	
        // Walks all 42 cells with jdDay rising by one per cell; values below 1 or above the month
        // length become blank cells.
        for(int i = 0; i < 42; i++, jdDay++) {
            
            /* ELIMINO I LISTENERS */
            MouseListener[] ml = dayOfMonthLabel[i].getMouseListeners();
            // non rimuovo il primo listener che e' quello del click;
            for(int j = 1; j < ml.length; j++) {
                // Removes every mouse listener but the first registered one, so the hover handlers
                // from the previous fill do not pile up on each refill.
                dayOfMonthLabel[i].removeMouseListener(ml[j]);
            }
            
            // getActualMaximum applies to the selected month because the Calendar is only ever set
            // inside it here, e.g. 29 for a leap-year February.
            if(jdDay >= 1 && jdDay <= cdr.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                cdr.set(jdDateChooserSelectedYear, jdDateChooserSelectedMonth, jdDay);
                
                // DOY and WOY are indexed by day of month and hold what the hover handler shows;
                // WEEK_OF_YEAR follows the Monday week start set in initVars.
                DOY[jdDay] = cdr.get(Calendar.DAY_OF_YEAR);
                WOY[jdDay] = cdr.get(Calendar.WEEK_OF_YEAR);
                
                // Today's cell is marked with red text and a coloured border only when the shown
                // month and year match today; CURRENT_MONTH is 0-based like the selected month.
                if(CURRENT_DAY == jdDay && CURRENT_MONTH == jdDateChooserSelectedMonth && CURRENT_YEAR == jdDateChooserSelectedYear ) {
                    dayOfMonthLabel[i].setForeground(Color.RED);
                    dayOfMonthLabel[i].setBorder(new LineBorder(new Color(110, 160, 177)));
                }
                else {
                    dayOfMonthLabel[i].setForeground(Color.BLACK);
                    dayOfMonthLabel[i].setBorder(null);
                }
                
                dayOfMonthLabel[i].setText(new StringBuilder().append(jdDay).toString());
                // The tooltip holds the unpadded day/month/year form that the click handler copies
                // into SELECTED_DATE.
                dayOfMonthLabel[i].setToolTipText(new StringBuilder(String.valueOf(jdDay)).append("/").append(jdDateChooserSelectedMonth + 1).append("/").append(jdDateChooserSelectedYear).toString());
                
            	// The hover handler maps the label text back into DOY and WOY, which hold the
            	// values of the month just filled.
            	dayOfMonthLabel[i].addMouseListener(new MouseAdapter() {
            	    public void mouseEntered(MouseEvent evt) {
            	        JLabel sd = (JLabel)evt.getSource();
            	        jdStatusBarDate.setText(sd.getToolTipText());
            	        jdStatusBarWoY.setText(new StringBuilder("Week: ").append(WOY[Integer.parseInt(sd.getText())]).toString());
            	        jdStatusBarDoY.setText(new StringBuilder("Day: ").append(DOY[Integer.parseInt(sd.getText())]).toString());
            	    }
            	});
            }
            else {
                dayOfMonthLabel[i].setText("");
                dayOfMonthLabel[i].setToolTipText(null);
                dayOfMonthLabel[i].setForeground(Color.BLACK);
                dayOfMonthLabel[i].setBorder(null);
                
                // At least 11 of the 42 cells are blank in any month, so each refill clears the
                // status bar.
                jdStatusBarDate.setText("");
                jdStatusBarWoY.setText("");
                jdStatusBarDoY.setText("");
                
            	dayOfMonthLabel[i].addMouseListener(new MouseAdapter() {
            	    public void mouseEntered(MouseEvent evt) {
            	        jdStatusBarDate.setText("");
            	        jdStatusBarWoY.setText("");
            	        jdStatusBarDoY.setText("");
            	    }
            	});
            }
        }
    }
    
    /**
     * FIRST_DAY_OF_WEEK = lunedi;
     * MONTH da 0 - 11
     * 
     */
    private void initVars() {
        // The Monday week start shapes WEEK_OF_YEAR values. MESI maps Italian month names, in
        // calendar order, to two-digit numbers that jdDateChooserMonthActionPerformed parses.
        cdr.setFirstDayOfWeek(Calendar.MONDAY);
        
        MESI.put("Gennaio", "01");
        MESI.put("Febbraio", "02");
        MESI.put("Marzo", "03");
        MESI.put("Aprile", "04");
        MESI.put("Maggio", "05");
        MESI.put("Giugno", "06");
        MESI.put("Luglio", "07");
        MESI.put("Agosto", "08");
        MESI.put("Settembre", "09");
        MESI.put("Ottobre", "10");
        MESI.put("Novembre", "11");
        MESI.put("Dicembre", "12");
        
    }
    
    /**
     * Returns the unpadded day/month/year text of the clicked cell, or null if no day was clicked.
     */
    public String getSelectedDate() {
        return SELECTED_DATE;
    }
    
    /**
     * Pads a one-digit day to two digits, e.g. 7 becomes 07, and writes the result back so later
     * calls return the same text; with no selection it returns an empty string instead of null.
     */
    public String getSelectedDay() {
        
        if(SELECTED_DAY != null) {
            System.out.println(SELECTED_DAY);
            if( SELECTED_DAY.length() == 1 ) SELECTED_DAY = new StringBuilder("0").append(SELECTED_DAY).toString();
            System.out.println(SELECTED_DAY);
        }
        else {
            SELECTED_DAY = "";
        }
        
        return SELECTED_DAY;
    }
    
    /**
     * Pads a one-digit month the same way, e.g. 3 becomes 03, and returns an empty string when
     * nothing was picked.
     */
    public String getSelectedMonth() {
        if(SELECTED_MONTH != null) {
            if( SELECTED_MONTH.length() == 1 ) SELECTED_MONTH = new StringBuilder("0").append(SELECTED_MONTH).toString();
        }
        else {
            SELECTED_MONTH = "";
        }
        
        return SELECTED_MONTH;
    }
    
    /**
     * Returns an empty string, not null, when nothing was picked.
     */
    public String getSelectedYear() {
        if(SELECTED_YEAR == null) SELECTED_YEAR = "";
        return SELECTED_YEAR;
    }
    
    /**
     * Joins MAJOR and MINOR with a dot, so the stored 1.2 and 5 read as 1.2.5 build 95.
     */
    public String getVersion() {
        
        return new StringBuilder().append(VER.get("MAJOR")).append(".").append(VER.get("MINOR")).append(" build ").append(VER.get("BUILD")).toString();
    }
    
    /**
     * Returns year/month/day with unpadded parts, or null if nothing was picked.
     */
    public String getSelectedDateMysql() {
        return SELECTED_DATE_MYSQL;
    }
    
    /**
     * Disposes the dialog and, for a chooser built non-modal, ends the JVM with status 0.
     */
    public void closeDateChooser() {
        dispose();
        System.out.println("Cancello il calendario");
        if(!MODAL) System.exit(0);
    }
    
	/**
	 * Steps back one month, wrapping January (0) to December (11) of the previous year, then syncs
	 * both combos before refilling.
	 */
	private void jdDateChooserPrevMonth() {
        if(jdDateChooserSelectedMonth > 0)
           jdDateChooserSelectedMonth--;
        else {
            jdDateChooserSelectedMonth = 11;
            jdDateChooserSelectedYear--;
        }
        
        jdDateChooserMonth.setSelectedIndex(jdDateChooserSelectedMonth);
        jdDateChooserYear.setSelectedItem(new StringBuilder().append(jdDateChooserSelectedYear).toString());
        
        jdDateChooserPopulateDayPanel();
	}

	/**
	 * Steps forward one month, wrapping December (11) to January (0) of the next year, then syncs
	 * both combos before refilling.
	 */
	private void jdDateChooserNextMonth() {
        if(jdDateChooserSelectedMonth < 11) 
           jdDateChooserSelectedMonth++;
        else {
            jdDateChooserSelectedMonth = 0;
            jdDateChooserSelectedYear++;
        }
        
        jdDateChooserMonth.setSelectedIndex(jdDateChooserSelectedMonth);
        jdDateChooserYear.setSelectedItem(new StringBuilder().append(jdDateChooserSelectedYear).toString());
        
        jdDateChooserPopulateDayPanel();
	}
    
    
	/**
	 * PROGVER is built from entries put earlier in this method, so NAME, MAJOR and MINOR must be
	 * stored first.
	 */
	private void loadVersionData() {
		
		VER.put("NAME", "DateChooser");
		
		VER.put("WEB", "Sample Site");
		VER.put("URL", "http://datechooser.example/");
		
		VER.put("MAJOR", "1.2");
		VER.put("MINOR", "5");
		VER.put("BUILD", "95");
		
		VER.put("PROGVER", new StringBuilder().append(VER.get("NAME")).append(" ").append(VER.get("MAJOR")).append(".").append(VER.get("MINOR")).toString());
	}

    /**
     * Maps month names to two-digit numbers in insertion order; that order fixes the month combo's
     * indexes.
     */
    private LinkedHashMap MESI = new LinkedHashMap();
    
    //DATA CORRENTE
    private int CURRENT_DAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    /**
     * Today's date, read when the dialog is created; MONTH is 0-based here too, so the highlight
     * test compares it directly with the selected month.
     */
    private int CURRENT_MONTH = Calendar.getInstance().get(Calendar.MONTH);
    private int CURRENT_YEAR = Calendar.getInstance().get(Calendar.YEAR);
    
    ////// IMPORTANTE MONTH DA 0 a 11
    //DATA OPERATIVA CUI FARE FUNZIONARE IL TABELLONE DI CHIAMATA
    private int jdDateChooserSelectedMonth = CURRENT_MONTH;
    /**
     * The month and year the grid shows. The constructor, every navigation handler and the click
     * handler share them.
     */
    private int jdDateChooserSelectedYear = CURRENT_YEAR;
    
    /**
     * One Calendar reused for every fill; each fill overwrites its date, so only the Monday week
     * start carries over between fills.
     */
    private Calendar cdr = Calendar.getInstance();
    
    /**
     * Holds the 42 cells, 6 rows of 7, in grid order.
     */
    private JLabel[] dayOfMonthLabel = new JLabel[42];
    /**
     * Sized 32 so day numbers 1 to 31 index directly; slot 0 stays unused.
     */
    private int DOY[] = new int[32];
	private int WOY[] = new int[32];
	
	/**
	 * Set by the modal click handler; all stay null until a day is clicked.
	 */
	private String SELECTED_DATE = null;
	private String SELECTED_DAY = null;
	private String SELECTED_MONTH = null;
	private String SELECTED_YEAR = null;
	private String SELECTED_DATE_MYSQL = null;
	private boolean MODAL;	

    private JDialog dcAbout;
    private JButton jdDateChooserClose;
    private JButton jdDateChooserMonthNext;
    private JButton jdDateChooserMonthPrev;
    private JButton jdDateChooserYearNext;
    private JButton jdDateChooserYearPrev;
    private JComboBox jdDateChooserMonth;
    private JComboBox jdDateChooserYear;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jdStatusBarAbout;
    private JLabel jdStatusBarDate;
    private JLabel jdStatusBarDoY;
    private JLabel jdStatusBarWoY;
    private JPanel jPanel1;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jdDateChooserDayPanel;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JTextArea jTextArea1;
    
}
