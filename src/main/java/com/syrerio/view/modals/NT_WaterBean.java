/*
 * Carries one record made of an item ID, twelve numbered slots w0 to w11 and a date, all held as
 * strings with a getter and setter per field. It can be built empty, with every field set to an
 * empty string, or filled from fourteen positional arguments. Nothing is parsed or validated.
 */
package com.syrerio.view.modals;

public class NT_WaterBean {
	/**
	 * The twelve slots are separate fields rather than an array, so code that walks them must call
	 * each numbered getter in turn.
	 */
	private String KEY_itemID,KEY_w0,KEY_w1,KEY_w2,KEY_w3,KEY_w4,KEY_w5,KEY_w6,KEY_w7,KEY_w8,KEY_w9,KEY_w10,KEY_w11,KEY_date;
	
	/**
	 * Starts every field as an empty string instead of null, so getters on a fresh instance never
	 * return null.
	 */
	public NT_WaterBean(){
		this.KEY_itemID ="";
		this.KEY_w0 ="";
		this.KEY_w1 ="";
		this.KEY_w2 ="";
		this.KEY_w3 ="";
		this.KEY_w4 ="";
		this.KEY_w5 ="";
		this.KEY_w6 ="";
		this.KEY_w7 ="";
		this.KEY_w8 ="";
		this.KEY_w9 ="";
		this.KEY_w10 ="";
		this.KEY_w11 ="";
		this.KEY_date ="";
	}

	/**
	 * Arguments map by position: the item ID is first, then w0 through w11 in order, and the date
	 * is the fourteenth.
	 */
	public NT_WaterBean(String itemID,String w0,String w1,String w2,String w3,String w4,String w5,String w6,String w7,String w8,String w9,String w10,String w11,String date){
		this.KEY_itemID =itemID;
		this.KEY_w0 =w0;
		this.KEY_w1 =w1;
		this.KEY_w2 =w2;
		this.KEY_w3 =w3;
		this.KEY_w4 =w4;
		this.KEY_w5 =w5;
		this.KEY_w6 =w6;
		this.KEY_w7 =w7;
		this.KEY_w8 =w8;
		this.KEY_w9 =w9;
		this.KEY_w10 =w10;
		this.KEY_w11 =w11;
		this.KEY_date =date;
	}

	public String getKEY_itemID() {
		return KEY_itemID;
	}

	public void setKEY_itemID(String KEY_itemID) {
		this.KEY_itemID = KEY_itemID;
	}

	public String getKEY_w0() {
		return KEY_w0;
	}

	public void setKEY_w0(String KEY_w0) {
		this.KEY_w0 = KEY_w0;
	}

	public String getKEY_w1() {
		return KEY_w1;
	}

	public void setKEY_w1(String KEY_w1) {
		this.KEY_w1 = KEY_w1;
	}

	public String getKEY_w2() {
		return KEY_w2;
	}

	public void setKEY_w2(String KEY_w2) {
		this.KEY_w2 = KEY_w2;
	}

	public String getKEY_w3() {
		return KEY_w3;
	}

	public void setKEY_w3(String KEY_w3) {
		this.KEY_w3 = KEY_w3;
	}

	public String getKEY_w4() {
		return KEY_w4;
	}

	public void setKEY_w4(String KEY_w4) {
		this.KEY_w4 = KEY_w4;
	}

	public String getKEY_w5() {
		return KEY_w5;
	}

	public void setKEY_w5(String KEY_w5) {
		this.KEY_w5 = KEY_w5;
	}

	public String getKEY_w6() {
		return KEY_w6;
	}

	public void setKEY_w6(String KEY_w6) {
		this.KEY_w6 = KEY_w6;
	}

	public String getKEY_w7() {
		return KEY_w7;
	}

	public void setKEY_w7(String KEY_w7) {
		this.KEY_w7 = KEY_w7;
	}

	public String getKEY_w8() {
		return KEY_w8;
	}

	public void setKEY_w8(String KEY_w8) {
		this.KEY_w8 = KEY_w8;
	}

	public String getKEY_w9() {
		return KEY_w9;
	}

	public void setKEY_w9(String KEY_w9) {
		this.KEY_w9 = KEY_w9;
	}

	public String getKEY_w10() {
		return KEY_w10;
	}

	public void setKEY_w10(String KEY_w10) {
		this.KEY_w10 = KEY_w10;
	}

	public String getKEY_w11() {
		return KEY_w11;
	}

	public void setKEY_w11(String KEY_w11) {
		this.KEY_w11 = KEY_w11;
	}

	public String getKEY_date() {
		return KEY_date;
	}

	public void setKEY_date(String KEY_date) {
		this.KEY_date = KEY_date;
	}
}
