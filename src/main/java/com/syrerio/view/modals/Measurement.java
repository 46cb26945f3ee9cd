/*
 * Holds one measurement entry as mutable fields with a fixed triple per body part: an int scroll,
 * a String value and a String unit type. The triple repeats for waist, right and left thigh, hips,
 * right and left bicep, chest and neck. Nothing here converts between units or keeps scroll and
 * value in step; each is set and read on its own. The entry also carries its id, its date, an int
 * marker and a float total.
 */
package com.syrerio.view.modals;

/**
 * One body measurement entry (measurement_new row): per body part the ruler position (scroll),
 * the value and its unit type; didUserUpdated marks an entry the user changed.
 */
public class Measurement {

	/**
	 * Null until set, like every String field here.
	 */
	private String measurementID;
	private String measureDate;
	/**
	 * int fields default to 0, so an entry built without setWaistScroll reads a position of 0
	 * rather than an unknown one.
	 */
	private int waistScroll;
	/**
	 * The value stays a String; a caller must parse it, and null or non-numeric text fails there,
	 * not here.
	 */
	private String waistValue;
	/**
	 * Unit type of waistValue; changing it doesn't rescale waistValue, so switching units needs
	 * both setters.
	 */
	private String waistMType;
	/**
	 * Right and left sides are separate triples; setting one never touches the other.
	 */
	private int rightThighScroll;
	private String rightThighValue;
	private String rightThighMType;
	private int leftThighScroll;
	private String leftThighValue;
	private String leftThighMType;
	private int hipsScroll;
	private String hipsValue;
	private String hipsMType;
	private int rightBicepScroll;
	private String rightBicepValue;
	private String rightBicepMType;
	private int leftBicepScroll;
	private String leftBicepValue;
	private String leftBicepMType;
	private int chestScroll;
	private String chestValue;
	private String chestMType;
	private int neckScroll;
	private String neckValue;
	private String neckMType;
	/**
	 * An int rather than a boolean, 0 by default; this class doesn't restrict it to 0 and 1.
	 */
	private int didUserUpdated;
	/**
	 * A float that starts at 0.0f and changes only through setPartTotalLost; it isn't computed
	 * from the body-part values here.
	 */
	private float partTotalLost;

	public String getMeasurementID() {
		return measurementID;
	}

	public void setMeasurementID(String measurementID) {
		this.measurementID = measurementID;
	}

	public String getMeasureDate() {
		return measureDate;
	}

	public void setMeasureDate(String measureDate) {
		this.measureDate = measureDate;
	}

	public int getWaistScroll() {
		return waistScroll;
	}

	/**
	 * Any int is stored, including negative positions; nothing bounds it to the ruler.
	 */
	public void setWaistScroll(int waistScroll) {
		this.waistScroll = waistScroll;
	}

	public String getWaistValue() {
		return waistValue;
	}

	/**
	 * Stores the reference as given, with no trimming or validation.
	 */
	public void setWaistValue(String waistValue) {
		this.waistValue = waistValue;
	}

	public String getWaistMType() {
		return waistMType;
	}

	public void setWaistMType(String waistMType) {
		this.waistMType = waistMType;
	}

	public int getRightThighScroll() {
		return rightThighScroll;
	}

	public void setRightThighScroll(int rightThighScroll) {
		this.rightThighScroll = rightThighScroll;
	}

	public String getRightThighValue() {
		return rightThighValue;
	}

	public void setRightThighValue(String rightThighValue) {
		this.rightThighValue = rightThighValue;
	}

	public String getRightThighMType() {
		return rightThighMType;
	}

	public void setRightThighMType(String rightThighMType) {
		this.rightThighMType = rightThighMType;
	}

	public int getLeftThighScroll() {
		return leftThighScroll;
	}

	public void setLeftThighScroll(int leftThighScroll) {
		this.leftThighScroll = leftThighScroll;
	}

	public String getLeftThighValue() {
		return leftThighValue;
	}

	public void setLeftThighValue(String leftThighValue) {
		this.leftThighValue = leftThighValue;
	}

	public String getLeftThighMType() {
		return leftThighMType;
	}

	public void setLeftThighMType(String leftThighMType) {
		this.leftThighMType = leftThighMType;
	}

	public int getHipsScroll() {
		return hipsScroll;
	}

	public void setHipsScroll(int hipsScroll) {
		this.hipsScroll = hipsScroll;
	}

	public String getHipsValue() {
		return hipsValue;
	}

	public void setHipsValue(String hipsValue) {
		this.hipsValue = hipsValue;
	}

	public String getHipsMType() {
		return hipsMType;
	}

	public void setHipsMType(String hipsMType) {
		this.hipsMType = hipsMType;
	}

	public int getRightBicepScroll() {
		return rightBicepScroll;
	}

	public void setRightBicepScroll(int rightBicepScroll) {
		this.rightBicepScroll = rightBicepScroll;
	}

	public String getRightBicepValue() {
		return rightBicepValue;
	}

	public void setRightBicepValue(String rightBicepValue) {
		this.rightBicepValue = rightBicepValue;
	}

	public String getRightBicepMType() {
		return rightBicepMType;
	}

	public void setRightBicepMType(String rightBicepMType) {
		this.rightBicepMType = rightBicepMType;
	}

	public int getLeftBicepScroll() {
		return leftBicepScroll;
	}

	public void setLeftBicepScroll(int leftBicepScroll) {
		this.leftBicepScroll = leftBicepScroll;
	}

	public String getLeftBicepValue() {
		return leftBicepValue;
	}

	public void setLeftBicepValue(String leftBicepValue) {
		this.leftBicepValue = leftBicepValue;
	}

	public String getLeftBicepMType() {
		return leftBicepMType;
	}

	public void setLeftBicepMType(String leftBicepMType) {
		this.leftBicepMType = leftBicepMType;
	}

	public int getChestScroll() {
		return chestScroll;
	}

	public void setChestScroll(int chestScroll) {
		this.chestScroll = chestScroll;
	}

	public String getChestValue() {
		return chestValue;
	}

	public void setChestValue(String chestValue) {
		this.chestValue = chestValue;
	}

	public String getChestMType() {
		return chestMType;
	}

	public void setChestMType(String chestMType) {
		this.chestMType = chestMType;
	}

	public int getNeckScroll() {
		return neckScroll;
	}

	public void setNeckScroll(int neckScroll) {
		this.neckScroll = neckScroll;
	}

	public String getNeckValue() {
		return neckValue;
	}

	public void setNeckValue(String neckValue) {
		this.neckValue = neckValue;
	}

	public String getNeckMType() {
		return neckMType;
	}

	public void setNeckMType(String neckMType) {
		this.neckMType = neckMType;
	}

	public int getDidUserUpdated() {
		return didUserUpdated;
	}

	/**
	 * Any int is accepted, including negatives.
	 */
	public void setDidUserUpdated(int didUserUpdated) {
		this.didUserUpdated = didUserUpdated;
	}

	public float getPartTotalLost() {
		return partTotalLost;
	}

	public void setPartTotalLost(float partTotalLost) {
		this.partTotalLost = partTotalLost;
	}

}
