/*
 * Holds one reminder's schedule ID, name, date, time, completion flag, type and server ID as
 * strings. There is no constructor, so every field stays null until its setter runs, and clone
 * gives a field-by-field copy.
 */
package com.syrerio.view.modals;

public class NewFoodShowReminderBean implements Cloneable {

	private String reminderScheduleId;
	private String reminderName;
	private String reminderDate;
	private String reminderTime;
	/**
	 * Completion is kept as text rather than a boolean, so callers compare strings to read it.
	 */
	private String isReminderComplete;
	private String reminderType;
	private String server_id;

	public String getReminderType() {
		return reminderType;
	}

	public void setReminderType(String reminderType) {
		this.reminderType = reminderType;
	}

	/**
	 * Uses Object.clone, which copies each field reference. All fields are immutable Strings, so a
	 * later setter call on the copy never shows in the original. Callers must cast the returned
	 * Object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public String getIsReminderComplete() {
		return isReminderComplete;
	}

	public void setIsReminderComplete(String isReminderComplete) {
		this.isReminderComplete = isReminderComplete;
	}

	public String getReminderTime() {
		return reminderTime;
	}

	public void setReminderTime(String reminderTime) {
		this.reminderTime = reminderTime;
	}

	public String getReminderName() {
		return reminderName;
	}

	public void setReminderName(String reminderName) {
		this.reminderName = reminderName;
	}

	public String getReminderDate() {
		return reminderDate;
	}

	public void setReminderDate(String reminderDate) {
		this.reminderDate = reminderDate;
	}

	public String getReminderScheduleId() {
		return reminderScheduleId;
	}

	public void setReminderScheduleId(String reminderScheduleId) {
		this.reminderScheduleId = reminderScheduleId;
	}

	public String getServer_id() {
		return server_id;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

}
