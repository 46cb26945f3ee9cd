/*
 * Holds one food entry's identity, nutrition and logging data as Strings, filled through one of
 * six all-String constructors or through setters, with no parsing or arithmetic. The constructors
 * take 31, 62, 63, 64, 65 and 66 arguments, so the argument count alone picks one. Each copies a
 * different subset of fields and leaves the rest null. Since every parameter is a String, values
 * passed in the wrong order still compile and land in the wrong fields, and the middle group's
 * order differs between constructors.
 */
package com.syrerio.view.modals;

import java.io.Serializable;

/**
 * One food entry (logged food, meal food, recipe ingredient, search result or scanned product).
 * Every value is kept as the String the tables and the server use; the column names of the food
 * tables match the field names. It is Serializable because screens pass it in Bundles.
 */
public class NT_FoodBean implements Serializable {

	/**
	 * Every one of these starts null until a constructor or setter fills it. The 27 fields ID
	 * through nf_dietary_fiber are copied by every constructor in the same relative order, and the
	 * 30 micronutrient fields nf_potassium through nf_vitamin_c come last, in one shared order, in
	 * the five longer constructors; the fields in between change position from constructor to
	 * constructor.
	 */
	private String ID, item_id, item_name, brand_id, brand_name, nf_calories, nf_total_fat, nf_saturated_fat, nf_trans_fatty_acid, nf_polyunsaturated_fat, nf_monounsaturated_fat, nf_cholesterol, nf_sodium, nf_total_carbohydrate, nf_sugars, nf_protein, nf_serving_size_qty, nf_serving_size_unit, nf_calories_from_fat, nf_remote_db_key, nf_remote_db_id, nf_date, nf_day, nf_month, nf_type, nf_totalItem, nf_dietary_fiber, nf_calcium, server_id, is_recent, nf_type_personal, foodLogTime, nf_potassium, nf_sugar_added, nf_vitamin_d_mcg, nf_sugar_alcohol, nf_caffeine, nf_vitamin_d3, nf_choline, nf_copper, nf_folate_dfe, nf_magnesium, nf_niacin, nf_vitamin_b12, nf_phosphorus, nf_pantothenic_acid, nf_retinol, nf_riboflavin, nf_selenium, nf_thiamin, nf_vitamin_e_alpha_tocopherol, nf_vitamin_e_added, nf_vitamin_a_rae, nf_vitamin_b6, nf_vitamin_k, nf_zinc, nf_carotene_beta, nf_folic_acid, nf_manganese, nf_vitamin_a_iu, nf_iron, nf_vitamin_c, nf_net_carbs, meal_id, meal_name, is_ingredient, is_recipe, brandItemName, total_cal, total_carbs, total_protein;
	/**
	 * These start false; no constructor sets them, so they change only through setSelected,
	 * setSeperator and setNewVitaminAdded.
	 */
	private boolean selected, seperator, newVitaminAdded;

	/** Older meal/recipe row without calcium and the micronutrients. */
	public NT_FoodBean(String meal_id, String meal_name, String ID, String item_id, String item_name, String brand_id, String brand_name, String nf_calories, String nf_total_fat, String nf_saturated_fat, String nf_trans_fatty_acid, String nf_polyunsaturated_fat, String nf_monounsaturated_fat, String nf_cholesterol, String nf_sodium, String nf_total_carbohydrate, String nf_sugars, String nf_protein, String nf_serving_size_qty, String nf_serving_size_unit, String nf_calories_from_fat, String nf_remote_db_key, String nf_remote_db_id, String nf_date, String nf_day, String nf_month, String nf_type, String nf_totalItem, String nf_dietary_fiber, String is_ingredient, String is_recipe) {
		// Takes 31 arguments: meal_id, meal_name, the common 27 and the two flags is_ingredient
		// and is_recipe. nf_calcium, server_id, is_recent, nf_type_personal, foodLogTime and all
		// 30 micronutrient fields stay null, so getters for them on such an object return null.
		this.meal_id = meal_id;
		this.meal_name = meal_name;
		this.ID = ID;
		this.item_id = item_id;
		this.item_name = item_name;
		this.brand_id = brand_id;
		this.brand_name = brand_name;
		this.nf_calories = nf_calories;
		this.nf_total_fat = nf_total_fat;
		this.nf_saturated_fat = nf_saturated_fat;
		this.nf_trans_fatty_acid = nf_trans_fatty_acid;
		this.nf_polyunsaturated_fat = nf_polyunsaturated_fat;
		this.nf_monounsaturated_fat = nf_monounsaturated_fat;
		this.nf_cholesterol = nf_cholesterol;
		this.nf_sodium = nf_sodium;
		this.nf_total_carbohydrate = nf_total_carbohydrate;
		this.nf_sugars = nf_sugars;
		this.nf_protein = nf_protein;
		this.nf_serving_size_qty = nf_serving_size_qty;
		this.nf_serving_size_unit = nf_serving_size_unit;
		this.nf_calories_from_fat = nf_calories_from_fat;
		this.nf_remote_db_key = nf_remote_db_key;
		this.nf_remote_db_id = nf_remote_db_id;
		this.nf_date = nf_date;
		this.nf_day = nf_day;
		this.nf_month = nf_month;
		this.nf_type = nf_type;
		this.nf_totalItem = nf_totalItem;
		this.nf_dietary_fiber = nf_dietary_fiber;
		// is_ingredient and is_recipe come straight after nf_dietary_fiber here, which is also
		// where the 66-argument constructor puts them, ahead of nf_calcium.
		this.is_ingredient = is_ingredient;
		this.is_recipe = is_recipe;
	}

