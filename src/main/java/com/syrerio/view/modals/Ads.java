package com.syrerio.view.modals;

/**
 * One ad as the server sends it: id, image URL, link, placement type (AdsType name) and how often it shows.
 */
public class Ads {

	private int id;
	private String image;
	private String link;
	private String type;
	private String howOften;

	public Ads() {
	}

	public Ads(int id, String image, String link, String type, String howOften) {
		this.id = id;
		this.image = image;
		this.link = link;
		this.type = type;
		this.howOften = howOften;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getType() {
		return type;
	}

	public String getHowOften() {
		return howOften;
	}

}
