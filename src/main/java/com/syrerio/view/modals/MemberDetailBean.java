/*
 * Holds one member's identity and the day's protein, water, logged-day and step figures as eight
 * Strings set through setters; none of the figures is parsed or summed here.
 */
package com.syrerio.view.modals;

/**
 * A group member with the day's numbers shown on the member list.
 */
public class MemberDetailBean {

	private String memberID;
	private String memberName;
	private String memberEmail;
	private String memberProfilePic;
	/**
	 * Protein, water, logged day and steps stay Strings, so a caller that compares or adds them
	 * must parse each one and deal with null or non-numeric text itself.
	 */
	private String memberProtein;
	private String memberWater;
	private String memberLoggedDay;
	private String memberSteps;

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberEmail(String memberEmail) {
		this.memberEmail = memberEmail;
	}

	/**
	 * Returns null until setMemberProfilePic is called.
	 */
	public String getMemberProfilePic() {
		return memberProfilePic;
	}

	public void setMemberProfilePic(String memberProfilePic) {
		this.memberProfilePic = memberProfilePic;
	}

	public String getMemberProtein() {
		return memberProtein;
	}

	public void setMemberProtein(String memberProtein) {
		this.memberProtein = memberProtein;
	}

	public String getMemberWater() {
		return memberWater;
	}

	public void setMemberWater(String memberWater) {
		this.memberWater = memberWater;
	}

	public String getMemberLoggedDay() {
		return memberLoggedDay;
	}

	public void setMemberLoggedDay(String memberLoggedDay) {
		this.memberLoggedDay = memberLoggedDay;
	}

	public String getMemberSteps() {
		return memberSteps;
	}

	public void setMemberSteps(String memberSteps) {
		this.memberSteps = memberSteps;
	}

}
