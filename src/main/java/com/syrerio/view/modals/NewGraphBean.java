package com.syrerio.view.modals;

/**
 * One chart point for a patient: x value, y value and a date, all Strings. No constructor sets
 * them, so each stays null until its setter runs.
 */
public class NewGraphBean {

	private String dateMonthYear ;
	private String patientID;
	private String xAxisValue;
	private String yAxisPoint;
	/**
	 * @return the yAxisPoint
	 */
	public String getyAxisPoint() {
		return yAxisPoint;
	}
	/**
	 * @param yAxisPoint the yAxisPoint to set
	 */
	public void setyAxisPoint(String yAxisPoint) {
		this.yAxisPoint = yAxisPoint;
	}
	/**
	 * @return the xAxisValue
	 */
	public String getxAxisValue() {
		return xAxisValue;
	}
	/**
	 * @param xAxisValue the xAxisValue to set
	 */
	public void setxAxisValue(String xAxisValue) {
		this.xAxisValue = xAxisValue;
	}
	/**
	 * @return the patientID
	 */
	public String getPatientID() {
		return patientID;
	}
	/**
	 * @param patientID the patientID to set
	 */
	public void setPatientID(String patientID) {
		this.patientID = patientID;
	}
	/**
	 * @return the dateMonthYear
	 */
	public String getDateMonthYear() {
		return dateMonthYear;
	}
	/**
	 * @param dateMonthYear the dateMonthYear to set
	 */
	public void setDateMonthYear(String dateMonthYear) {
		this.dateMonthYear = dateMonthYear;
	}
	
	
	
}
