/*
 * Holds one group's ids, names, admin details, creation time and two counts as eight Strings set
 * through setters, with no parsing or checking.
 */
package com.syrerio.view.modals;

/**
 * A group the user belongs to (group_table row).
 */
public class MyGroupBean {

	private String groupId;
	private String groupName;
	/**
	 * The admin's id, name and email are stored as three separate Strings; nothing here keeps them
	 * matching any member record.
	 */
	private String groupAdminId;
	private String groupAdminName;
	private String groupAdminEmail;
	private String groupCreatedTime;
	/**
	 * Counts are Strings, so Integer.parseInt on a null or non-numeric value throws in the caller;
	 * the class itself never reads them as numbers.
	 */
	private String groupMemberCount;
	/**
	 * Kept apart from groupMemberCount; updating one has no effect on the other.
	 */
	private String unreadMsgCount;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupAdminId() {
		return groupAdminId;
	}

	public void setGroupAdminId(String groupAdminId) {
		this.groupAdminId = groupAdminId;
	}

	public String getGroupAdminName() {
		return groupAdminName;
	}

	public void setGroupAdminName(String groupAdminName) {
		this.groupAdminName = groupAdminName;
	}

	public String getGroupAdminEmail() {
		return groupAdminEmail;
	}

	public void setGroupAdminEmail(String groupAdminEmail) {
		this.groupAdminEmail = groupAdminEmail;
	}

	public String getGroupCreatedTime() {
		return groupCreatedTime;
	}

	public void setGroupCreatedTime(String groupCreatedTime) {
		this.groupCreatedTime = groupCreatedTime;
	}

	public String getGroupMemberCount() {
		return groupMemberCount;
	}

	public void setGroupMemberCount(String groupMemberCount) {
		this.groupMemberCount = groupMemberCount;
	}

	public String getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(String unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

}
