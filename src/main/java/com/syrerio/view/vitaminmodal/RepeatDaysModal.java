/*
 * Pairs a day's label and id, both strings that start null, with a checked flag that starts false.
 */
package com.syrerio.view.vitaminmodal;

/**
 * A week day choice of the repeat list.
 */
public class RepeatDaysModal {

	private String day;
	private String dayId;
	private boolean checked;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDayId() {
		return dayId;
	}

	public void setDayId(String dayId) {
		this.dayId = dayId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
