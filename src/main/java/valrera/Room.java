/*
 * Supplies the booking grid with room data and actions. Each Room holds an id, a name and a
 * bed-count label, and reads reservations from either the live tables or the archive tables,
 * depending on the shared static storico flag. getReservations and getReservation turn query rows
 * into booking.Reservation objects, each marked with whether a notification record exists for it.
 * showReservation finds the reservation under a clicked date and hands its id to
 * popUpMenuFunction. popUpMenuFunction builds a context menu whose items either open other
 * internal frames or run SQL transactions that move archived reservations back to the live tables
 * or delete them.
 */
package valrera;

import booking.RoomInt;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.GregorianCalendar;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Classe per la gestione delle stanze
 * 
 */
class Room implements RoomInt {
	private int id;
	private String name;
	private String nrletti;
	/**
	 * Public constant set to false; nothing in this class reads it.
	 */
	public final static boolean prenotato = false;

	/**
	 * Static, so it is shared by every Room: the most recent write, such as the one made by any
	 * constructor call, decides whether all rooms query the sto_ tables or the live ones.
	 */
	public static boolean storico = false;

	/**
	 * Only id, name and nrletti are stored; status, tipologia, sDate and eDate are accepted but
	 * not kept, and vediStorico overwrites the shared flag for all rooms.
	 */
	public Room(int id, String name, String status, String tipologia, String nrletti, GregorianCalendar sDate,
			GregorianCalendar eDate, boolean vediStorico) {
		this.id = id;
		this.name = name;
		this.nrletti = nrletti;
		Room.storico = vediStorico;
	}

