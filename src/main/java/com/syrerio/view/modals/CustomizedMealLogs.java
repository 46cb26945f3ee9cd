/*
 * Holds one meal section's row as plain mutable fields; every value arrives through a setter and
 * nothing is computed or checked here, so value and percentage stay in whatever String form the
 * caller supplied.
 */
package com.syrerio.view.modals;

/**
 * Per meal section totals of a day: title, archived flag, value and share in percent.
 */
public class CustomizedMealLogs {

	private String id;
	private String title;
	/**
	 * Boxed Integer, so it is null until set; unboxing it into an int would throw
	 * NullPointerException.
	 */
	private Integer isArchived;
	private String value;
	private String percentage;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getIsArchived() {
		return isArchived;
	}

	public void setIsArchived(Integer isArchived) {
		this.isArchived = isArchived;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

}