	/** Full entry as a food table row holds it. */
	public NT_FoodBean(String ID, String item_id, String item_name, String brand_id, String brand_name, String nf_calories, String nf_total_fat, String nf_saturated_fat, String nf_trans_fatty_acid, String nf_polyunsaturated_fat, String nf_monounsaturated_fat, String nf_cholesterol, String nf_sodium, String nf_total_carbohydrate, String nf_sugars, String nf_protein, String nf_serving_size_qty, String nf_serving_size_unit, String nf_calories_from_fat, String nf_remote_db_key, String nf_remote_db_id, String nf_date, String nf_day, String nf_month, String nf_type, String nf_totalItem, String nf_dietary_fiber, String nf_calcium, String server_id, String is_recent, String nf_type_personal, String foodLogTime, String nf_potassium, String nf_sugar_added, String nf_vitamin_d_mcg, String nf_sugar_alcohol, String nf_caffeine, String nf_vitamin_d3, String nf_choline, String nf_copper, String nf_folate_dfe, String nf_magnesium, String nf_niacin, String nf_vitamin_b12, String nf_phosphorus, String nf_pantothenic_acid, String nf_retinol, String nf_riboflavin, String nf_selenium, String nf_thiamin, String nf_vitamin_e_alpha_tocopherol, String nf_vitamin_e_added, String nf_vitamin_a_rae, String nf_vitamin_b6, String nf_vitamin_k, String nf_zinc, String nf_carotene_beta, String nf_folic_acid, String nf_manganese, String nf_vitamin_a_iu, String nf_iron, String nf_vitamin_c) {
		// Takes 62 arguments: the common 27, then nf_calcium, server_id, is_recent,
		// nf_type_personal and foodLogTime in that order, then the 30 micronutrients; meal_id,
		// meal_name, is_ingredient and is_recipe stay null.
		this.ID = ID;
		this.item_id = item_id;
		this.item_name = item_name;
		this.brand_id = brand_id;
		this.brand_name = brand_name;
		this.nf_calories = nf_calories;
		this.nf_total_fat = nf_total_fat;
		this.nf_saturated_fat = nf_saturated_fat;
		this.nf_trans_fatty_acid = nf_trans_fatty_acid;
		this.nf_polyunsaturated_fat = nf_polyunsaturated_fat;
		this.nf_monounsaturated_fat = nf_monounsaturated_fat;
		this.nf_cholesterol = nf_cholesterol;
		this.nf_sodium = nf_sodium;
		this.nf_total_carbohydrate = nf_total_carbohydrate;
		this.nf_sugars = nf_sugars;
		this.nf_protein = nf_protein;
		this.nf_serving_size_qty = nf_serving_size_qty;
		this.nf_serving_size_unit = nf_serving_size_unit;
		this.nf_calories_from_fat = nf_calories_from_fat;
		this.nf_remote_db_key = nf_remote_db_key;
		this.nf_remote_db_id = nf_remote_db_id;
		this.nf_date = nf_date;
		this.nf_day = nf_day;
		this.nf_month = nf_month;
		this.nf_type = nf_type;
		this.nf_totalItem = nf_totalItem;
		this.nf_dietary_fiber = nf_dietary_fiber;
		// Here nf_calcium comes straight after nf_dietary_fiber, as argument 28; the 64- and
		// 65-argument constructors place it later, so a call copied from one to another shifts
		// values.
		this.nf_calcium = nf_calcium;
		this.server_id = server_id;
		this.is_recent = is_recent;
		this.nf_type_personal = nf_type_personal;
		// foodLogTime is the last non-nutrient argument here, so in a call the thirty-second
		// String is the log time.
		this.foodLogTime = foodLogTime;
		// From here to nf_vitamin_c, the 30 micronutrient arguments follow the same order as in
		// the other long constructors.
		this.nf_potassium = nf_potassium;
		this.nf_sugar_added = nf_sugar_added;
		this.nf_vitamin_d_mcg = nf_vitamin_d_mcg;
		this.nf_sugar_alcohol = nf_sugar_alcohol;
		this.nf_caffeine = nf_caffeine;
		this.nf_vitamin_d3 = nf_vitamin_d3;
		this.nf_choline = nf_choline;
		this.nf_copper = nf_copper;
		this.nf_folate_dfe = nf_folate_dfe;
		this.nf_magnesium = nf_magnesium;
		this.nf_niacin = nf_niacin;
		this.nf_vitamin_b12 = nf_vitamin_b12;
		this.nf_phosphorus = nf_phosphorus;
		this.nf_pantothenic_acid = nf_pantothenic_acid;
		this.nf_retinol = nf_retinol;
		this.nf_riboflavin = nf_riboflavin;
		this.nf_selenium = nf_selenium;
		this.nf_thiamin = nf_thiamin;
		this.nf_vitamin_e_alpha_tocopherol = nf_vitamin_e_alpha_tocopherol;
		this.nf_vitamin_e_added = nf_vitamin_e_added;
		this.nf_vitamin_a_rae = nf_vitamin_a_rae;
		this.nf_vitamin_b6 = nf_vitamin_b6;
		this.nf_vitamin_k = nf_vitamin_k;
		this.nf_zinc = nf_zinc;
		this.nf_carotene_beta = nf_carotene_beta;
		this.nf_folic_acid = nf_folic_acid;
		this.nf_manganese = nf_manganese;
		this.nf_vitamin_a_iu = nf_vitamin_a_iu;
		this.nf_iron = nf_iron;
		this.nf_vitamin_c = nf_vitamin_c;
	}

