package com.syrerio.view.modals;

/**
 * One home-screen circle of the customize list: its title and whether it is shown.
 */
public class CustomizeBean {

	private String menuTitle;
	private boolean menuChecked;

	public String getMenuTitle() {
		return menuTitle;
	}

	public void setMenuTitle(String menuTitle) {
		this.menuTitle = menuTitle;
	}

	public boolean isMenuChecked() {
		return menuChecked;
	}

	public void setMenuChecked(boolean menuChecked) {
		this.menuChecked = menuChecked;
	}

}
