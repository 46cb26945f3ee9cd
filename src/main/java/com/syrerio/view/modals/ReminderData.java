/*
 * Plain holder of one reminder record, written and read only through setters and getters, with no
 * constructor logic. Every field, dates and status included, is a String that is stored and
 * returned unchanged, so no parsing or validation happens here.
 */
package com.syrerio.view.modals;

/**
 * One taken/skipped record of a scheduled reminder (REMINDERS_TABLE row).
 */
public class ReminderData {

	private String reminder_id;
	private String schedule_id;
	private String name;
	private String type;
	/**
	 * The three time fields keep whatever text the caller supplied; a reader that compares or
	 * sorts them has to parse them with the same format the writer used.
	 */
	private String taken_at;
	private String scheduled_date;
	private String scheduled_time;
	private String taken_status;

	public String getReminder_id() {
		return reminder_id;
	}

	public void setReminder_id(String reminder_id) {
		this.reminder_id = reminder_id;
	}

	public String getSchedule_id() {
		return schedule_id;
	}

	public void setSchedule_id(String schedule_id) {
		this.schedule_id = schedule_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTaken_at() {
		return taken_at;
	}

	public void setTaken_at(String taken_at) {
		this.taken_at = taken_at;
	}

	public String getScheduled_date() {
		return scheduled_date;
	}

	public void setScheduled_date(String scheduled_date) {
		this.scheduled_date = scheduled_date;
	}

	public String getScheduled_time() {
		return scheduled_time;
	}

	public void setScheduled_time(String scheduled_time) {
		this.scheduled_time = scheduled_time;
	}

	public String getTaken_status() {
		return taken_status;
	}

	public void setTaken_status(String taken_status) {
		this.taken_status = taken_status;
	}

}
