package com.syrerio.view.modals;

/**
 * Every field, the repeat count included, is a String, so callers parse it themselves.
 */
public class NT_SearchBean {
	private String id;
	private String item_id;
	private String item_name;
	private String nf_date;
	private String repeatCount;
	
	/**
	 * All five arguments are Strings, so passing them in the wrong order still compiles. id is the
	 * row id (null lets SQLite assign one).
	 */
	public NT_SearchBean(final String id, final String itemId, final String name, final String date, final String repeat) {
		this.id = id;
		item_id = itemId;
		item_name = name;
		nf_date = date;
		repeatCount = repeat;
	}
	
	public String getId() {
		return id;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(final String item_id) {
		this.item_id = item_id;
	}
	public String getItem_name() {
		return item_name;
	}
	public void setItem_name(final String item_name) {
		this.item_name = item_name;
	}
	public String getNf_date() {
		return nf_date;
	}
	public void setNf_date(final String nf_date) {
		this.nf_date = nf_date;
	}

	public String getRepeatCount() {
		return repeatCount;
	}

	public void setRepeatCount(final String repeatCount) {
		this.repeatCount = repeatCount;
	}
}