	/** Food of a user-created meal: the meal's id and name come first. */
	public NT_FoodBean(String meal_id, String meal_name, String ID, String item_id, String item_name, String brand_id, String brand_name, String nf_calories, String nf_total_fat, String nf_saturated_fat, String nf_trans_fatty_acid, String nf_polyunsaturated_fat, String nf_monounsaturated_fat, String nf_cholesterol, String nf_sodium, String nf_total_carbohydrate, String nf_sugars, String nf_protein, String nf_serving_size_qty, String nf_serving_size_unit, String nf_calories_from_fat, String nf_remote_db_key, String nf_remote_db_id, String nf_date, String nf_day, String nf_month, String nf_type, String nf_totalItem, String nf_dietary_fiber, String nf_calcium, String server_id, String is_recent, String nf_type_personal, String nf_potassium, String nf_sugar_added, String nf_vitamin_d_mcg, String nf_sugar_alcohol, String nf_caffeine, String nf_vitamin_d3, String nf_choline, String nf_copper, String nf_folate_dfe, String nf_magnesium, String nf_niacin, String nf_vitamin_b12, String nf_phosphorus, String nf_pantothenic_acid, String nf_retinol, String nf_riboflavin, String nf_selenium, String nf_thiamin, String nf_vitamin_e_alpha_tocopherol, String nf_vitamin_e_added, String nf_vitamin_a_rae, String nf_vitamin_b6, String nf_vitamin_k, String nf_zinc, String nf_carotene_beta, String nf_folic_acid, String nf_manganese, String nf_vitamin_a_iu, String nf_iron, String nf_vitamin_c) {
		// Takes 63 arguments: meal_id and meal_name first, then the common 27, then nf_calcium,
		// server_id, is_recent and nf_type_personal without foodLogTime, then the 30
		// micronutrients; foodLogTime, is_ingredient and is_recipe stay null.
		this.meal_id = meal_id;
		this.meal_name = meal_name;
		this.ID = ID;
		this.item_id = item_id;
		this.item_name = item_name;
		this.brand_id = brand_id;
		this.brand_name = brand_name;
		this.nf_calories = nf_calories;
		this.nf_total_fat = nf_total_fat;
		this.nf_saturated_fat = nf_saturated_fat;
		this.nf_trans_fatty_acid = nf_trans_fatty_acid;
		this.nf_polyunsaturated_fat = nf_polyunsaturated_fat;
		this.nf_monounsaturated_fat = nf_monounsaturated_fat;
		this.nf_cholesterol = nf_cholesterol;
		this.nf_sodium = nf_sodium;
		this.nf_total_carbohydrate = nf_total_carbohydrate;
		this.nf_sugars = nf_sugars;
		this.nf_protein = nf_protein;
		this.nf_serving_size_qty = nf_serving_size_qty;
		this.nf_serving_size_unit = nf_serving_size_unit;
		this.nf_calories_from_fat = nf_calories_from_fat;
		this.nf_remote_db_key = nf_remote_db_key;
		this.nf_remote_db_id = nf_remote_db_id;
		this.nf_date = nf_date;
		this.nf_day = nf_day;
		this.nf_month = nf_month;
		this.nf_type = nf_type;
		this.nf_totalItem = nf_totalItem;
		this.nf_dietary_fiber = nf_dietary_fiber;
		this.nf_calcium = nf_calcium;
		this.server_id = server_id;
		this.is_recent = is_recent;
		// nf_type_personal is followed directly by nf_potassium here, unlike the 62-argument
		// constructor, where foodLogTime sits between them; one argument fewer than there, plus
		// the two meal fields, gives 63.
		this.nf_type_personal = nf_type_personal;
		this.nf_potassium = nf_potassium;
		this.nf_sugar_added = nf_sugar_added;
		this.nf_vitamin_d_mcg = nf_vitamin_d_mcg;
		this.nf_sugar_alcohol = nf_sugar_alcohol;
		this.nf_caffeine = nf_caffeine;
		this.nf_vitamin_d3 = nf_vitamin_d3;
		this.nf_choline = nf_choline;
		this.nf_copper = nf_copper;
		this.nf_folate_dfe = nf_folate_dfe;
		this.nf_magnesium = nf_magnesium;
		this.nf_niacin = nf_niacin;
		this.nf_vitamin_b12 = nf_vitamin_b12;
		this.nf_phosphorus = nf_phosphorus;
		this.nf_pantothenic_acid = nf_pantothenic_acid;
		this.nf_retinol = nf_retinol;
		this.nf_riboflavin = nf_riboflavin;
		this.nf_selenium = nf_selenium;
		this.nf_thiamin = nf_thiamin;
		this.nf_vitamin_e_alpha_tocopherol = nf_vitamin_e_alpha_tocopherol;
		this.nf_vitamin_e_added = nf_vitamin_e_added;
		this.nf_vitamin_a_rae = nf_vitamin_a_rae;
		this.nf_vitamin_b6 = nf_vitamin_b6;
		this.nf_vitamin_k = nf_vitamin_k;
		this.nf_zinc = nf_zinc;
		this.nf_carotene_beta = nf_carotene_beta;
		this.nf_folic_acid = nf_folic_acid;
		this.nf_manganese = nf_manganese;
		this.nf_vitamin_a_iu = nf_vitamin_a_iu;
		this.nf_iron = nf_iron;
		this.nf_vitamin_c = nf_vitamin_c;
	}

