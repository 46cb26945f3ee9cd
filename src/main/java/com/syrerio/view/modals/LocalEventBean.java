/*
 * Keeps one calendar event as eleven Strings set through setters; nothing here parses dates or
 * times, or ties eventDate and startTime to the separate date, day and time fields.
 */
package com.syrerio.view.modals;

/**
 * An event of the local calendar sync (local_event_table and the event alarms).
 */
public class LocalEventBean {

	private String id;
	private String title;
	private String description;
	private String type;
	/**
	 * eventDate and startTime are read back as Strings, in whatever format they were set in.
	 */
	private String eventDate;
	private String startTime;
	private String where;
	private String date;
	private String day;
	private String time;
	/**
	 * Null until setStage is called; its values come from callers and are not checked here.
	 */
	private String stage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEventDate() {
		return eventDate;
	}

	public void setEventDate(String eventDate) {
		this.eventDate = eventDate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

}
