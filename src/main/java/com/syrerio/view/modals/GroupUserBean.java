/*
 * Holds a found user's id, name, email and profile picture as Strings set through setters, with no
 * logic.
 */
package com.syrerio.view.modals;

/**
 * A user found when adding members to a group.
 */
public class GroupUserBean {

	private String id;
	private String name;
	private String email;
	/**
	 * Null until set; it is a plain String, and nothing here loads or checks it.
	 */
	private String profilePic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getProfilePic() {
		return profilePic;
	}

	public void setProfilePic(String profilePic) {
		this.profilePic = profilePic;
	}

}