	/** Logged entry as the server sync sends it, with the recent flag. */
	public NT_FoodBean(String ID, String item_id, String item_name, String brand_id, String brand_name, String nf_calories, String nf_total_fat, String nf_saturated_fat, String nf_trans_fatty_acid, String nf_polyunsaturated_fat, String nf_monounsaturated_fat, String nf_cholesterol, String nf_sodium, String nf_total_carbohydrate, String nf_sugars, String nf_protein, String nf_serving_size_qty, String nf_serving_size_unit, String nf_calories_from_fat, String nf_remote_db_key, String nf_remote_db_id, String nf_date, String nf_day, String nf_month, String nf_type, String nf_totalItem, String nf_dietary_fiber, String server_id, String is_recent, String nf_type_personal, String nf_calcium, String foodLogTime, String is_ingredient, String is_recipe, String nf_potassium, String nf_sugar_added, String nf_vitamin_d_mcg, String nf_sugar_alcohol, String nf_caffeine, String nf_vitamin_d3, String nf_choline, String nf_copper, String nf_folate_dfe, String nf_magnesium, String nf_niacin, String nf_vitamin_b12, String nf_phosphorus, String nf_pantothenic_acid, String nf_retinol, String nf_riboflavin, String nf_selenium, String nf_thiamin, String nf_vitamin_e_alpha_tocopherol, String nf_vitamin_e_added, String nf_vitamin_a_rae, String nf_vitamin_b6, String nf_vitamin_k, String nf_zinc, String nf_carotene_beta, String nf_folic_acid, String nf_manganese, String nf_vitamin_a_iu, String nf_iron, String nf_vitamin_c) {
		// Takes 64 arguments: the common 27, then server_id, is_recent, nf_type_personal,
		// nf_calcium, foodLogTime, is_ingredient and is_recipe, then the 30 micronutrients; only
		// meal_id and meal_name stay null.
		this.ID = ID;
		this.item_id = item_id;
		this.item_name = item_name;
		this.brand_id = brand_id;
		this.brand_name = brand_name;
		this.nf_calories = nf_calories;
		this.nf_total_fat = nf_total_fat;
		this.nf_saturated_fat = nf_saturated_fat;
		this.nf_trans_fatty_acid = nf_trans_fatty_acid;
		this.nf_polyunsaturated_fat = nf_polyunsaturated_fat;
		this.nf_monounsaturated_fat = nf_monounsaturated_fat;
		this.nf_cholesterol = nf_cholesterol;
		this.nf_sodium = nf_sodium;
		this.nf_total_carbohydrate = nf_total_carbohydrate;
		this.nf_sugars = nf_sugars;
		this.nf_protein = nf_protein;
		this.nf_serving_size_qty = nf_serving_size_qty;
		this.nf_serving_size_unit = nf_serving_size_unit;
		this.nf_calories_from_fat = nf_calories_from_fat;
		this.nf_remote_db_key = nf_remote_db_key;
		this.nf_remote_db_id = nf_remote_db_id;
		this.nf_date = nf_date;
		this.nf_day = nf_day;
		this.nf_month = nf_month;
		this.nf_type = nf_type;
		this.nf_totalItem = nf_totalItem;
		this.nf_dietary_fiber = nf_dietary_fiber;
		// Argument 28 is server_id here, whereas in the 62-argument constructor argument 28 is
		// nf_calcium, so the two argument orders must not be mixed.
		this.server_id = server_id;
		this.is_recent = is_recent;
		this.nf_type_personal = nf_type_personal;
		// nf_calcium is argument 31 in this constructor.
		this.nf_calcium = nf_calcium;
		this.foodLogTime = foodLogTime;
		// is_ingredient and is_recipe are arguments 33 and 34, after foodLogTime at 32, and the
		// micronutrients fill 35 to 64.
		this.is_ingredient = is_ingredient;
		this.is_recipe = is_recipe;
		this.nf_potassium = nf_potassium;
		this.nf_sugar_added = nf_sugar_added;
		this.nf_vitamin_d_mcg = nf_vitamin_d_mcg;
		this.nf_sugar_alcohol = nf_sugar_alcohol;
		this.nf_caffeine = nf_caffeine;
		this.nf_vitamin_d3 = nf_vitamin_d3;
		this.nf_choline = nf_choline;
		this.nf_copper = nf_copper;
		this.nf_folate_dfe = nf_folate_dfe;
		this.nf_magnesium = nf_magnesium;
		this.nf_niacin = nf_niacin;
		this.nf_vitamin_b12 = nf_vitamin_b12;
		this.nf_phosphorus = nf_phosphorus;
		this.nf_pantothenic_acid = nf_pantothenic_acid;
		this.nf_retinol = nf_retinol;
		this.nf_riboflavin = nf_riboflavin;
		this.nf_selenium = nf_selenium;
		this.nf_thiamin = nf_thiamin;
		this.nf_vitamin_e_alpha_tocopherol = nf_vitamin_e_alpha_tocopherol;
		this.nf_vitamin_e_added = nf_vitamin_e_added;
		this.nf_vitamin_a_rae = nf_vitamin_a_rae;
		this.nf_vitamin_b6 = nf_vitamin_b6;
		this.nf_vitamin_k = nf_vitamin_k;
		this.nf_zinc = nf_zinc;
		this.nf_carotene_beta = nf_carotene_beta;
		this.nf_folic_acid = nf_folic_acid;
		this.nf_manganese = nf_manganese;
		this.nf_vitamin_a_iu = nf_vitamin_a_iu;
		this.nf_iron = nf_iron;
		this.nf_vitamin_c = nf_vitamin_c;
	}

