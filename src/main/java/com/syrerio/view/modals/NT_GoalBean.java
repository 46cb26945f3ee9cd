package com.syrerio.view.modals;

/**
 * One GOAL_TABLE row: id, goal key (Calories, Protein ...) and value.
 */
public class NT_GoalBean {

	private String id;
	private String item_Key;
	private String item_Value;

	public NT_GoalBean(String id, String item_Key, String item_Value) {
		this.id = id;
		this.item_Key = item_Key;
		this.item_Value = item_Value;
	}

	public String getItem_Key() {
		return item_Key;
	}

	public String getItem_Value() {
		return item_Value;
	}

}
