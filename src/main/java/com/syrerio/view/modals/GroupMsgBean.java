/*
 * Holds one chat message as seven Strings set one by one; the group, the sender's id, name and
 * image, and the message's own id and time sit side by side, and nothing checks any link between
 * them.
 */
package com.syrerio.view.modals;

/**
 * One chat message of an accountability group.
 */
public class GroupMsgBean {

	private String groupID;
	private String message;
	private String senderMemberId;
	private String senderMemberName;
	private String senderMemberImage;
	private String msgID;
	/**
	 * Kept as a String; ordering messages by time needs the caller to parse it, because nothing
	 * here compares or parses it.
	 */
	private String dateTime;

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSenderMemberId() {
		return senderMemberId;
	}

	public void setSenderMemberId(String senderMemberId) {
		this.senderMemberId = senderMemberId;
	}

	public String getSenderMemberName() {
		return senderMemberName;
	}

	public void setSenderMemberName(String senderMemberName) {
		this.senderMemberName = senderMemberName;
	}

	public String getSenderMemberImage() {
		return senderMemberImage;
	}

	public void setSenderMemberImage(String senderMemberImage) {
		this.senderMemberImage = senderMemberImage;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

}
