package com.syrerio.view.modals;

/**
 * One journal entry (journal_table row). image holds a comma-separated list of file names.
 */
public class JournalBean implements Cloneable {

	private String id;
	private String message;
	private String image;
	private String date;
	private String hungerCount;
	private String happyCount;
	private String bowel_count;
	private boolean editable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getHungerCount() {
		return hungerCount;
	}

	public void setHungerCount(String hungerCount) {
		this.hungerCount = hungerCount;
	}

	public String getHappyCount() {
		return happyCount;
	}

	public void setHappyCount(String happyCount) {
		this.happyCount = happyCount;
	}

	public String getBowel_count() {
		return bowel_count;
	}

	public void setBowel_count(String bowel_count) {
		this.bowel_count = bowel_count;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * super.clone() copies the fields shallowly, which is enough because every field is a String
	 * or a primitive.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
