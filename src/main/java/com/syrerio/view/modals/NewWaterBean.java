/*
 * Holds one water record: an item ID, a selected cup, a selected unit, a total, a date and
 * thirty-six numbered slots oz1 to oz36, all as strings. Two constructors fill it by position. The
 * short one sets only the five header fields, oz1 to oz8, oz24 and oz36, while the full one sets
 * every slot. Each field then has a plain getter and setter. Nothing is summed, parsed or checked,
 * so the total is whatever the caller passed and is not derived from the slots.
 */
package com.syrerio.view.modals;

public class NewWaterBean {
	/**
	 * Both constructors take the header values first, in this declared order: item ID, cup, unit,
	 * total, date.
	 */
	private String KEY_itemID, KEY_selected_cup,KEY_selected_unit,KEY_total,KEY_date;
	/**
	 * oz24 and oz36 are declared right after oz8 because the short constructor fills exactly oz1
	 * to oz8 plus these two. The remaining slots are set only by the full constructor or by
	 * setters.
	 */
	private String KEY_oz1,KEY_oz2,KEY_oz3,KEY_oz4,KEY_oz5,KEY_oz6,KEY_oz7,KEY_oz8,KEY_oz24,KEY_oz36,KEY_oz9,KEY_oz10,KEY_oz11,KEY_oz12,KEY_oz13,KEY_oz14,KEY_oz15,KEY_oz16,KEY_oz17,KEY_oz18,KEY_oz19,KEY_oz20,KEY_oz21,KEY_oz22,KEY_oz23,KEY_oz25,KEY_oz26,KEY_oz27,KEY_oz28,KEY_oz29,KEY_oz30,KEY_oz31,KEY_oz32,KEY_oz33,KEY_oz34,KEY_oz35;
	
	/**
	 * Takes fifteen arguments: the five header values, then eight values for oz1 to oz8, then one
	 * for oz24 and one for oz36. Parameter numbers do not follow field numbers, so only position
	 * counts. For example, the thirteenth argument fills oz8 and the fourteenth fills oz24.
	 */
	public NewWaterBean(String pass13, String pass14, String pass15,String pass11,String pass12,String pass1,String pass2,String pass3,String pass4,String pass5,String pass6,String pass7,String pass8,String pass9,String pass10){
		
		// Slots with no matching argument are set to empty strings rather than left null, so every
		// getter returns a non-null value on an instance built this way.
		KEY_oz9 ="";
		KEY_oz10 ="";
		KEY_oz11 ="";
		KEY_oz12 ="";
		KEY_oz13 ="";
		KEY_oz14 ="";
		KEY_oz15 ="";
		KEY_oz16 ="";
		KEY_oz17 ="";
		KEY_oz18 ="";
		KEY_oz19 ="";
		KEY_oz20 ="";
		KEY_oz21 ="";
		KEY_oz22 ="";
		KEY_oz23 ="";
		KEY_oz25 ="";
		KEY_oz26 ="";
		KEY_oz27 ="";
		KEY_oz28 ="";
		KEY_oz29 ="";
		KEY_oz30 ="";
		KEY_oz31 ="";
		KEY_oz32 ="";
		KEY_oz33 ="";
		KEY_oz34 ="";
		KEY_oz35 ="";
		
		// pass13, pass14, pass15, pass11 and pass12 are argument positions one to five, and they
		// go to item ID, cup, unit, total and date.
		KEY_itemID =pass13;
		KEY_selected_cup =pass14;
		KEY_selected_unit =pass15;
		KEY_total =pass11;
		KEY_date =pass12;
		KEY_oz1 =pass1;
		KEY_oz2 =pass2;
		KEY_oz3 =pass3;
		KEY_oz4 =pass4;
		KEY_oz5 =pass5;
		KEY_oz6 =pass6;
		KEY_oz7 =pass7;
		KEY_oz8 =pass8;
		// The last two arguments skip the middle slots and land in oz24 and oz36.
		KEY_oz24 =pass9;
		KEY_oz36 =pass10;
	}
	