	/**
	 * Returns the reservations of this room that overlap the window, or null when the query
	 * returns null. Example: a window of 10–15 matches a stay of 14–20, because 14 <= 15 and 20 >=
	 * 10.
	 */
	public booking.Reservation[] getReservations(GregorianCalendar start, GregorianCalendar end) {
		// Query to get all the entities associated with this Room on this interval
		// (key=idrooms)
		String startg = MyUtility.GetSqlDateFromGC(start);
		String endg = MyUtility.GetSqlDateFromGC(end);
		String query = "";
		// Matches reservations that overlap [start, end], newest start first.
		if (Room.storico) {
			query = "select idreservation, startd, endd, c.sname||' '||c.name, color from state s, sto_reservation r, customer c where r.idstate=s.idstate and idrooms="
					+ id + " and c.idcustomer=r.idcustomer and startd<='" + endg + "' and endd>='" + startg
					+ "' order by startd desc";
		} else {
			query = "select idreservation, startd, endd, c.sname||' '||c.name, color from state s, reservation r, customer c where r.idstate=s.idstate and idrooms="
					+ id + " and c.idcustomer=r.idcustomer and startd<='" + endg + "' and endd>='" + startg
					+ "' order by startd desc";
		}
		// Result columns by index: 0 reservation id, 1 start, 2 end, 3 surname and name joined by
		// a space, 4 state color.
		int allotCount = 0;
		String[][] allotRes = MyUtility.ExecuteToVector(query);
		if (allotRes != null) {
			allotCount = allotRes.length;
			String color = "";
			// The array has one slot per result row, in the query's order, so the newest start
			// date comes first.
			booking.Reservation[] rs = new booking.Reservation[allotCount];
			for (int p = 0; p < allotCount; p++) {
				// check if the query reservation are present in the reserv table 'schedanotifica'
				boolean notificata = false;
				// Linear scan of the cached notification ids; the !notificata test stops it at the
				// first match.
				for (int i = 0; i < MyUtility.getNotificaRes().length && !notificata; i++) { // loop over the res table
					if (allotRes[p][0].equals(MyUtility.getNotificaRes()[i][0])) { // compare reservation id from
																					// tabellone and prenotazioni
																					// saved in res table
						notificata = true;
					}
				}

				// get the color associated to each reservation
				color = allotRes[p][4];
				// An empty state color is replaced with a fixed default string before it is
				// converted.
				if (color.equals("")) {
					color = "255,204,102";
				}
				// Color format
				Color cl = MyUtility.getColore(color);
				String persone = allotRes[p][3];
				rs[p] = new booking.Reservation(Integer.parseInt(allotRes[p][0]),
						MyUtility.getGCfromString(allotRes[p][1]), MyUtility.getGCfromString(allotRes[p][2]), persone,
						cl, notificata);
			}
			// Each slot is filled, because every row produces a Reservation or a parse exception.
			return rs;
		} else
			return null;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Wraps the bed-count text in spaced parentheses, e.g. "2" becomes "( 2 )".
	 */
	public String getTypeDesc() {
		return "( " + nrletti + " )";
	}

	/**
	 * Finds the reservation that covers the clicked day and opens the context menu for it at the
	 * click position.
	 */
	public void showReservation(final ActionListener act, final JComponent comp, Point position, GregorianCalendar date) {
		String giornata = MyUtility.GetSqlDateFromGC(date);
		String query = "";
		if (Room.storico) {
			query = "select idreservation, endd from sto_reservation where idrooms=" + this.id + " and '" + giornata
					+ "' between startd and endd order by startd asc";
		} else {
			query = "select idreservation, endd from reservation where idrooms=" + this.id + " and '" + giornata
					+ "' between startd and endd order by startd asc";
		}
		// Stays 0 when the query returns null, and the menu is still built for id 0.
		int prenotazione = 0;
		String[][] allotRes = MyUtility.ExecuteToVector(query);
		if (allotRes != null) {
			// When stays overlap on that day, the ascending startd order makes this the one that
			// started earliest.
			prenotazione = Integer.parseInt(allotRes[0][0]);
		}
		popUpMenuFunction(act, comp, date, position.x, position.y, prenotazione, String.valueOf(this.id));
	}

	/**
	 * Opens a new Reservation frame prefilled from a dragged range; nothing happens unless end is
	 * strictly later than start.
	 */
	public void book(final ActionListener act, JComponent comp, Point position, GregorianCalendar start,
			GregorianCalendar end) {
		if (end.getTimeInMillis() > start.getTimeInMillis()) {
			String dalladata = MyUtility.GetDateFromGC(start);
			String alladata = MyUtility.GetDateFromGC(end);
			MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "Reservation");
			sa.actionPerformed(new ActionEvent(this, 0, ""));
			// internalFrame is read only after actionPerformed has run, since that call is what
			// gives the SampleAction its frame.
			Reservation rse = (Reservation) sa.internalFrame;
			rse.setTabbed(1);
			rse.setjTextField1(MyUtility.Today());
			rse.setjTextField2(dalladata);
			rse.setjTextField3(alladata);
			rse.setStanza(this.id);
			// Marks the frame as opened from the grid rather than from its own menu.
			rse.setDaTabellone(true);
		}
	}

