/*
 * Holds one alarm's reminder id, alarm id and time as plain strings, with no checks or conversion;
 * every field stays null until set.
 */
package com.syrerio.view.vitaminmodal;

/**
 * One alarm of a vitamin reminder (alarms table).
 */
public class AlarmDataModal {

	private String rem_Id;
	private String alarmId;
	private String alarmTime;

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

}