    /**
     * Takes forty-one arguments: the five header values followed by oz1 to oz36 strictly in slot
     * order, so the argument at position 5 + n fills oz n. For example, the twenty-ninth argument
     * (pass9) fills oz24 and the forty-first (pass10) fills oz36. These are the same parameter
     * names the short constructor uses for those slots.
     */
    public NewWaterBean(String pass13, String pass14, String pass15,String pass11,String pass12,String pass1,String pass2,String pass3,String pass4,String pass5,String pass6,String pass7,String pass8,String pass16,String pass17,String pass18,String pass19,String pass20,String pass21,String pass22,String pass23,String pass24,String pass25,String pass26,String pass27,String pass28,String pass29,String pass30,String pass9,String pass31,String pass32,String pass33,String pass34,String pass35,String pass36,String pass37,String pass38,String pass39,String pass40,String pass41,String pass10){
		
		KEY_itemID =pass13;
		KEY_selected_cup =pass14;
		KEY_selected_unit =pass15;
		KEY_total =pass11;
		KEY_date =pass12;
		KEY_oz1 =pass1;
		KEY_oz2 =pass2;
		KEY_oz3 =pass3;
		KEY_oz4 =pass4;
		KEY_oz5 =pass5;
		KEY_oz6 =pass6;
		KEY_oz7 =pass7;
		KEY_oz8 =pass8;
		KEY_oz9 =pass16;
		KEY_oz10 =pass17;
		KEY_oz11 =pass18;
		KEY_oz12 =pass19;
		KEY_oz13 =pass20;
		KEY_oz14 =pass21;
		KEY_oz15 =pass22;
		KEY_oz16 =pass23;
		KEY_oz17 =pass24;
		KEY_oz18 =pass25;
		KEY_oz19 =pass26;
		KEY_oz20 =pass27;
		KEY_oz21 =pass28;
		KEY_oz22 =pass29;
		KEY_oz23 =pass30;
		// pass9 sits between pass30 and pass31 in the parameter list so that oz24 keeps its
		// numeric place in the sequence.
		KEY_oz24 =pass9;
		KEY_oz25 =pass31;
		KEY_oz26 =pass32;
		KEY_oz27 =pass33;
		KEY_oz28 =pass34;
		KEY_oz29 =pass35;
		KEY_oz30 =pass36;
		KEY_oz31 =pass37;
		KEY_oz32 =pass38;
		KEY_oz33 =pass39;
		KEY_oz34 =pass40;
		KEY_oz35 =pass41;
		KEY_oz36 =pass10;
	}
    