	/**
	 * Builds and shows the popup for one reservation. Archive mode offers update, restore and
	 * delete items, while live mode offers editing, notification, extras, bill and split items.
	 * Group items are added only when the customer has more than one reservation in the computed
	 * date span.
	 */
	public void popUpMenuFunction(final ActionListener action, final JComponent comp, GregorianCalendar date, int x,
			int y, final int prenotazione, final String room) {
		// comp must have a parent here, or getParent() returns null and the toString call throws.
		System.out.println("Componente: " + comp.getParent().toString());
		JPopupMenu popup = new JPopupMenu();

		// Serve per verificare se la prenotazione è parte di un gruppo
		boolean gruppo = false;

		// Mi serve per verificare i gruppi, sto calcolando la data max e min per il gruppo
		// poi mi prendo le prenotazioni del gruppo tramite data min e max
		String cmd = "select startd, endd, idcustomer from reservation where idreservation = " + prenotazione;
		if (Room.storico) {
			cmd = "select startd, endd, idcustomer from sto_reservation where idreservation = " + prenotazione;
		}
		TableResult rSet = null;
		rSet = MySqlite.getMySqlite().query(cmd);
		// The first row gives the starting date span and the customer. Later rows, if any, can
		// only widen the span.
		String dataMin = MySqlite.getCharFieldValue(rSet, 0, 0);
		String dataMax = MySqlite.getCharFieldValue(rSet, 0, 1);
		String idcustomer = MySqlite.getCharFieldValue(rSet, 0, 2);
		for (int i = 1; i < MySqlite.getRowCount(rSet); i++) {
			System.out.println(i + " " + MyUtility.getData(MySqlite.getCharFieldValue(rSet, i, 0)) + " "
					+ MyUtility.getData(MySqlite.getCharFieldValue(rSet, i, 1)));
			// mi calcolo i giorni di inizio e fine del gruppo
			if (MySqlite.getCharFieldValue(rSet, i, 0).compareTo(dataMin) < 0) {
				dataMin = MySqlite.getCharFieldValue(rSet, i, 0);
			}
			if (MySqlite.getCharFieldValue(rSet, i, 1).compareTo(dataMax) > 0) {
				dataMax = MySqlite.getCharFieldValue(rSet, i, 1);
			}
		}

		// Group membership comes from the same customer's reservations within dataMin–dataMax,
		// looked up in the archive or the live tables.
		String[] reservations_id = null;
		if (Room.storico) {
			reservations_id = MyUtility.getStoReservationGroupIds(MySqlite.getCharFieldValue(rSet, 0, 2), dataMin,
					dataMax);
		} else {
			reservations_id = MyUtility.getReservationGroupIds(MySqlite.getCharFieldValue(rSet, 0, 2), dataMin, dataMax);
		}

		// A single id, which is this reservation alone, leaves gruppo false and hides the group
		// items.
		if (reservations_id.length > 1) {
			gruppo = true;
		}

		if (Room.storico) {
			// converto l'array delle prenotazioni in una stringa utilizzabile per la query
			String temp = "";
			for (int i = 0; i < reservations_id.length; i++) {
				temp += reservations_id[i];
				if (i < reservations_id.length - 1) {
					temp += ", ";
				}
			}
			// Copied into a final local so that the listeners below can capture it.
			final String reservationsId = temp;

			JMenuItem menuItem1 = new JMenuItem(MyUtility.getLanguage("Aggiorna"));
			popup.add(menuItem1);
			menuItem1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "Storico");
					sa.actionPerformed(new ActionEvent(this, 0, ""));
					Storico sto = (Storico) sa.internalFrame;
					// Picks the archived document for this reservation, excluding the one whose
					// typedoc is ANTICIPO, and opens it in update mode.
					String codice = MyUtility.getValue("iddocument", "sto_document",
							"idreservation=" + prenotazione + " AND typedoc!='ANTICIPO'");
					sto.setTabbed(1);
					sto.getReservation("UPDATE", codice, prenotazione + "");
				}
			});

			JMenuItem menuItem2 = new JMenuItem(MyUtility.getLanguage("Recupera"));
			popup.add(menuItem2);
			menuItem2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Restore runs as one transaction. Rows are copied into reservation and
					// charges before their sto_ sources are deleted, and archived documents other
					// than ANTICIPO are dropped.
					String cmd = "delete from sto_document where idreservation='" + prenotazione
							+ "' AND typedoc!='ANTICIPO';";
					cmd += "insert into reservation select * from sto_reservation where idreservation='" + prenotazione
							+ "';";
					cmd += "insert into charges select * from sto_charges where reservation_id='" + prenotazione + "';";
					cmd += "delete from sto_reservation where idreservation='" + prenotazione + "';";
					cmd += "delete from sto_prices where reservation_id='" + prenotazione + "';";
					cmd += "delete from sto_charges where reservation_id='" + prenotazione + "';";
					boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
					// The code treats a true result from executeTransaction as failure.
					if (error) {
						MyUtility.MsgBox(0, "Prenotazione NON recuperata!", "Attenzione");
					} else {
						MyUtility.MsgBox(0, "Prenotazione recuperata!", "Attenzione");
					}
					// The caller's listener is notified whatever the outcome, which lets the
					// caller react after the change.
					action.actionPerformed(e);
				}
			});

			JMenuItem menuItem3 = new JMenuItem(MyUtility.getLanguage("Elimina"));
			popup.add(menuItem3);
			menuItem3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Deletion is refused while any schedanotifica row references this
					// reservation; the count is parsed as an int.
					String nrschede = MyUtility.getValue("count(*)", "schedanotifica",
							"idreservation=" + prenotazione + ";");
					if (Integer.parseInt(nrschede) == 0) {
						// Unlike restore, this removes every archived document for the
						// reservation, ANTICIPO included.
						String cmd = "delete from sto_document where idreservation='" + prenotazione + "';";
						cmd += "delete from sto_reservation where idreservation='" + prenotazione + "';";
						cmd += "delete from sto_prices where reservation_id='" + prenotazione + "';";
						cmd += "delete from sto_charges where reservation_id='" + prenotazione + "';";
						boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
						if (error) {
							MyUtility.MsgBox(0, "Prenotazione NON eliminata!", "Attenzione");
						} else {
							MyUtility.MsgBox(0, "Prenotazione eliminata!", "Attenzione");
						}
					} else {
						MyUtility.MsgBox(0,
								"Prenotazione NON eliminata, ci sono Schede Caricate per la prenotazione!",
								"Attenzione");
					}
					action.actionPerformed(e);
				}
			});

			final JMenuItem menuItem5 = new JMenuItem(MyUtility.getLanguage("Recupera Gruppo"));
			if (gruppo) {
				popup.add(menuItem5);
			}
			// The listener is attached even when the item is not added, so it only runs for
			// groups.
			menuItem5.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Same restore sequence as for one reservation, applied to every id in the
					// group list.
					String cmd = "delete from sto_document where idreservation IN (" + reservationsId
							+ ") AND typedoc!='ANTICIPO';";
					cmd += "insert into reservation select * from sto_reservation where idreservation IN ("
							+ reservationsId + ");";
					cmd += "insert into charges select * from sto_charges where reservation_id IN (" + reservationsId
							+ ");";
					cmd += "delete from sto_reservation where idreservation IN (" + reservationsId + ");";
					cmd += "delete from sto_prices where reservation_id IN (" + reservationsId + ");";
					cmd += "delete from sto_charges where reservation_id IN (" + reservationsId + ");";
					boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
					if (error) {
						MyUtility.MsgBox(0, "Prenotazioni NON recuperate!", "Attenzione");
					} else {
						MyUtility.MsgBox(0, "Prenotazioni recuperate!", "Attenzione");
					}
					action.actionPerformed(e);
				}
			});

			final JMenuItem menuItem6 = new JMenuItem(MyUtility.getLanguage("Elimina Gruppo"));
			if (gruppo) {
				popup.add(menuItem6);
			}
			menuItem6.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// One notification row for any member of the group blocks deletion of the
					// whole group.
					String nrschede = MyUtility.getValue("count(*)", "schedanotifica",
							"idreservation IN (" + reservationsId + ");");
					if (Integer.parseInt(nrschede) == 0) {
						String cmd = "delete from sto_document where idreservation IN (" + reservationsId + ");";
						cmd += "delete from sto_reservation where idreservation IN (" + reservationsId + ");";
						cmd += "delete from sto_prices where reservation_id IN (" + reservationsId + ");";
						cmd += "delete from sto_charges where reservation_id IN (" + reservationsId + ");";
						boolean error = MySqlite.getMySqlite().executeTransaction(cmd);
						if (error) {
							MyUtility.MsgBox(0, "Prenotazioni NON eliminate!", "Attenzione");
						} else {
							MyUtility.MsgBox(0, "Prenotazioni eliminate!", "Attenzione");
						}
					} else {
						MyUtility.MsgBox(0,
								"Prenotazione NON eliminate, ci sono Schede Caricate per le prenotazioni!",
								"Attenzione");
					}
					action.actionPerformed(e);
				}
			});

		} else {
			JMenuItem menuItem1 = new JMenuItem(MyUtility.getLanguage("Aggiorna"));
			popup.add(menuItem1);
			menuItem1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "Reservation");
					sa.actionPerformed(new ActionEvent(this, 0, ""));
					Reservation rse = (Reservation) sa.internalFrame;
					rse.setTabbed(1);
					// The live editor receives the reservation id and the room id in one
					// space-separated string.
					rse.getReservation("UPDATE", prenotazione + " " + id);
				}
			});

			JMenuItem menuItem8 = new JMenuItem(MyUtility.getLanguage("Scheda Notifica"));
			// The single notification item appears only for reservations that are not part of a
			// group.
			if (!gruppo) {
				popup.add(menuItem8);
			}
			menuItem8.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "SchedaNotifica");
					// Passes on the menu's own event, unlike the other items, which create a new
					// ActionEvent.
					sa.actionPerformed(e);
					SchedaNotifica sch = (SchedaNotifica) sa.internalFrame;

					// idreservation esiste in schedanotifica?
					String nrschede = MyUtility.getValue("count(*)", "schedanotifica",
							"idreservation='" + prenotazione + "'");
					int nrpersone = 0;

					// idcustomer
					String[][] data = MySqlite.toVector(MySqlite.getMySqlite().query(
							"SELECT r.idcustomer, c.sname || ' ' || c.name FROM reservation r LEFT JOIN customer c ON r.idcustomer = c.idcustomer WHERE r.idreservation = "
									+ prenotazione));

					// With no existing notification it opens a new form seeded with the customer
					// id and name. Otherwise it loads the existing form, passing empty strings for
					// those fields. The head count passed is 0 in both cases.
					if (nrschede.equals("0")) {
						// nessuna scheda presente
						sch.setDataFromExtern(Integer.toString(prenotazione), data[0][0], data[0][1], nrpersone + "");
					} else {
						// scheda già presente
						sch.getDataFromExtern(Integer.toString(prenotazione), "", "", nrpersone + "");
					}
				}
			});

			JMenuItem menuItem2 = new JMenuItem(MyUtility.getLanguage("Extra"));
			popup.add(menuItem2);
			menuItem2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens the Charges frame on the extras tab for this reservation and brings it
					// to the front.
					MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "Charges");
					sa.actionPerformed(new ActionEvent(this, 0, ""));
					Charges cha = (Charges) sa.internalFrame;
					cha.setReservation(prenotazione);
					cha.setTabbed(1);
					cha.toFront();
				}
			});

			JMenuItem menuItem3 = new JMenuItem(MyUtility.getLanguage("Conto"));
			popup.add(menuItem3);
			menuItem3.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("EmitDocument: " + prenotazione);
					// Opens the bill frame for this reservation alone; the group item below calls
					// getReservationGroup on the same frame instead.
					MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "EmitDocument");
					sa.actionPerformed(new ActionEvent(this, 0, ""));
					EmitDocument dcm = (EmitDocument) sa.internalFrame;
					dcm.setReservation(prenotazione);
					dcm.getReservation();
				}
			});

			JMenuItem menuItem4 = new JMenuItem(MyUtility.getLanguage("Spezza"));
			popup.add(menuItem4);
			menuItem4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens the split-reservation frame in update mode with the same "reservation
					// room" id string as the editor.
					MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "SpezzaReservation");
					sa.actionPerformed(new ActionEvent(this, 0, ""));
					SpezzaReservation srs = (SpezzaReservation) sa.internalFrame;
					srs.setTabbed(1);
					srs.getReservation("UPDATE", prenotazione + " " + id);
				}
			});

			final JMenuItem menuItem5 = new JMenuItem(MyUtility.getLanguage("Aggiorna gruppo"));
			if (gruppo) {
				popup.add(menuItem5);
			}
			menuItem5.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "ReservationGroup");
					sa.actionPerformed(new ActionEvent(this, 0, ""));
					ReservationGroup rgr = (ReservationGroup) sa.internalFrame;
					rgr.setTabbed(1);
					rgr.getReservation("UPDATE", prenotazione + " " + id);
				}
			});

			final JMenuItem menuItem6 = new JMenuItem(MyUtility.getLanguage("Conto Gruppo"));
			if (gruppo) {
				popup.add(menuItem6);
			}
			menuItem6.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("EmitDocument group: " + prenotazione);
					MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "EmitDocument");
					sa.actionPerformed(new ActionEvent(this, 0, ""));
					EmitDocument dcm = (EmitDocument) sa.internalFrame;
					dcm.setReservation(prenotazione);
					dcm.getReservationGroup();
				}
			});

			// Evaluated once, when the menu is built, not when an item is clicked. Each row holds
			// the reservation id, the room id, and the sum of seven adult and child count columns
			// for the customer's span.
			final String[][] reserv_stanze = MyUtility.getReservationGroupSelect(
					"idreservation, idrooms, (nr_adult+nr_adult1+nr_adult2+nr_child+nr_child1+nr_child2+nr_nopaychild)",
					idcustomer, dataMin, dataMax, "idrooms");

			JMenuItem menuItem7 = new JMenuItem(MyUtility.getLanguage("Scheda Notifica Gruppo"));
			if (gruppo) {
				popup.add(menuItem7);
			}
			menuItem7.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("Scheda Notifica Group: " + prenotazione);

					// calcolo nr persone del gruppo
					int nrpersone = Integer.parseInt(reserv_stanze[0][2]);
					// Adds up column 2 across the group's rows, e.g. counts 2, 3 and 1 give 6. Row
					// 0 must exist or the first parse throws.
					for (int i = 1; i < reserv_stanze.length; i++) {
						nrpersone = nrpersone + Integer.parseInt(reserv_stanze[i][2]);
					}

					MyDesktop.SampleAction sa = MyUtility.getSampleAction("valrera", "SchedaNotificaGroup");
					sa.actionPerformed(e);
					SchedaNotificaGroup sch = (SchedaNotificaGroup) sa.internalFrame;
					sch.getDataFromExtern(reserv_stanze, "", "", nrpersone + "");
				}
			});
		}
		// Coordinates are relative to comp.
		popup.show(comp, x, y);
	}

	/***
	 * Modifica Prenotazione passato id
	 * 
	 * @param prenotazione
	 */
	public void UpdPrenotazione(int prenotazione) {
		// Builds the editor directly with a listener that does nothing, instead of going through a
		// SampleAction. Only the reservation id is passed, with no room id.
		Reservation rse = new Reservation(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		rse.setTabbed(1);
		rse.getReservation("UPDATE", prenotazione + "");
	}

	/**
	 * Returns the reservation in this room that covers the given day, or null when the query
	 * returns null. When stays overlap on that day, only the first row returned is used.
	 */
	public booking.Reservation getReservation(GregorianCalendar date) {
		String start = MyUtility.GetSqlDateFromGC(date);
		String query = "";
		if (Room.storico) {
			// The head count here sums nr_adult, nr_child and nr_paychild, a narrower set than the
			// group query in popUpMenuFunction uses.
			query = "select idreservation, startd, endd, c.sname||' '||c.name, (nr_adult+nr_child+nr_paychild), color from state s, sto_reservation r, customer c where c.idcustomer=r.idcustomer and r.idstate=s.idstate and idrooms="
					+ id + " and '" + start + "' between startd and endd";
		} else {
			query = "select idreservation, startd, endd, c.sname||' '||c.name, (nr_adult+nr_child+nr_paychild), color from state s, reservation r, customer c where c.idcustomer=r.idcustomer and r.idstate=s.idstate and idrooms="
					+ id + " and '" + start + "' between startd and endd";
		}
		booking.Reservation rs = null;
		String[][] allotRes = MyUtility.ExecuteToVector(query);
		if (allotRes != null) {
			String color = allotRes[0][5];
			if (color.equals("")) {
				color = "255,204,102";
			}

			// Reads notification ids fresh from the database instead of using
			// MyUtility.getNotificaRes() as getReservations does.
			query = "select idreservation from schedanotifica group by idreservation desc";
			String[][] notificaRes = MyUtility.ExecuteToVector(query);
			boolean notificata = false;

			// check if the reservation is present in the schedanotifica table
			if (notificaRes != null) {
				for (int i = 0; i < notificaRes.length && !notificata; i++) {
					if (allotRes[0][0].equals(notificaRes[i][0])) {
						notificata = true;
					}
				}
			}

			Color cl = MyUtility.getColore(color);
			rs = new booking.Reservation(Integer.parseInt(allotRes[0][0]), MyUtility.getGCfromString(allotRes[0][1]),
					MyUtility.getGCfromString(allotRes[0][2]), allotRes[0][3], cl, notificata);

			// The head count comes from column 4. Column 3 is stored both as the display label and
			// as the person name.
			rs.setNumPersion(Integer.parseInt(allotRes[0][4])); // number
			rs.setNamePerson(allotRes[0][3]); // sname name
		}
		return rs;
	}

}
