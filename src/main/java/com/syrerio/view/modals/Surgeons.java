/*
 * Mutable holder of one list entry, filled through setters; any field not set stays null.
 */
package com.syrerio.view.modals;

/**
 * One surgeon / team entry or content item (vitamin categories); is_pdf "1" opens pdf_url.
 */
public class Surgeons {

	private String surgeonId;
	private String name;
	private String title;
	private String about;
	private String image;
	/**
	 * pinCode is a String, so a value with leading zeros keeps them.
	 */
	private String pinCode;
	/**
	 * is_pdf is text, not a boolean: a test against "1" needs equals, and writing
	 * "1".equals(getIs_pdf()) stays false rather than throwing when the field was never set.
	 */
	private String is_pdf;
	private String pdf_url;

	public String getSurgeonId() {
		return surgeonId;
	}

	public void setSurgeonId(String surgeonId) {
		this.surgeonId = surgeonId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public String getIs_pdf() {
		return is_pdf;
	}

	public void setIs_pdf(String is_pdf) {
		this.is_pdf = is_pdf;
	}

	public String getPdf_url() {
		return pdf_url;
	}

	public void setPdf_url(String pdf_url) {
		this.pdf_url = pdf_url;
	}

}
