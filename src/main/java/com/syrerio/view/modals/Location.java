package com.syrerio.view.modals;

/**
 * A program location of the calendar filter (not android.location).
 */
public class Location {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
