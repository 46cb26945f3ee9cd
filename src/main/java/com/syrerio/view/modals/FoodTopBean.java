/*
 * Collects a day's calorie and nutrient totals into one mutable object: one float per quantity,
 * plus a date String and an int counter. Nothing is summed or derived here; each value is whatever
 * the caller last set. All fields are floats, a String or an int, so default Java serialization
 * can write the whole object.
 */
package com.syrerio.view.modals;

import java.io.Serializable;

/**
 * The day's totals shown by the daily-log circles and pie charts: calories eaten (food) and burnt
 * (exercise), macro- and micronutrients, and the date they belong to. Serializable for Bundles.
 */
public class FoodTopBean implements Serializable {

	/**
	 * Starts at 0.0f, so a total that was never set reads as zero rather than as absent; a caller
	 * can't tell an unset value from a real zero.
	 */
	private float food;
	/**
	 * Kept apart from food, so any net figure has to be worked out by the caller; for example,
	 * 1800 eaten and 300 burnt give 1500.
	 */
	private float exercise;
	private float protein;
	private float carbs;
	/**
	 * Stored as its own value, not derived from carbs or fiber here; setting carbs or fiber leaves
	 * it unchanged.
	 */
	private float net_carbs;
	private float fat;
	/**
	 * The fat breakdown fields, saturated through monounsaturated, are independent of fat; nothing
	 * checks that they add up to it or stay below it.
	 */
	private float saturated;
	private float trans;
	private float polyunsaturated;
	private float monounsaturated;
	private float cholesterol;
	private float sodium;
	/**
	 * sugar, addedSugar and sugarAlcohols are separate totals; none of them is computed from
	 * another.
	 */
	private float sugar;
	private float fiber;
	private float sugarAlcohols;
	private float addedSugar;
	/**
	 * The micronutrient totals from here on follow the same pattern: one float per nutrient, 0.0f
	 * until set, with no unit conversion done in this class.
	 */
	private float calcium;
	private float iron;
	private float magnesium;
	private float potassium;
	private float folate_B9;
	private float vitaminC;
	private float retinol;
	private float betaCarotene;
	private float niacin_B3;
	private float thiamine_B1;
	private float riboflavin_B2;
	private float pantothenicAcid_B5;
	private float choline_B4;
	private float manganese;
	private float selenium;
	/**
	 * Held next to retinol and betaCarotene with no link between them; setting one leaves the
	 * others alone.
	 */
	private float vitaminA_RAE;
	private float vitaminB6;
	private float vitaminB12;
	private float phosphorus;
	private float folicAcid;
	private float copper;
	private float zinc;
	private float vitaminD;
	private float vitaminE;
	private float vitaminK;
	/**
	 * Null until set; the date is kept as a String in whatever format the caller writes, and
	 * nothing here parses it.
	 */
	private String currentDate;
	/**
	 * Plain int, 0 until set; nothing here keeps it in step with currentDate, so changing one
	 * leaves the other as it was.
	 */
	private int currentDateCounter;

	public float getFood() {
		return food;
	}

	/**
	 * Overwrites the total outright; there is no add method, so accumulating several entries means
	 * reading getFood, adding, and setting the sum back.
	 */
	public void setFood(float food) {
		this.food = food;
	}

	public float getExercise() {
		return exercise;
	}

	public void setExercise(float exercise) {
		this.exercise = exercise;
	}

	public float getProtein() {
		return protein;
	}

	public void setProtein(float protein) {
		this.protein = protein;
	}

	public float getCarbs() {
		return carbs;
	}

	public void setCarbs(float carbs) {
		this.carbs = carbs;
	}

	public float getNet_carbs() {
		return net_carbs;
	}

	public void setNet_carbs(float net_carbs) {
		this.net_carbs = net_carbs;
	}

	public float getFat() {
		return fat;
	}

	public void setFat(float fat) {
		this.fat = fat;
	}

	public float getSaturated() {
		return saturated;
	}

	public void setSaturated(float saturated) {
		this.saturated = saturated;
	}

	public float getTrans() {
		return trans;
	}

	public void setTrans(float trans) {
		this.trans = trans;
	}

	public float getPolyunsaturated() {
		return polyunsaturated;
	}

	public void setPolyunsaturated(float polyunsaturated) {
		this.polyunsaturated = polyunsaturated;
	}

	public float getMonounsaturated() {
		return monounsaturated;
	}

	public void setMonounsaturated(float monounsaturated) {
		this.monounsaturated = monounsaturated;
	}

	public float getCholesterol() {
		return cholesterol;
	}

	public void setCholesterol(float cholesterol) {
		this.cholesterol = cholesterol;
	}

	public float getSodium() {
		return sodium;
	}

	public void setSodium(float sodium) {
		this.sodium = sodium;
	}

	public float getSugar() {
		return sugar;
	}

	public void setSugar(float sugar) {
		this.sugar = sugar;
	}

