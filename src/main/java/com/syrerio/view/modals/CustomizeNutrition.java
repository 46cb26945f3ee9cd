/*
 * Mutable holder for one nutrition circle. The int value starts at 0, and title and type stay null
 * until their setters run.
 */
package com.syrerio.view.modals;

/**
 * One nutrition circle: its value, title and type.
 */
public class CustomizeNutrition {

	private int value;
	private String title;
	private String type;

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
