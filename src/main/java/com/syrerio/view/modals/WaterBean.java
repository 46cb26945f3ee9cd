/*
 * Holder for one water-intake entry: item id, selected cup, selected unit, total and date, all
 * strings. There is no empty constructor, so an instance always starts with whatever values the
 * caller passed, nulls included; the setters can change each value afterwards.
 */
package com.syrerio.view.modals;

public class WaterBean {

	private String KEY_itemID;
	private String KEY_selected_cup;
	private String KEY_selected_unit;
	private String KEY_total;
	private String KEY_date;
	
	/**
	 * Argument order matters: all five parameters are strings, so swapping any two compiles
	 * without error and stores the values in the wrong fields.
	 */
	public WaterBean(final String itmID, final String selected_cup, final String selected_unit, final String total, final String date) {
		KEY_itemID = itmID;
		KEY_selected_cup = selected_cup;
		KEY_selected_unit = selected_unit;
		KEY_total = total;
		KEY_date = date;
	}
	
	public String getKEY_itemID() {
		return KEY_itemID;
	}
	public void setKEY_itemID(final String kEY_itemID) {
		KEY_itemID = kEY_itemID;
	}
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
	public String getKEY_total() {
		return KEY_total;
	}
	public void setKEY_total(final String kEY_total) {
		KEY_total = kEY_total;
	}
	public String getKEY_date() {
		return KEY_date;
	}
	public void setKEY_date(final String kEY_date) {
		KEY_date = kEY_date;
	}
	
	

}