	public float getFiber() {
		return fiber;
	}

	public void setFiber(float fiber) {
		this.fiber = fiber;
	}

	public float getSugarAlcohols() {
		return sugarAlcohols;
	}

	public void setSugarAlcohols(float sugarAlcohols) {
		this.sugarAlcohols = sugarAlcohols;
	}

	public float getAddedSugar() {
		return addedSugar;
	}

	public void setAddedSugar(float addedSugar) {
		this.addedSugar = addedSugar;
	}

	public float getCalcium() {
		return calcium;
	}

	public void setCalcium(float calcium) {
		this.calcium = calcium;
	}

	public float getIron() {
		return iron;
	}

	public void setIron(float iron) {
		this.iron = iron;
	}

	public float getMagnesium() {
		return magnesium;
	}

	public void setMagnesium(float magnesium) {
		this.magnesium = magnesium;
	}

	public float getPotassium() {
		return potassium;
	}

	public void setPotassium(float potassium) {
		this.potassium = potassium;
	}

	public float getFolate_B9() {
		return folate_B9;
	}

	public void setFolate_B9(float folate_B9) {
		this.folate_B9 = folate_B9;
	}

	public float getVitaminC() {
		return vitaminC;
	}

	public void setVitaminC(float vitaminC) {
		this.vitaminC = vitaminC;
	}

	public float getRetinol() {
		return retinol;
	}

	public void setRetinol(float retinol) {
		this.retinol = retinol;
	}

	public float getBetaCarotene() {
		return betaCarotene;
	}

	public void setBetaCarotene(float betaCarotene) {
		this.betaCarotene = betaCarotene;
	}

	public float getNiacin_B3() {
		return niacin_B3;
	}

	public void setNiacin_B3(float niacin_B3) {
		this.niacin_B3 = niacin_B3;
	}

	public float getThiamine_B1() {
		return thiamine_B1;
	}

	public void setThiamine_B1(float thiamine_B1) {
		this.thiamine_B1 = thiamine_B1;
	}

	public float getRiboflavin_B2() {
		return riboflavin_B2;
	}

	public void setRiboflavin_B2(float riboflavin_B2) {
		this.riboflavin_B2 = riboflavin_B2;
	}

	public float getPantothenicAcid_B5() {
		return pantothenicAcid_B5;
	}

	public void setPantothenicAcid_B5(float pantothenicAcid_B5) {
		this.pantothenicAcid_B5 = pantothenicAcid_B5;
	}

	public float getCholine_B4() {
		return choline_B4;
	}

	public void setCholine_B4(float choline_B4) {
		this.choline_B4 = choline_B4;
	}

	public float getManganese() {
		return manganese;
	}

	public void setManganese(float manganese) {
		this.manganese = manganese;
	}

	public float getSelenium() {
		return selenium;
	}

	public void setSelenium(float selenium) {
		this.selenium = selenium;
	}

	public float getVitaminA_RAE() {
		return vitaminA_RAE;
	}

	public void setVitaminA_RAE(float vitaminA_RAE) {
		this.vitaminA_RAE = vitaminA_RAE;
	}

	public float getVitaminB6() {
		return vitaminB6;
	}

	public void setVitaminB6(float vitaminB6) {
		this.vitaminB6 = vitaminB6;
	}

	public float getVitaminB12() {
		return vitaminB12;
	}

	public void setVitaminB12(float vitaminB12) {
		this.vitaminB12 = vitaminB12;
	}

	public float getPhosphorus() {
		return phosphorus;
	}

	public void setPhosphorus(float phosphorus) {
		this.phosphorus = phosphorus;
	}

	public float getFolicAcid() {
		return folicAcid;
	}

	public void setFolicAcid(float folicAcid) {
		this.folicAcid = folicAcid;
	}

	public float getCopper() {
		return copper;
	}

	public void setCopper(float copper) {
		this.copper = copper;
	}

	public float getZinc() {
		return zinc;
	}

	public void setZinc(float zinc) {
		this.zinc = zinc;
	}

	public float getVitaminD() {
		return vitaminD;
	}

	public void setVitaminD(float vitaminD) {
		this.vitaminD = vitaminD;
	}

	public float getVitaminE() {
		return vitaminE;
	}

	public void setVitaminE(float vitaminE) {
		this.vitaminE = vitaminE;
	}

	public float getVitaminK() {
		return vitaminK;
	}

	public void setVitaminK(float vitaminK) {
		this.vitaminK = vitaminK;
	}

	/**
	 * Returns the stored reference as is; null if setCurrentDate was never called.
	 */
	public String getCurrentDate() {
		return currentDate;
	}

	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	/**
	 * Returns 0 until setCurrentDateCounter is called, since an int field can't be null.
	 */
	public int getCurrentDateCounter() {
		return currentDateCounter;
	}

	public void setCurrentDateCounter(int currentDateCounter) {
		this.currentDateCounter = currentDateCounter;
	}

}
