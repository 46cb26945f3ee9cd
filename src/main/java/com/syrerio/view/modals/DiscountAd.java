/*
 * Stores the ad's settings through setters alone; isActive starts false and howOften starts 0
 * until set, while id, text and link start null.
 */
package com.syrerio.view.modals;

/**
 * The discount ad kept in preferences.
 */
public class DiscountAd {

	private String id;
	private String text;
	private String link;
	private boolean isActive;
	private int howOften;

	public void setId(String id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void setHowOften(int howOften) {
		this.howOften = howOften;
	}

}
