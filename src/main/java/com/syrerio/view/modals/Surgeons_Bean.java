/*
 * Mutable holder of one contact entry, filled through setters and made Serializable so the whole
 * object can be put into an Android Bundle. Every field is a String, which is itself Serializable,
 * so default Java serialization writes all eleven fields without custom code.
 */
package com.syrerio.view.modals;

import java.io.Serializable;

/**
 * One surgeon of the contact list; passed in Bundles.
 */
public class Surgeons_Bean implements Serializable {

	/**
	 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
	 * or retyping a field changes it, and a stream written by an older build of the class then
	 * fails to read with InvalidClassException.
	 */
	private String surgeon_id;
	private String image;
	private String name;
	private String title;
	private String business;
	private String phone_no;
	private String address;
	private String email;
	private String pin;
	private String city;
	private String about;

	public void setSurgeon_id(String surgeon_id) {
		this.surgeon_id = surgeon_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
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

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getPhone_no() {
		return phone_no;
	}

	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

}
