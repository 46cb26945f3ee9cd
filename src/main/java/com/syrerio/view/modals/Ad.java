/*
 * Plain mutable holder for one ad. Each of the four fields is read and written only through its
 * getter and setter pair, with no checks, so a new instance holds null strings and position 0.
 */
package com.syrerio.view.modals;

/**
 * An ad row of the older Ad_table (see AdsTable).
 */
public class Ad {

	private String id;
	private String image;
	private String link;
	/**
	 * Nothing here limits the range, so any int the setter gets is kept.
	 */
	private int position;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
