/*
 * Carries one group push as five Strings, filled either all at once by the five-argument
 * constructor or one by one through the setters.
 */
package com.syrerio.view.modals;

/**
 * A group push kept for the grouped notification.
 */
public class GroupNotificationBean {

	private String group_id;
	private String group_name;
	private String sender_id;
	private String sender_msg;
	private String member_name;

	/**
	 * Leaves all five fields null until the setters are called.
	 */
	public GroupNotificationBean() {
	}

	/**
	 * All five parameters are Strings, so swapping two arguments, for instance sender_id and
	 * sender_msg, still compiles and silently stores them in the wrong fields; keep the order
	 * group_id, group_name, sender_id, sender_msg, member_name.
	 */
	public GroupNotificationBean(String group_id, String group_name, String sender_id, String sender_msg, String member_name) {
		this.group_id = group_id;
		this.group_name = group_name;
		this.sender_id = sender_id;
		this.sender_msg = sender_msg;
		this.member_name = member_name;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getSender_id() {
		return sender_id;
	}

	public void setSender_id(String sender_id) {
		this.sender_id = sender_id;
	}

	public String getSender_msg() {
		return sender_msg;
	}

	public void setSender_msg(String sender_msg) {
		this.sender_msg = sender_msg;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

}
