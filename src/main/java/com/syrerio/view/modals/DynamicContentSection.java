/*
 * Carries one content entry as mutable fields, built either empty or from an id and a name, with
 * the rest filled by setters. is_pdf and nested are boxed Integers, so they read null until they
 * are set.
 */
package com.syrerio.view.modals;

/**
 * One entry of a program content section; nested > 0 means it opens sub-entries, is_pdf 1 means it opens a PDF.
 */
public class DynamicContentSection {

	private String id;
	private String name;
	private String content;
	private String picture;
	private String pdfName;
	private Integer is_pdf;
	private Integer nested;

	public DynamicContentSection() {
	}

	/**
	 * Only id and name are set; content, picture, pdfName, is_pdf and nested stay null, so a check
	 * such as nested > 0 on this object would throw NullPointerException when it unboxes.
	 */
	public DynamicContentSection(String id, String name) {
		this.id = id;
		this.name = name;
	}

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPdfName() {
		return pdfName;
	}

	public void setPdfName(String pdfName) {
		this.pdfName = pdfName;
	}

	public Integer getIs_pdf() {
		return is_pdf;
	}

	public void setIs_pdf(Integer is_pdf) {
		this.is_pdf = is_pdf;
	}

	public Integer getNested() {
		return nested;
	}

	public void setNested(Integer nested) {
		this.nested = nested;
	}

}
