/*
 * Serializable holder for one strength log entry with six string fields: id, description, number
 * of sets, repetitions, weight per repetition and log time. The six-argument constructor takes its
 * values in the same order the fields are declared. Because all six are strings, swapping two
 * arguments still compiles.
 */
package com.syrerio.view.modals;

import java.io.Serializable;

public class Strength_LogBean implements Serializable{
	
	private String KEY_ID;
	private String KEY_DESCRIPTION;
	private String KEY_NUM_OF_SETS;
	private String KEY_REPETITION;
	private String KEY_WEIGHT_PER_REP;
	private String KEY_LOG_TIME;
	
	/**
	 * Sets each field to a fixed text label such as "Description" instead of leaving it null, so a
	 * bean built this way never has a null field. Real values must be written through the setters
	 * or passed to the other constructor.
	 */
	public Strength_LogBean() {
		KEY_ID = "id";
		KEY_DESCRIPTION = "Description";
		KEY_NUM_OF_SETS = "No_Of_Sets";
		KEY_REPETITION = "Repetition";
		KEY_WEIGHT_PER_REP = "Weight_Per_Repetition";
		KEY_LOG_TIME = "log_Time";
	}
	
	public Strength_LogBean(final String key_ID, final String key_DESCRIPTION,
			final String key_NUM_OF_SETS, final String key_REPETITION,
			final String key_WEIGHT_PER_REP, final String key_LOG_TIME) {
		super();
		this.KEY_ID = key_ID;
		this.KEY_DESCRIPTION = key_DESCRIPTION;
		this.KEY_NUM_OF_SETS = key_NUM_OF_SETS;
		this.KEY_REPETITION = key_REPETITION;
		this.KEY_WEIGHT_PER_REP = key_WEIGHT_PER_REP;
		this.KEY_LOG_TIME = key_LOG_TIME;
	}
	public String getKEY_ID() {
		return KEY_ID;
	}
	public void setKEY_ID(final String kEY_ID) {
		KEY_ID = kEY_ID;
	}
	public String getKEY_DESCRIPTION() {
		return KEY_DESCRIPTION;
	}
	public void setKEY_DESCRIPTION(final String kEY_DESCRIPTION) {
		KEY_DESCRIPTION = kEY_DESCRIPTION;
	}
	public String getKEY_NUM_OF_SETS() {
		return KEY_NUM_OF_SETS;
	}
	public void setKEY_NUM_OF_SETS(final String kEY_NUM_OF_SETS) {
		KEY_NUM_OF_SETS = kEY_NUM_OF_SETS;
	}
	public String getKEY_REPETITION() {
		return KEY_REPETITION;
	}
	public void setKEY_REPETITION(final String kEY_REPETITION) {
		KEY_REPETITION = kEY_REPETITION;
	}
	public String getKEY_WEIGHT_PER_REP() {
		return KEY_WEIGHT_PER_REP;
	}
	public void setKEY_WEIGHT_PER_REP(final String kEY_WEIGHT_PER_REP) {
		KEY_WEIGHT_PER_REP = kEY_WEIGHT_PER_REP;
	}
	public String getKEY_LOG_TIME() {
		return KEY_LOG_TIME;
	}
	public void setKEY_LOG_TIME(final String kEY_LOG_TIME) {
		KEY_LOG_TIME = kEY_LOG_TIME;
	}

}