	/** Search result entry. */
	public NT_FoodBean(String ID, String item_id, String item_name, String brand_id, String brand_name, String nf_calories, String nf_total_fat, String nf_saturated_fat, String nf_trans_fatty_acid, String nf_polyunsaturated_fat, String nf_monounsaturated_fat, String nf_cholesterol, String nf_sodium, String nf_total_carbohydrate, String nf_sugars, String nf_protein, String nf_serving_size_qty, String nf_serving_size_unit, String nf_calories_from_fat, String nf_remote_db_key, String nf_remote_db_id, String nf_date, String nf_day, String nf_month, String nf_type, String nf_totalItem, String nf_dietary_fiber, String server_id, String nf_calcium, String is_recent, String nf_type_personal, String foodLogTime, String meal_id, String is_ingredient, String is_recipe, String nf_potassium, String nf_sugar_added, String nf_vitamin_d_mcg, String nf_sugar_alcohol, String nf_caffeine, String nf_vitamin_d3, String nf_choline, String nf_copper, String nf_folate_dfe, String nf_magnesium, String nf_niacin, String nf_vitamin_b12, String nf_phosphorus, String nf_pantothenic_acid, String nf_retinol, String nf_riboflavin, String nf_selenium, String nf_thiamin, String nf_vitamin_e_alpha_tocopherol, String nf_vitamin_e_added, String nf_vitamin_a_rae, String nf_vitamin_b6, String nf_vitamin_k, String nf_zinc, String nf_carotene_beta, String nf_folic_acid, String nf_manganese, String nf_vitamin_a_iu, String nf_iron, String nf_vitamin_c) {
		// Takes 65 arguments: the common 27, then server_id, nf_calcium, is_recent,
		// nf_type_personal, foodLogTime, meal_id, is_ingredient and is_recipe, then the 30
		// micronutrients. meal_name is the only constructor-set field left null, so an entry built
		// here has a meal_id with no meal_name.
		this.ID = ID;
		this.item_id = item_id;
		this.item_name = item_name;
		this.brand_id = brand_id;
		this.brand_name = brand_name;
		this.nf_calories = nf_calories;
		this.nf_total_fat = nf_total_fat;
		this.nf_saturated_fat = nf_saturated_fat;
		this.nf_trans_fatty_acid = nf_trans_fatty_acid;
		this.nf_polyunsaturated_fat = nf_polyunsaturated_fat;
		this.nf_monounsaturated_fat = nf_monounsaturated_fat;
		this.nf_cholesterol = nf_cholesterol;
		this.nf_sodium = nf_sodium;
		this.nf_total_carbohydrate = nf_total_carbohydrate;
		this.nf_sugars = nf_sugars;
		this.nf_protein = nf_protein;
		this.nf_serving_size_qty = nf_serving_size_qty;
		this.nf_serving_size_unit = nf_serving_size_unit;
		this.nf_calories_from_fat = nf_calories_from_fat;
		this.nf_remote_db_key = nf_remote_db_key;
		this.nf_remote_db_id = nf_remote_db_id;
		this.nf_date = nf_date;
		this.nf_day = nf_day;
		this.nf_month = nf_month;
		this.nf_type = nf_type;
		this.nf_totalItem = nf_totalItem;
		this.nf_dietary_fiber = nf_dietary_fiber;
		this.server_id = server_id;
		// Here nf_calcium is argument 29, between server_id at 28 and is_recent at 30, a third
		// position compared with the 62- and 64-argument constructors.
		this.nf_calcium = nf_calcium;
		this.is_recent = is_recent;
		this.nf_type_personal = nf_type_personal;
		this.foodLogTime = foodLogTime;
		// meal_id is argument 33, after foodLogTime, not first as in the 31-, 63- and 66-argument
		// constructors.
		this.meal_id = meal_id;
		this.is_ingredient = is_ingredient;
		this.is_recipe = is_recipe;
		this.nf_potassium = nf_potassium;
		this.nf_sugar_added = nf_sugar_added;
		this.nf_vitamin_d_mcg = nf_vitamin_d_mcg;
		this.nf_sugar_alcohol = nf_sugar_alcohol;
		this.nf_caffeine = nf_caffeine;
		this.nf_vitamin_d3 = nf_vitamin_d3;
		this.nf_choline = nf_choline;
		this.nf_copper = nf_copper;
		this.nf_folate_dfe = nf_folate_dfe;
		this.nf_magnesium = nf_magnesium;
		this.nf_niacin = nf_niacin;
		this.nf_vitamin_b12 = nf_vitamin_b12;
		this.nf_phosphorus = nf_phosphorus;
		this.nf_pantothenic_acid = nf_pantothenic_acid;
		this.nf_retinol = nf_retinol;
		this.nf_riboflavin = nf_riboflavin;
		this.nf_selenium = nf_selenium;
		this.nf_thiamin = nf_thiamin;
		this.nf_vitamin_e_alpha_tocopherol = nf_vitamin_e_alpha_tocopherol;
		this.nf_vitamin_e_added = nf_vitamin_e_added;
		this.nf_vitamin_a_rae = nf_vitamin_a_rae;
		this.nf_vitamin_b6 = nf_vitamin_b6;
		this.nf_vitamin_k = nf_vitamin_k;
		this.nf_zinc = nf_zinc;
		this.nf_carotene_beta = nf_carotene_beta;
		this.nf_folic_acid = nf_folic_acid;
		this.nf_manganese = nf_manganese;
		this.nf_vitamin_a_iu = nf_vitamin_a_iu;
		this.nf_iron = nf_iron;
		this.nf_vitamin_c = nf_vitamin_c;
	}

	/** Ingredient of a recipe: the recipe's id and name come first. */
	public NT_FoodBean(String meal_id, String meal_name, String ID, String item_id, String item_name, String brand_id, String brand_name, String nf_calories, String nf_total_fat, String nf_saturated_fat, String nf_trans_fatty_acid, String nf_polyunsaturated_fat, String nf_monounsaturated_fat, String nf_cholesterol, String nf_sodium, String nf_total_carbohydrate, String nf_sugars, String nf_protein, String nf_serving_size_qty, String nf_serving_size_unit, String nf_calories_from_fat, String nf_remote_db_key, String nf_remote_db_id, String nf_date, String nf_day, String nf_month, String nf_type, String nf_totalItem, String nf_dietary_fiber, String is_ingredient, String is_recipe, String nf_calcium, String server_id, String is_recent, String nf_type_personal, String foodLogTime, String nf_potassium, String nf_sugar_added, String nf_vitamin_d_mcg, String nf_sugar_alcohol, String nf_caffeine, String nf_vitamin_d3, String nf_choline, String nf_copper, String nf_folate_dfe, String nf_magnesium, String nf_niacin, String nf_vitamin_b12, String nf_phosphorus, String nf_pantothenic_acid, String nf_retinol, String nf_riboflavin, String nf_selenium, String nf_thiamin, String nf_vitamin_e_alpha_tocopherol, String nf_vitamin_e_added, String nf_vitamin_a_rae, String nf_vitamin_b6, String nf_vitamin_k, String nf_zinc, String nf_carotene_beta, String nf_folic_acid, String nf_manganese, String nf_vitamin_a_iu, String nf_iron, String nf_vitamin_c) {
		// Takes 66 arguments and is the only constructor that sets every constructor-settable
		// field: meal_id and meal_name, the common 27, is_ingredient and is_recipe, then
		// nf_calcium, server_id, is_recent, nf_type_personal and foodLogTime, then the 30
		// micronutrients; 2 + 27 + 2 + 5 + 30 gives the 66.
		this.meal_id = meal_id;
		this.meal_name = meal_name;
		this.ID = ID;
		this.item_id = item_id;
		this.item_name = item_name;
		this.brand_id = brand_id;
		this.brand_name = brand_name;
		this.nf_calories = nf_calories;
		this.nf_total_fat = nf_total_fat;
		this.nf_saturated_fat = nf_saturated_fat;
		this.nf_trans_fatty_acid = nf_trans_fatty_acid;
		this.nf_polyunsaturated_fat = nf_polyunsaturated_fat;
		this.nf_monounsaturated_fat = nf_monounsaturated_fat;
		this.nf_cholesterol = nf_cholesterol;
		this.nf_sodium = nf_sodium;
		this.nf_total_carbohydrate = nf_total_carbohydrate;
		this.nf_sugars = nf_sugars;
		this.nf_protein = nf_protein;
		this.nf_serving_size_qty = nf_serving_size_qty;
		this.nf_serving_size_unit = nf_serving_size_unit;
		this.nf_calories_from_fat = nf_calories_from_fat;
		this.nf_remote_db_key = nf_remote_db_key;
		this.nf_remote_db_id = nf_remote_db_id;
		this.nf_date = nf_date;
		this.nf_day = nf_day;
		this.nf_month = nf_month;
		this.nf_type = nf_type;
		this.nf_totalItem = nf_totalItem;
		this.nf_dietary_fiber = nf_dietary_fiber;
		this.is_ingredient = is_ingredient;
		this.is_recipe = is_recipe;
		// The run nf_calcium, server_id, is_recent, nf_type_personal, foodLogTime repeats the
		// order of the 62-argument constructor, so arguments 32 to 36 here match arguments 28 to
		// 32 there.
		this.nf_calcium = nf_calcium;
		this.server_id = server_id;
		this.is_recent = is_recent;
		this.nf_type_personal = nf_type_personal;
		this.foodLogTime = foodLogTime;
		this.nf_potassium = nf_potassium;
		this.nf_sugar_added = nf_sugar_added;
		this.nf_vitamin_d_mcg = nf_vitamin_d_mcg;
		this.nf_sugar_alcohol = nf_sugar_alcohol;
		this.nf_caffeine = nf_caffeine;
		this.nf_vitamin_d3 = nf_vitamin_d3;
		this.nf_choline = nf_choline;
		this.nf_copper = nf_copper;
		this.nf_folate_dfe = nf_folate_dfe;
		this.nf_magnesium = nf_magnesium;
		this.nf_niacin = nf_niacin;
		this.nf_vitamin_b12 = nf_vitamin_b12;
		this.nf_phosphorus = nf_phosphorus;
		this.nf_pantothenic_acid = nf_pantothenic_acid;
		this.nf_retinol = nf_retinol;
		this.nf_riboflavin = nf_riboflavin;
		this.nf_selenium = nf_selenium;
		this.nf_thiamin = nf_thiamin;
		this.nf_vitamin_e_alpha_tocopherol = nf_vitamin_e_alpha_tocopherol;
		this.nf_vitamin_e_added = nf_vitamin_e_added;
		this.nf_vitamin_a_rae = nf_vitamin_a_rae;
		this.nf_vitamin_b6 = nf_vitamin_b6;
		this.nf_vitamin_k = nf_vitamin_k;
		this.nf_zinc = nf_zinc;
		this.nf_carotene_beta = nf_carotene_beta;
		this.nf_folic_acid = nf_folic_acid;
		this.nf_manganese = nf_manganese;
		this.nf_vitamin_a_iu = nf_vitamin_a_iu;
		this.nf_iron = nf_iron;
		this.nf_vitamin_c = nf_vitamin_c;
	}

