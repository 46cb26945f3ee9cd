/*
 * Carries one contact's details in sixteen fields, fifteen of them Strings and one an int. Because
 * it implements Serializable and every field is a String or an int, the whole object can be put
 * into a Bundle without extra code. Each setter stores its argument unchanged, and no method
 * checks or formats a value.
 */
package com.syrerio.view.modals;

import java.io.Serializable;

/**
 * One contact (team member or menu entry) of the contact screens; passed in Bundles.
 */
public class Contact_John_Bean implements Serializable {

	private String image;
	private String first_name;
	/**
	 * Kept apart from first_name and last_name, and no method here joins or splits them, so
	 * callers pick which one to show.
	 */
	private String name;
	private String last_name;
	private String title;
	private String business;
	private String phone_no;
	private String address;
	private String city;
	/**
	 * Held as a String, so any leading zeros are kept as given.
	 */
	private String pin;
	private String email;
	private String about;
	private String menuName;
	private String surgeon_id;
	/**
	 * Primitive int, so it is 0 until setLength is called, and no getter exposes it here.
	 */
	private int length;
	/**
	 * Held as a String rather than a boolean, so whatever text the setter receives is kept as is;
	 * it is null until set.
	 */
	private String isSubMenuAvailable;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getSurgeon_id() {
		return surgeon_id;
	}

	public void setSurgeon_id(String surgeon_id) {
		this.surgeon_id = surgeon_id;
	}

	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * These accessor names keep the field's lowercase "is" right after get and set, so callers
	 * must use getisSubMenuAvailable and setisSubMenuAvailable exactly as written.
	 */
	public String getisSubMenuAvailable() {
		return isSubMenuAvailable;
	}

	public void setisSubMenuAvailable(String isSubMenuAvailable) {
		this.isSubMenuAvailable = isSubMenuAvailable;
	}

}
