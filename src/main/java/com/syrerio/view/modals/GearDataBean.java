/*
 * Keeps a device's step and calorie figures for three periods, plus the last sync time, all as
 * Strings, with no arithmetic or checks between them. The week's total isn't derived from today's
 * here, so each of the seven values is set and read on its own. A caller that needs numbers must
 * parse them, and a null or non-numeric String fails at that point.
 */
package com.syrerio.view.modals;

import java.io.Serializable;

/**
 * Steps and calories of a fitness device for today, the week and the month, with the last sync date.
 */
public class GearDataBean implements Serializable {

	/**
	 * Null until set; kept as the String it was given, with no date parsing.
	 */
	private String lastSyncDate;
	private String todaySteps;
	private String todayCalories;
	private String weeklySteps;
	private String weeklyCalories;
	private String monthlySteps;
	private String monthlyCalories;

	public String getLastSyncDate() {
		return lastSyncDate;
	}

	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	public String getTodaySteps() {
		return todaySteps;
	}

	public void setTodaySteps(String todaySteps) {
		this.todaySteps = todaySteps;
	}

	public String getTodayCalories() {
		return todayCalories;
	}

	public void setTodayCalories(String todayCalories) {
		this.todayCalories = todayCalories;
	}

	public String getWeeklySteps() {
		return weeklySteps;
	}

	public void setWeeklySteps(String weeklySteps) {
		this.weeklySteps = weeklySteps;
	}

	public String getWeeklyCalories() {
		return weeklyCalories;
	}

	public void setWeeklyCalories(String weeklyCalories) {
		this.weeklyCalories = weeklyCalories;
	}

	public String getMonthlySteps() {
		return monthlySteps;
	}

	public void setMonthlySteps(String monthlySteps) {
		this.monthlySteps = monthlySteps;
	}

	public String getMonthlyCalories() {
		return monthlyCalories;
	}

	public void setMonthlyCalories(String monthlyCalories) {
		this.monthlyCalories = monthlyCalories;
	}

}
