/*
 * Mutable holder for one calendar event: nine text fields and an int length. Each setter stores
 * its argument as given, so a field keeps its "" default only until a setter is called.
 */
package com.syrerio.view.modals;

/**
 * One program event of the calendar. Texts default to "" because the adapter calls isEmpty on them.
 */
public class Calendar_Bean {

	/**
	 * Passing null to a setter replaces the "" default, and that getter then returns null, so the
	 * isEmpty guarantee holds only while callers pass non-null text.
	 */
	private String id = "";
	private String time = "";
	private String title = "";
	private String day = "";
	private String date = "";
	private String where = "";
	private String eventDate = "";
	private String description = "";
	private String hostedBy = "";
	/**
	 * Primitive int, so it is 0 until setLength is called, and no getter exposes it here.
	 */
	private int length;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public String getEventDate() {
		return eventDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHostedBy() {
		return hostedBy;
	}

	public void setHostedBy(String hostedBy) {
		this.hostedBy = hostedBy;
	}

	public void setLength(int length) {
		this.length = length;
	}

}
