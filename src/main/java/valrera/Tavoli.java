/*
 * A frame with a pink panel whose table buttons the user can drag. Clicking a button sets
 * changePosition and stores that button's index in tavolo. Dragging on the panel then moves the
 * button at that index in the Tavoli list to the pointer. The top button adds a new button whose
 * numeric name is one more than the last one in the list. Each button's stored index must match
 * its list position, so list order matters.
 */
package valrera;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class Tavoli extends JInternalFrame {

	public static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JButton jButton = null;

	private boolean changePosition = false;

	private JButton jButton1 = null;

	/**
	 * Kept in creation order: the button at index i has the name i+1, and tavolo indexes into this
	 * list.
	 */
	private ArrayList Tavoli = new ArrayList();

	private int tavolo = 0;

	private JPanel jPanel = null;

	private JButton jButton2 = null;

	/**
	 * This is the default constructor
	 */
	public Tavoli() {
		super();
		initialize();
		// Must follow initialize, because initialize creates jButton and jButton1; adding them
		// first would put nulls at indices 0 and 1.
		Tavoli.add(jButton);
		Tavoli.add(jButton1);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(800, 600);
		this.setContentPane(getJContentPane());
		this.setVisible(true);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.add(getJButton2(), null);
			jContentPane.add(getJPanel(), null);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setBounds(243, 49, 81, 26);
			jButton.setText("Tavolo 1");
			jButton.setName("1");
			jButton.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					System.out.println("mouseClicked()");
					changePosition = true;
					tavolo = 0;
				}
			});
		}
		return jButton;
	}

	private JButton getNuovoBottone() {
		JButton jNuovoButton = new JButton();
		jNuovoButton.setBounds(80, 80, 80, 25);
		// The name of the last button must parse as an integer; each name set in this class is
		// numeric.
		String name = ((JButton) Tavoli.get(Tavoli.size() - 1)).getName();
		jNuovoButton.setText("Nuovo " + name);
		// Example: with buttons named 1 and 2 in the list, the new button is named 3 and selects
		// index 2, which is where it is appended.
		final int next = Integer.parseInt(name) + 1;
		jNuovoButton.setName(next + "");
		jNuovoButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				System.out.println("mouseClicked()");
				changePosition = true;
				tavolo = next-1;
			}
		});
		Tavoli.add(jNuovoButton);
		return jNuovoButton;
	}

	/**
	 * This method initializes jButton1
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new JButton();
			jButton1.setBounds(394, 41, 76, 33);
			jButton1.setText("But 2");
			jButton1.setName("2");
			jButton1.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					System.out.println("mouseClicked()");
					changePosition = true;
					tavolo = 1;
				}
			});
		}
		return jButton1;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.setLayout(null);
			jPanel.add(getJButton(), null);
			jPanel.add(getJButton1(), null);
			jPanel.setBounds(12, 80, 767, 475);
			jPanel.setBackground(new Color(255, 204, 204));
			jPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			jPanel.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
				public void mouseDragged(java.awt.event.MouseEvent e) {
					System.out.println("mouseDragged()");
					System.out.println("Movimento del mouse: X - "
									+ e.getX() + " Y - " + e.getY());
					// Drag events reach the panel only when the press started on the panel itself,
					// not on a button. Its coordinates are panel-relative, which is the same frame
					// setLocation uses for a child, so the button's top-left corner follows the
					// pointer.
					if (changePosition)
						((JButton) Tavoli.get(tavolo)).setLocation(e.getX(), e
								.getY());
				}
			});
			jPanel.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mouseClicked(java.awt.event.MouseEvent e) {
					System.out.println("mouseClicked() " + e);
				}
			});
		}
		return jPanel;
	}

	/**
	 * This method initializes jButton2
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButton2() {
		if (jButton2 == null) {
			jButton2 = new JButton();
			jButton2.setBounds(24, 22, 112, 31);
			jButton2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					System.out.println("actionPerformed()");
					// Each new button starts at (80, 80), so several new ones stack until dragged;
					// repaint makes the added child appear.
					jPanel.add(getNuovoBottone(), null);
					jPanel.repaint();
				}
			});
		}
		return jButton2;
	}

}
