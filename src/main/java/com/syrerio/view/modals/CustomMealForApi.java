package com.syrerio.view.modals;

/**
 * One meal section as sent in meal_types_order (Gson writes the field names id, title, order).
 */
public class CustomMealForApi {

	private String id;
	private String title;
	private int order;

	public CustomMealForApi(String id, String title, int order) {
		this.id = id;
		this.title = title;
		this.order = order;
	}

}
