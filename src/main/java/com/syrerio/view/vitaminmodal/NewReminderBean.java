package com.syrerio.view.vitaminmodal;

/**
 * A water/other reminder (new_reminder_table row): name, type, times and week days.
 */
public class NewReminderBean implements Cloneable {

	private String reminderId;
	private String name;
	private String reminderType;
	private String time;
	private String schedule;

	public String getReminderId() {
		return reminderId;
	}

	public void setReminderId(String reminderId) {
		this.reminderId = reminderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReminderType() {
		return reminderType;
	}

	public void setReminderType(String reminderType) {
		this.reminderType = reminderType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	/**
	 * super.clone() copies the fields shallowly, which is enough because every field is a String
	 * or a primitive.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
