package com.syrerio.view.modals;

/**
 * A language choice of the settings: display title, locale code and whether it is the active one.
 */
public class Language {

	private String title;
	private String code;
	private boolean isActive;

	public Language(String title, String code, boolean isActive) {
		this.title = title;
		this.code = code;
		this.isActive = isActive;
	}

	public String getTitle() {
		return title;
	}

	public String getCode() {
		return code;
	}

	public boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

}
