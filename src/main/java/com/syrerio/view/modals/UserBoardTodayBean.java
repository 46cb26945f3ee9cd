/*
 * Mutable holder of one leaderboard row, filled through setters. Steps, goals, calories and weight
 * are kept as Strings exactly as received, so any progress ratio has to parse them first and cope
 * with null or non-numeric text; for example step "4000" against stepgoal "8000" only becomes 0.5
 * after both are parsed.
 */
package com.syrerio.view.modals;

/**
 * A row of the fitness leaderboard.
 */
public class UserBoardTodayBean {

	private String username;
	private String userimage;
	private String step;
	private String stepgoal;
	private String calories;
	private String caloriesgoal;
	private String weight;
	private String improve;
	/**
	 * last_sync is stored as text, and no format is enforced here.
	 */
	private String last_sync;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserimage() {
		return userimage;
	}

	public void setUserimage(String userimage) {
		this.userimage = userimage;
	}

	public String getStep() {
		return step;
	}

	public void setStep(String step) {
		this.step = step;
	}

	public String getStepgoal() {
		return stepgoal;
	}

	public void setStepgoal(String stepgoal) {
		this.stepgoal = stepgoal;
	}

	public String getCalories() {
		return calories;
	}

	public void setCalories(String calories) {
		this.calories = calories;
	}

	public String getCaloriesgoal() {
		return caloriesgoal;
	}

	public void setCaloriesgoal(String caloriesgoal) {
		this.caloriesgoal = caloriesgoal;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setImprove(String improve) {
		this.improve = improve;
	}

	public String getLast_sync() {
		return last_sync;
	}

	public void setLast_sync(String last_sync) {
		this.last_sync = last_sync;
	}

}
