/*
 * Plain holder for one record that pairs a date with steps and calories-burned values, all kept as
 * strings with no parsing or validation; each field is null until its setter is called.
 */
package com.syrerio.view.modals;

public class StepCaloriesData {
	private String ID;
	private String date;
	private String stepsData;
	private String caloriesBurnData;

	public String getDate() {
		return date;
	}

	public void setDate(final String date) {
		this.date = date;
	}

	public String getCaloriesBurnData() {
		return caloriesBurnData;
	}

	public void setCaloriesBurnData(final String caloriesBurnData) {
		this.caloriesBurnData = caloriesBurnData;
	}

	public String getID() {
		return ID;
	}

	public void setID(final String iD) {
		ID = iD;
	}

	public String getStepsData() {
		return stepsData;
	}

	public void setStepsData(final String stepsData) {
		this.stepsData = stepsData;
	}
	
	

}
