/*
 * Holder for one weight record: id, date, value, month, moving average, loss per week and
 * milestone number, all kept as strings with no parsing. Nothing here computes the moving average
 * or the weekly loss; both are stored exactly as set and are null until then. The fields are
 * package-private, so other classes in the same package can read or write them directly without
 * going through the setters.
 */
package com.syrerio.view.modals;

public class WeightNewBean {
	String weightId;
	String weightDate;
	String weightValue;
	String weightMonth;
	String weightMovingAvg;
	String lossPerWeek;
	String mileStoneNum;
	public String getLossPerWeek() {
		return lossPerWeek;
	}
	public void setLossPerWeek(final String lossPerWeek) {
		this.lossPerWeek = lossPerWeek;
	}
	public String getMileStoneNum() {
		return mileStoneNum;
	}
	public void setMileStoneNum(final String mileStoneNum) {
		this.mileStoneNum = mileStoneNum;
	}
	public String getWeightMovingAvg() {
		return weightMovingAvg;
	}
	public void setWeightMovingAvg(final String weightMovingAvg) {
		this.weightMovingAvg = weightMovingAvg;
	}
	
	public String getWeightId() {
		return weightId;
	}
	public void setWeightId(final String weightId) {
		this.weightId = weightId;
	}
	public String getWeightDate() {
		return weightDate;
	}
	public void setWeightDate(final String weightDate) {
		this.weightDate = weightDate;
	}
	public String getWeightValue() {
		return weightValue;
	}
	public void setWeightValue(final String weightValue) {
		this.weightValue = weightValue;
	}
	public String getWeightMonth() {
		return weightMonth;
	}
	public void setWeightMonth(final String weightMonth) {
		this.weightMonth = weightMonth;
	}
	
	

}