	/**
	 * Each getter returns the field as stored, including the empty strings set by the short
	 * constructor.
	 */
	public String getKEY_itemID() {
		return KEY_itemID;
	}
	public void setKEY_itemID(String KEY_itemID) {
		this.KEY_itemID = KEY_itemID;
	}
	public String getKEY_selected_cup() {
		return KEY_selected_cup;
	}
	public void setKEY_selected_cup(String KEY_selected_cup) {
		this.KEY_selected_cup = KEY_selected_cup;
	}
	public String getKEY_selected_unit() {
		return KEY_selected_unit;
	}
	public void setKEY_selected_unit(String KEY_selected_unit) {
		this.KEY_selected_unit = KEY_selected_unit;
	}
	public String getKEY_total() {
		return KEY_total;
	}
	public void setKEY_total(String KEY_total) {
		this.KEY_total = KEY_total;
	}
	public String getKEY_date() {
		return KEY_date;
	}
	public void setKEY_date(String KEY_date) {
		this.KEY_date = KEY_date;
	}
	public String getKEY_oz1() {
		return KEY_oz1;
	}
	public void setKEY_oz1(String KEY_oz1) {
		this.KEY_oz1 = KEY_oz1;
	}
	public String getKEY_oz2() {
		return KEY_oz2;
	}
	public void setKEY_oz2(String KEY_oz2) {
		this.KEY_oz2 = KEY_oz2;
	}
	public String getKEY_oz3() {
		return KEY_oz3;
	}
	public void setKEY_oz3(String KEY_oz3) {
		this.KEY_oz3 = KEY_oz3;
	}
	public String getKEY_oz4() {
		return KEY_oz4;
	}
	public void setKEY_oz4(String KEY_oz4) {
		this.KEY_oz4 = KEY_oz4;
	}
	public String getKEY_oz5() {
		return KEY_oz5;
	}
	public void setKEY_oz5(String KEY_oz5) {
		this.KEY_oz5 = KEY_oz5;
	}
	public String getKEY_oz6() {
		return KEY_oz6;
	}
	public void setKEY_oz6(String KEY_oz6) {
		this.KEY_oz6 = KEY_oz6;
	}
	public String getKEY_oz7() {
		return KEY_oz7;
	}
	public void setKEY_oz7(String KEY_oz7) {
		this.KEY_oz7 = KEY_oz7;
	}
	public String getKEY_oz8() {
		return KEY_oz8;
	}
	public void setKEY_oz8(String KEY_oz8) {
		this.KEY_oz8 = KEY_oz8;
	}
	/**
	 * The accessors for oz24 and oz36 follow oz8, matching the declaration order, and come before
	 * the remaining slots from oz9.
	 */
	public String getKEY_oz24() {
		return KEY_oz24;
	}
	public void setKEY_oz24(String KEY_oz24) {
		this.KEY_oz24 = KEY_oz24;
	}
	public String getKEY_oz36() {
		return KEY_oz36;
	}
	public void setKEY_oz36(String KEY_oz36) {
		this.KEY_oz36 = KEY_oz36;
	}
	public String getKEY_oz9() {
		return KEY_oz9;
	}
	public void setKEY_oz9(String KEY_oz9) {
		this.KEY_oz9 = KEY_oz9;
	}
	/**
	 * The oz11 accessors come before oz10, and each of these two setters has a parameter named for
	 * the other's slot. Each setter still writes the field its method name gives, so setKEY_oz11
	 * changes only oz11.
	 */
	public String getKEY_oz11() {
		return KEY_oz11;
	}
	public void setKEY_oz11(String KEY_oz10) {
		this.KEY_oz11 = KEY_oz10;
	}
	public String getKEY_oz10() {
		return KEY_oz10;
	}
	public void setKEY_oz10(String KEY_oz11) {
		this.KEY_oz10 = KEY_oz11;
	}
	public String getKEY_oz12() {
		return KEY_oz12;
	}
	public void setKEY_oz12(String KEY_oz12) {
		this.KEY_oz12 = KEY_oz12;
	}
	public String getKEY_oz13() {
		return KEY_oz13;
	}
	public void setKEY_oz13(String KEY_oz13) {
		this.KEY_oz13 = KEY_oz13;
	}
	public String getKEY_oz14() {
		return KEY_oz14;
	}
	public void setKEY_oz14(String KEY_oz14) {
		this.KEY_oz14 = KEY_oz14;
	}
	public String getKEY_oz15() {
		return KEY_oz15;
	}
	public void setKEY_oz15(String KEY_oz15) {
		this.KEY_oz15 = KEY_oz15;
	}
	public String getKEY_oz16() {
		return KEY_oz16;
	}
	public void setKEY_oz16(String KEY_oz16) {
		this.KEY_oz16 = KEY_oz16;
	}
	public String getKEY_oz17() {
		return KEY_oz17;
	}
	public void setKEY_oz17(String KEY_oz17) {
		this.KEY_oz17 = KEY_oz17;
	}
	public String getKEY_oz18() {
		return KEY_oz18;
	}
	public void setKEY_oz18(String KEY_oz18) {
		this.KEY_oz18 = KEY_oz18;
	}
	public String getKEY_oz19() {
		return KEY_oz19;
	}
	public void setKEY_oz19(String KEY_oz19) {
		this.KEY_oz19 = KEY_oz19;
	}
	public String getKEY_oz20() {
		return KEY_oz20;
	}
	public void setKEY_oz20(String KEY_oz20) {
		this.KEY_oz20 = KEY_oz20;
	}
	public String getKEY_oz21() {
		return KEY_oz21;
	}
	public void setKEY_oz21(String KEY_oz21) {
		this.KEY_oz21 = KEY_oz21;
	}
	public String getKEY_oz22() {
		return KEY_oz22;
	}
	public void setKEY_oz22(String KEY_oz22) {
		this.KEY_oz22 = KEY_oz22;
	}
	public String getKEY_oz23() {
		return KEY_oz23;
	}
	public void setKEY_oz23(String KEY_oz23) {
		this.KEY_oz23 = KEY_oz23;
	}
	public String getKEY_oz25() {
		return KEY_oz25;
	}
	public void setKEY_oz25(String KEY_oz25) {
		this.KEY_oz25 = KEY_oz25;
	}
	public String getKEY_oz26() {
		return KEY_oz26;
	}
	public void setKEY_oz26(String KEY_oz26) {
		this.KEY_oz26 = KEY_oz26;
	}
	public String getKEY_oz27() {
		return KEY_oz27;
	}
	public void setKEY_oz27(String KEY_oz27) {
		this.KEY_oz27 = KEY_oz27;
	}
	public String getKEY_oz28() {
		return KEY_oz28;
	}
	public void setKEY_oz28(String KEY_oz28) {
		this.KEY_oz28 = KEY_oz28;
	}
	public String getKEY_oz29() {
		return KEY_oz29;
	}
	public void setKEY_oz29(String KEY_oz29) {
		this.KEY_oz29 = KEY_oz29;
	}
	public String getKEY_oz30() {
		return KEY_oz30;
	}
	public void setKEY_oz30(String KEY_oz30) {
		this.KEY_oz30 = KEY_oz30;
	}
	public String getKEY_oz31() {
		return KEY_oz31;
	}
	public void setKEY_oz31(String KEY_oz31) {
		this.KEY_oz31 = KEY_oz31;
	}
	public String getKEY_oz32() {
		return KEY_oz32;
	}
	public void setKEY_oz32(String KEY_oz32) {
		this.KEY_oz32 = KEY_oz32;
	}
	public String getKEY_oz33() {
		return KEY_oz33;
	}
	public void setKEY_oz33(String KEY_oz33) {
		this.KEY_oz33 = KEY_oz33;
	}
	public String getKEY_oz34() {
		return KEY_oz34;
	}
	public void setKEY_oz34(String KEY_oz34) {
		this.KEY_oz34 = KEY_oz34;
	}
	/**
	 * oz35 is the last accessor pair, because oz36's pair is grouped with oz24 above.
	 */
	public String getKEY_oz35() {
		return KEY_oz35;
	}
	public void setKEY_oz35(String KEY_oz35) {
		this.KEY_oz35 = KEY_oz35;
	}

}
