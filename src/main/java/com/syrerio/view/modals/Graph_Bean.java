/*
 * Holds one chart point's weight, month and date as Strings plus an editable flag, with no
 * conversion between them.
 */
package com.syrerio.view.modals;

/**
 * One weight point of the weight chart.
 */
public class Graph_Bean {

	private String weight;
	private String month;
	private String date;
	/**
	 * Defaults to false, so a point is read as not editable unless setEditable(true) is called.
	 */
	private boolean editable;

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

}
