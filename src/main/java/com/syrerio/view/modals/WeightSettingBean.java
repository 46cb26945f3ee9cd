/*
 * Holder for weight settings: weight id, modified date, percent complete, splitGoalType,
 * mileStoneNumber, alignRoundNum and animateOption, all strings. No field is initialised, so each
 * getter returns null until its setter runs. Values such as percentComplete are stored as given,
 * with no parsing or range check. As in WeightNewBean, the fields are package-private and can be
 * reached directly from the same package.
 */
package com.syrerio.view.modals;

public class WeightSettingBean {
	String weightId;
	String modifiedDate,percentComplete;
	String splitGoalType;
	String mileStoneNumber;
	String alignRoundNum;
	String animateOption;
	
	
	public String getPercentComplete() {
		return percentComplete;
	}
	public void setPercentComplete(final String percentComplete) {
		this.percentComplete = percentComplete;
	}
	public String getWeightId() {
		return weightId;
	}
	public void setWeightId(final String weightId) {
		this.weightId = weightId;
	}
	public String getModifiedDate() {
		return modifiedDate;
	}
	public void setModifiedDate(final String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	public String getSplitGoalType() {
		return splitGoalType;
	}
	public void setSplitGoalType(final String splitGoalType) {
		this.splitGoalType = splitGoalType;
	}
	public String getMileStoneNumber() {
		return mileStoneNumber;
	}
	public void setMileStoneNumber(final String mileStoneNumber) {
		this.mileStoneNumber = mileStoneNumber;
	}
	public String getAlignRoundNum() {
		return alignRoundNum;
	}
	public void setAlignRoundNum(final String alignRoundNum) {
		this.alignRoundNum = alignRoundNum;
	}
	public String getAnimateOption() {
		return animateOption;
	}
	public void setAnimateOption(final String animateOption) {
		this.animateOption = animateOption;
	}
	
	

}
