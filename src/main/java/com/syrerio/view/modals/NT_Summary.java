package com.syrerio.view.modals;

/**
 * One row of a daily sum: a nutrient value (typevalue) and the number of servings (itemCount)
 * it is multiplied by.
 */
public class NT_Summary {

	public String typevalue;
	public String itemCount;

	public NT_Summary(String typevalue, String itemCount) {
		this.typevalue = typevalue;
		this.itemCount = itemCount;
	}
}
