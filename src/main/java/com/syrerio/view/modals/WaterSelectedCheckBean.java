/*
 * Holds a selected cup and unit, a checked flag and an array of cups-per-unit strings. The two
 * strings start empty rather than null, while the array starts null. getCupsPerUnit returns the
 * stored array itself rather than a copy, so changing its elements affects every holder of that
 * reference.
 */
package com.syrerio.view.modals;

public class WaterSelectedCheckBean {
	private String KEY_selected_cup = "";
	private String KEY_selected_unit = "";
	private boolean isChecked = false;
	private String[] CupsPerUnit = null;
	public String getKEY_selected_cup() {
		return KEY_selected_cup;
	}
	public void setKEY_selected_cup(final String kEY_selected_cup) {
		KEY_selected_cup = kEY_selected_cup;
	}
	public String getKEY_selected_unit() {
		return KEY_selected_unit;
	}
	public void setKEY_selected_unit(final String kEY_selected_unit) {
		KEY_selected_unit = kEY_selected_unit;
	}
	public boolean getisChecked() {
		return isChecked;
	}
	public void setisChecked(final boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String[] getCupsPerUnit() {
		return CupsPerUnit;
	}
	public void setCupsPerUnit(final String[] cupsPerUnit) {
		CupsPerUnit = cupsPerUnit;
	}
	

}
