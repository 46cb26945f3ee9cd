/*
 * Serializable holder for a reminder's name, creation date and status, all strings. The empty
 * constructor leaves every field null, so each one must be filled through its setter.
 */
package com.syrerio.view.modals;

import java.io.Serializable;

public class TespoReminder implements  
Serializable{
	private String reminder_created_date;
	private String reminder_name;
	private String status;
	
	public TespoReminder() {
	}
	
	
	public void setReminder_created_date(final String reminder_created_date) {
		this.reminder_created_date = reminder_created_date;
	}
	public String getReminder_created_date() {
		return reminder_created_date;
	}
	public void setReminder_name(final String reminder_name) {
		this.reminder_name = reminder_name;
	}
	public String getReminder_name() {
		return reminder_name;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(final String status) {
		this.status = status;
	}

}
