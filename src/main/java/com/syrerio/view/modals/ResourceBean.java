package com.syrerio.view.modals;

/**
 * A titled link (resources, forums) or a push message with its date; programInvite marks a program invitation.
 */
public class ResourceBean {

	private String title;
	private String link;
	private String id;
	private boolean programInvite;

	public ResourceBean(String title, String link) {
		this.title = title;
		this.link = link;
	}

	public ResourceBean(String title, String link, String id) {
		this.title = title;
		this.link = link;
		this.id = id;
	}

	public ResourceBean(String title, String link, String id, boolean programInvite) {
		this.title = title;
		this.link = link;
		this.id = id;
		this.programInvite = programInvite;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}

	public String getId() {
		return id;
	}

	public boolean isProgramInvite() {
		return programInvite;
	}

}
