/*
 * Holds one alarm's reminder id, alarm id, time and reminder type as strings: the same fields as
 * AlarmDataModal plus the type. Setters store values without checks or conversion, and every field
 * is null until set.
 */
package com.syrerio.view.vitaminmodal;

/**
 * One alarm of a water/other reminder (new_alarms table).
 */
public class NewAlarmDataBean {

	private String rem_Id;
	private String alarmId;
	private String alarmTime;
	private String alarmRemindertype;

	public String getRem_Id() {
		return rem_Id;
	}

	public void setRem_Id(String rem_Id) {
		this.rem_Id = rem_Id;
	}

	public String getAlarmId() {
		return alarmId;
	}

	public void setAlarmId(String alarmId) {
		this.alarmId = alarmId;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	public String getAlarmRemindertype() {
		return alarmRemindertype;
	}

	public void setAlarmRemindertype(String alarmRemindertype) {
		this.alarmRemindertype = alarmRemindertype;
	}

}