	/**
	 * Returns the ID given to a constructor or to setID; nothing here derives it from item_id or
	 * server_id.
	 */
	public String getID() {
		return ID;
	}
	/**
	 * Replaces ID only; server_id and item_id keep their values.
	 */
	public void setID(String ID) {
		this.ID = ID;
	}
	/**
	 * item_id has no setter, so its value is fixed by the constructor that built the object; the
	 * same holds for brand_id, brand_name, nf_calories_from_fat, nf_remote_db_key,
	 * nf_remote_db_id, nf_day, nf_month, is_recent, is_ingredient and is_recipe.
	 */
	public String getItem_id() {
		return item_id;
	}
	public String getItem_name() {
		return item_name;
	}
	/**
	 * Replaces only item_name; brandItemName is a separate field and is not updated with it.
	 */
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public String getBrand_name() {
		return brand_name;
	}
	/**
	 * Returns the calorie String as stored; it is not scaled by nf_serving_size_qty or
	 * nf_totalItem here, so any per-quantity figure has to be computed by the caller.
	 */
	public String getNf_calories() {
		return nf_calories;
	}
	/**
	 * Overwrites the stored calories without touching total_cal or nf_calories_from_fat, which
	 * keep their own values.
	 */
	public void setNf_calories(String nf_calories) {
		this.nf_calories = nf_calories;
	}
	public String getNf_total_fat() {
		return nf_total_fat;
	}
	public void setNf_total_fat(String nf_total_fat) {
		this.nf_total_fat = nf_total_fat;
	}
	public String getNf_saturated_fat() {
		return nf_saturated_fat;
	}
	public void setNf_saturated_fat(String nf_saturated_fat) {
		this.nf_saturated_fat = nf_saturated_fat;
	}
	public String getNf_trans_fatty_acid() {
		return nf_trans_fatty_acid;
	}
	public void setNf_trans_fatty_acid(String nf_trans_fatty_acid) {
		this.nf_trans_fatty_acid = nf_trans_fatty_acid;
	}
	public String getNf_polyunsaturated_fat() {
		return nf_polyunsaturated_fat;
	}
	public void setNf_polyunsaturated_fat(String nf_polyunsaturated_fat) {
		this.nf_polyunsaturated_fat = nf_polyunsaturated_fat;
	}
	public String getNf_monounsaturated_fat() {
		return nf_monounsaturated_fat;
	}
	public void setNf_monounsaturated_fat(String nf_monounsaturated_fat) {
		this.nf_monounsaturated_fat = nf_monounsaturated_fat;
	}
	public String getNf_cholesterol() {
		return nf_cholesterol;
	}
	public void setNf_cholesterol(String nf_cholesterol) {
		this.nf_cholesterol = nf_cholesterol;
	}
	public String getNf_sodium() {
		return nf_sodium;
	}
	public void setNf_sodium(String nf_sodium) {
		this.nf_sodium = nf_sodium;
	}
	/**
	 * Total carbohydrate is stored independently of nf_net_carbs; changing one leaves the other as
	 * it was.
	 */
	public String getNf_total_carbohydrate() {
		return nf_total_carbohydrate;
	}
	public void setNf_total_carbohydrate(String nf_total_carbohydrate) {
		this.nf_total_carbohydrate = nf_total_carbohydrate;
	}
	public String getNf_sugars() {
		return nf_sugars;
	}
	public void setNf_sugars(String nf_sugars) {
		this.nf_sugars = nf_sugars;
	}
	/**
	 * Protein is kept separately from total_protein; setting one doesn't update the other.
	 */
	public String getNf_protein() {
		return nf_protein;
	}
	public void setNf_protein(String nf_protein) {
		this.nf_protein = nf_protein;
	}
	/**
	 * Quantity and unit are separate Strings; changing the quantity does not rescale any nutrient
	 * value.
	 */
	public String getNf_serving_size_qty() {
		return nf_serving_size_qty;
	}
	public void setNf_serving_size_qty(String nf_serving_size_qty) {
		this.nf_serving_size_qty = nf_serving_size_qty;
	}
	/**
	 * The unit is free text; nothing here checks it against nf_serving_size_qty.
	 */
	public String getNf_serving_size_unit() {
		return nf_serving_size_unit;
	}
	public void setNf_serving_size_unit(String nf_serving_size_unit) {
		this.nf_serving_size_unit = nf_serving_size_unit;
	}
	public String getNf_calories_from_fat() {
		return nf_calories_from_fat;
	}
	public String getNf_remote_db_key() {
		return nf_remote_db_key;
	}
	public String getNf_remote_db_id() {
		return nf_remote_db_id;
	}
	/**
	 * nf_date, nf_day and nf_month are separate Strings, and only nf_date has a setter, so moving
	 * an entry with setNf_date leaves nf_day and nf_month at their constructed values.
	 */
	public String getNf_date() {
		return nf_date;
	}
	public void setNf_date(String nf_date) {
		this.nf_date = nf_date;
	}
	public String getNf_day() {
		return nf_day;
	}
	public String getNf_month() {
		return nf_month;
	}
	/**
	 * nf_type and nf_type_personal are separate fields, each set on its own.
	 */
	public String getNf_type() {
		return nf_type;
	}
	public void setNf_type(String nf_type) {
		this.nf_type = nf_type;
	}
	/**
	 * Kept as a String and not used in any calculation in this class.
	 */
	public String getNf_totalItem() {
		return nf_totalItem;
	}
	public void setNf_totalItem(String nf_totalItem) {
		this.nf_totalItem = nf_totalItem;
	}
	public String getNf_dietary_fiber() {
		return nf_dietary_fiber;
	}
	public void setNf_dietary_fiber(String nf_dietary_fiber) {
		this.nf_dietary_fiber = nf_dietary_fiber;
	}
	/**
	 * Null when built by the 31-argument constructor, the only one that doesn't take nf_calcium,
	 * unless setNf_calcium fills it.
	 */
	public String getNf_calcium() {
		return nf_calcium;
	}
	public void setNf_calcium(String nf_calcium) {
		this.nf_calcium = nf_calcium;
	}
	/**
	 * Null when built by the 31-argument constructor; every other constructor takes it, and
	 * setServer_id can fill or replace it later.
	 */
	public String getServer_id() {
		return server_id;
	}
	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}
	/**
	 * Null for an entry from the 31-argument constructor, and with no setter it stays null there.
	 */
	public String getIs_recent() {
		return is_recent;
	}
	public String getNf_type_personal() {
		return nf_type_personal;
	}
	public void setNf_type_personal(String nf_type_personal) {
		this.nf_type_personal = nf_type_personal;
	}
	/**
	 * Null after the 31- and 63-argument constructors, which don't take it; the others do.
	 */
	public String getFoodLogTime() {
		return foodLogTime;
	}
	public void setFoodLogTime(String foodLogTime) {
		this.foodLogTime = foodLogTime;
	}
	/**
	 * Like the other micronutrient getters below, this returns null for an entry built by the
	 * 31-argument constructor unless a setter filled it.
	 */
	public String getNf_potassium() {
		return nf_potassium;
	}
	public void setNf_potassium(String nf_potassium) {
		this.nf_potassium = nf_potassium;
	}
	public String getNf_sugar_added() {
		return nf_sugar_added;
	}
	public void setNf_sugar_added(String nf_sugar_added) {
		this.nf_sugar_added = nf_sugar_added;
	}
	/**
	 * nf_vitamin_d_mcg and nf_vitamin_d3 are two separate fields; setting one does not change the
	 * other.
	 */
	public String getNf_vitamin_d_mcg() {
		return nf_vitamin_d_mcg;
	}
	public void setNf_vitamin_d_mcg(String nf_vitamin_d_mcg) {
		this.nf_vitamin_d_mcg = nf_vitamin_d_mcg;
	}
	public String getNf_sugar_alcohol() {
		return nf_sugar_alcohol;
	}
	public void setNf_sugar_alcohol(String nf_sugar_alcohol) {
		this.nf_sugar_alcohol = nf_sugar_alcohol;
	}
	public String getNf_caffeine() {
		return nf_caffeine;
	}
	public void setNf_caffeine(String nf_caffeine) {
		this.nf_caffeine = nf_caffeine;
	}
	public String getNf_vitamin_d3() {
		return nf_vitamin_d3;
	}
	public void setNf_vitamin_d3(String nf_vitamin_d3) {
		this.nf_vitamin_d3 = nf_vitamin_d3;
	}
	public String getNf_choline() {
		return nf_choline;
	}
	public void setNf_choline(String nf_choline) {
		this.nf_choline = nf_choline;
	}
	public String getNf_copper() {
		return nf_copper;
	}
	public void setNf_copper(String nf_copper) {
		this.nf_copper = nf_copper;
	}
	public String getNf_folate_dfe() {
		return nf_folate_dfe;
	}
	public void setNf_folate_dfe(String nf_folate_dfe) {
		this.nf_folate_dfe = nf_folate_dfe;
	}
	public String getNf_magnesium() {
		return nf_magnesium;
	}
	public void setNf_magnesium(String nf_magnesium) {
		this.nf_magnesium = nf_magnesium;
	}
	public String getNf_niacin() {
		return nf_niacin;
	}
	public void setNf_niacin(String nf_niacin) {
		this.nf_niacin = nf_niacin;
	}
	public String getNf_vitamin_b12() {
		return nf_vitamin_b12;
	}
	public void setNf_vitamin_b12(String nf_vitamin_b12) {
		this.nf_vitamin_b12 = nf_vitamin_b12;
	}
	public String getNf_phosphorus() {
		return nf_phosphorus;
	}
	public void setNf_phosphorus(String nf_phosphorus) {
		this.nf_phosphorus = nf_phosphorus;
	}
	public String getNf_pantothenic_acid() {
		return nf_pantothenic_acid;
	}
	public void setNf_pantothenic_acid(String nf_pantothenic_acid) {
		this.nf_pantothenic_acid = nf_pantothenic_acid;
	}
	public String getNf_retinol() {
		return nf_retinol;
	}
	public void setNf_retinol(String nf_retinol) {
		this.nf_retinol = nf_retinol;
	}
	public String getNf_riboflavin() {
		return nf_riboflavin;
	}
	public void setNf_riboflavin(String nf_riboflavin) {
		this.nf_riboflavin = nf_riboflavin;
	}
	public String getNf_selenium() {
		return nf_selenium;
	}
	public void setNf_selenium(String nf_selenium) {
		this.nf_selenium = nf_selenium;
	}
	public String getNf_thiamin() {
		return nf_thiamin;
	}
	public void setNf_thiamin(String nf_thiamin) {
		this.nf_thiamin = nf_thiamin;
	}
	/**
	 * nf_vitamin_e_alpha_tocopherol and nf_vitamin_e_added are stored separately, and nothing here
	 * sums them.
	 */
	public String getNf_vitamin_e_alpha_tocopherol() {
		return nf_vitamin_e_alpha_tocopherol;
	}
	public void setNf_vitamin_e_alpha_tocopherol(String nf_vitamin_e_alpha_tocopherol) {
		this.nf_vitamin_e_alpha_tocopherol = nf_vitamin_e_alpha_tocopherol;
	}
	public String getNf_vitamin_e_added() {
		return nf_vitamin_e_added;
	}
	public void setNf_vitamin_e_added(String nf_vitamin_e_added) {
		this.nf_vitamin_e_added = nf_vitamin_e_added;
	}
	/**
	 * nf_vitamin_a_rae and nf_vitamin_a_iu are two independent Strings with no conversion between
	 * them.
	 */
	public String getNf_vitamin_a_rae() {
		return nf_vitamin_a_rae;
	}
	public void setNf_vitamin_a_rae(String nf_vitamin_a_rae) {
		this.nf_vitamin_a_rae = nf_vitamin_a_rae;
	}
	public String getNf_vitamin_b6() {
		return nf_vitamin_b6;
	}
	public void setNf_vitamin_b6(String nf_vitamin_b6) {
		this.nf_vitamin_b6 = nf_vitamin_b6;
	}
	public String getNf_vitamin_k() {
		return nf_vitamin_k;
	}
	public void setNf_vitamin_k(String nf_vitamin_k) {
		this.nf_vitamin_k = nf_vitamin_k;
	}
	public String getNf_zinc() {
		return nf_zinc;
	}
	public void setNf_zinc(String nf_zinc) {
		this.nf_zinc = nf_zinc;
	}
	public String getNf_carotene_beta() {
		return nf_carotene_beta;
	}
	public void setNf_carotene_beta(String nf_carotene_beta) {
		this.nf_carotene_beta = nf_carotene_beta;
	}
	public String getNf_folic_acid() {
		return nf_folic_acid;
	}
	public void setNf_folic_acid(String nf_folic_acid) {
		this.nf_folic_acid = nf_folic_acid;
	}
	public String getNf_manganese() {
		return nf_manganese;
	}
	public void setNf_manganese(String nf_manganese) {
		this.nf_manganese = nf_manganese;
	}
	public String getNf_vitamin_a_iu() {
		return nf_vitamin_a_iu;
	}
	public void setNf_vitamin_a_iu(String nf_vitamin_a_iu) {
		this.nf_vitamin_a_iu = nf_vitamin_a_iu;
	}
	public String getNf_iron() {
		return nf_iron;
	}
	public void setNf_iron(String nf_iron) {
		this.nf_iron = nf_iron;
	}
	public String getNf_vitamin_c() {
		return nf_vitamin_c;
	}
	public void setNf_vitamin_c(String nf_vitamin_c) {
		this.nf_vitamin_c = nf_vitamin_c;
	}
	/**
	 * No constructor sets nf_net_carbs, so this returns null until setNf_net_carbs is called.
	 */
	public String getNf_net_carbs() {
		return nf_net_carbs;
	}
	public void setNf_net_carbs(String nf_net_carbs) {
		this.nf_net_carbs = nf_net_carbs;
	}
	/**
	 * Null after the 62- and 64-argument constructors; the 65-argument one sets it without
	 * meal_name.
	 */
	public String getMeal_id() {
		return meal_id;
	}
	public void setMeal_id(String meal_id) {
		this.meal_id = meal_id;
	}
	/**
	 * Set only by the 31-, 63- and 66-argument constructors or by setMeal_name.
	 */
	public String getMeal_name() {
		return meal_name;
	}
	public void setMeal_name(String meal_name) {
		this.meal_name = meal_name;
	}
	/**
	 * Null for entries from the 62- and 63-argument constructors, and without a setter it can't be
	 * filled afterwards.
	 */
	public String getIs_ingredient() {
		return is_ingredient;
	}
	public String getIs_recipe() {
		return is_recipe;
	}
	/**
	 * Set by no constructor; it holds a value only after setBrandItemName and stays independent of
	 * brand_name and item_name.
	 */
	public String getBrandItemName() {
		return brandItemName;
	}
	public void setBrandItemName(String brandItemName) {
		this.brandItemName = brandItemName;
	}
	/**
	 * total_cal, total_carbs and total_protein are set by no constructor and are not computed from
	 * the nutrient fields; each reads null until its setter runs.
	 */
	public String getTotal_cal() {
		return total_cal;
	}
	public void setTotal_cal(String total_cal) {
		this.total_cal = total_cal;
	}
	public String getTotal_carbs() {
		return total_carbs;
	}
	public void setTotal_carbs(String total_carbs) {
		this.total_carbs = total_carbs;
	}
	public String getTotal_protein() {
		return total_protein;
	}
	public void setTotal_protein(String total_protein) {
		this.total_protein = total_protein;
	}
	/**
	 * false for every new object, since no constructor sets it; a list that marks entries must
	 * call setSelected.
	 */
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public void setSeperator(boolean seperator) {
		this.seperator = seperator;
	}
	/**
	 * false by default; setNewVitaminAdded is the only way it turns true.
	 */
	public boolean isNewVitaminAdded() {
		return newVitaminAdded;
	}
	public void setNewVitaminAdded(boolean newVitaminAdded) {
		this.newVitaminAdded = newVitaminAdded;
	}
}
