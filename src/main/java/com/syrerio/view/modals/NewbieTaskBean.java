/*
 * Pairs a task description with a selected flag that starts false. It is Serializable, so both
 * fields travel with default Java serialization.
 */
package com.syrerio.view.modals;

import java.io.Serializable;

public class NewbieTaskBean implements Serializable{
	private String todoDescription;
	private boolean isSelected = false;
	
	public NewbieTaskBean(){
		
	}
	
	/**
	 * Sets the description through its setter and leaves the flag false.
	 */
	public NewbieTaskBean(String todoDescription) {
		super();
		setTodoDescription(todoDescription);
	}

	public String getTodoDescription() {
		return todoDescription;
	}

	public void setTodoDescription(String todoDescription) {
		this.todoDescription = todoDescription;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
