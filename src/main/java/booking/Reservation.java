/*
 * Mutable holder for one reservation: id, start and end calendars, short description, colour and a
 * notificata flag, plus optional guest name, person count and a dragged marker. BookingPanel swaps
 * the start and end dates while a reservation is dragged, and getDays derives the length in whole
 * days from them.
 */
package booking;

import java.awt.Color;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class Reservation {

	public Reservation(int idRes, GregorianCalendar start, GregorianCalendar end, 
										String shortDesc, 
										Color color,
										boolean notificata) {
		super();
		this.start = start;
		this.end = end;
		this.shortDesc = shortDesc;
		this.color = color;
		this.id = idRes;
		this.notificata = notificata;
	}
	
	/**
	 * Stores the given calendar without copying it, so later changes to that object show here;
	 * BookingPanel passes fresh clones for this reason.
	 */
	public void setEndDate(GregorianCalendar endDr) {
		this.end = endDr;
	}

	public void setStartDate(GregorianCalendar startDr) {
		this.start = startDr;
	}

	private Color color;

	private GregorianCalendar start;
	private GregorianCalendar end;
	private String shortDesc;
	private int numPerson;
	private String namePerson;

	private int id;
	private boolean notificata;
	private boolean dragged = false;


	public Color getColor() {
		return color;
	}

	public GregorianCalendar getEnd() {
		return end;
	}
	
	public String getShortDesc() {
		return shortDesc;
	}

	public GregorianCalendar getStart() {
		return start;
	}
	
	/**
	 * The first division is on longs and truncates, then dividing by 3600.0 and rounding gives
	 * days: two full days are 172800000 ms, then 7200, then 2.0, so 2; a 23-hour day gives 3450,
	 * then 0.958, rounded to 1.
	 */
	public int getDays() {
		
		long milliDifferenza = this.getEnd().getTime().getTime() - this.getStart().getTime().getTime();
		//divido per 24000 e poi per 3600.0 (24 ore in millisecondi) e arrotondo
		double passo1 = milliDifferenza / 24000L;
		double passo2 = passo1 / 3600.0;
		long lLength = Math.round(passo2);
			
		return (int) lLength;
	}
	
	public int getId() {
		return id;
	}

	/**
	 * Calendar.MONTH counts from zero, so January prints as 0 here.
	 */
	public String toString() {
		
		String res = id + ": " + "\n";
		res = res + "start: " + start.get(Calendar.YEAR) + "."+start.get(Calendar.MONTH) + "."+start.get(Calendar.DATE) + "("+ start.getTimeInMillis() + ")" +"\n";
		res = res + "end: " + end.get(Calendar.YEAR) + "."+end.get(Calendar.MONTH) + "."+end.get(Calendar.DATE) + "("+ end.getTimeInMillis() + ")" + "\n";
		res = res + "days: " + getDays() +"\n";
		res = res + "P.S: " + getNotificata() + "\n";
		
		return res;
	}

	public String getNamePerson() {
		return namePerson;
	}
	
	public boolean getNotificata() {
		return this.notificata;
	}
	
	public void setNotificata(boolean notificata) {
		this.notificata = notificata;
	}
	
	public void setNamePerson(String namebooked) {
		this.namePerson = namebooked;
	}

	public int getNumPerson() {
		return numPerson;
	}

	public void setNumPersion(int numberPersons) {
		this.numPerson = numberPersons;
	}

	public void setShortDesc(String desc) {
		this.shortDesc = desc;
	}

	public boolean isDragged() {
		return dragged;
	}
	
	public void setDragged(boolean value){
		dragged = value;
	}
	

	
}
