/*
 * Groups the option lists that filter the event calendar. Each getter and setter hands back or
 * stores the very same list object, so a caller that changes a returned list changes this filter
 * too.
 */
package com.syrerio.view.modals;

import java.util.ArrayList;

/**
 * Filter choices of the event calendar: locations, venues and weight-loss plans.
 */
public class CalenderFilter {

	/**
	 * All three lists stay null until their setters run, since nothing here creates an empty list.
	 */
	private ArrayList<Location> location;
	private ArrayList<String> venue;
	private ArrayList<String> weightLossPlan;

	public ArrayList<Location> getLocation() {
		return location;
	}

	public void setLocation(ArrayList<Location> location) {
		this.location = location;
	}

	public ArrayList<String> getVenue() {
		return venue;
	}

	public void setVenue(ArrayList<String> venue) {
		this.venue = venue;
	}

	public ArrayList<String> getWeightLossPlan() {
		return weightLossPlan;
	}

	public void setWeightLossPlan(ArrayList<String> weightLossPlan) {
		this.weightLossPlan = weightLossPlan;
	}

}
