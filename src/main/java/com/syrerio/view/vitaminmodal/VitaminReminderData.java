/*
 * Holds a vitamin reminder as plain fields: single strings for id, name, product, product type,
 * time, schedule and creation date, and lists for product ids, schedule days and schedule times.
 * Nothing is computed or checked; each setter stores its value as given.
 */
package com.syrerio.view.vitaminmodal;

import java.util.ArrayList;

/**
 * A vitamin reminder: name, products, schedule days and times.
 */
public class VitaminReminderData {

	private String reminderId;
	private String name;
	/**
	 * The single product_id and the product_ids list have separate setters, as do time and
	 * scheduleTime, and schedule and scheduleDays; nothing here keeps each pair in agreement.
	 */
	private String product_id;
	private String productType;
	private String time;
	private String schedule;
	private String reminder_created_date;
	/**
	 * The list fields are null until set. Setters keep the caller's list object and getters return
	 * that same object, so a change made through either side shows in the reminder.
	 */
	private ArrayList<String> product_ids;
	private ArrayList<String> scheduleDays;
	private ArrayList<String> scheduleTime;

	public String getReminderId() {
		return reminderId;
	}

	public void setReminderId(String reminderId) {
		this.reminderId = reminderId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getReminder_created_date() {
		return reminder_created_date;
	}

	public void setReminder_created_date(String reminder_created_date) {
		this.reminder_created_date = reminder_created_date;
	}

	public ArrayList<String> getProduct_ids() {
		return product_ids;
	}

	public void setProduct_ids(ArrayList<String> product_ids) {
		this.product_ids = product_ids;
	}

	public ArrayList<String> getScheduleDays() {
		return scheduleDays;
	}

	public void setScheduleDays(ArrayList<String> scheduleDays) {
		this.scheduleDays = scheduleDays;
	}

	public ArrayList<String> getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(ArrayList<String> scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

}
