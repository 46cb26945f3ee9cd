/*
 * Holds one video entry as plain mutable fields with no logic; url and urlType are kept as the
 * Strings they were given.
 */
package com.syrerio.view.modals;

/**
 * One entry of a video section; nested > 0 means it opens a sub-list.
 */
public class DynamicVideoContentSection {

	private String id;
	private String title;
	private String url;
	private String urlType;
	/**
	 * Boxed, so null until set; comparing it with an int unboxes it and throws
	 * NullPointerException on null.
	 */
	private Integer nested;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public Integer getNested() {
		return nested;
	}

	public void setNested(Integer nested) {
		this.nested = nested;
	}

}
