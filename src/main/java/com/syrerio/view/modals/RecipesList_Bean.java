/*
 * Mutable holder filled one setter at a time; it has only the implicit no-argument constructor, so
 * any field not set stays null, false or 0. Every field is a plain String, boolean or int, so Gson
 * can write and read it field by field with no adapters.
 */
package com.syrerio.view.modals;

/**
 * One recipe of the recipe list (fav_recipes row or server recipe); passed to the detail screen as Gson JSON.
 */
public class RecipesList_Bean {

	private String autoIncrementId;
	private String recipe_id;
	private String name;
	private String picture;
	private String recipe;
	private String ingredient;
	/**
	 * Favourite state is kept twice, as this String and as the boolean below; each has its own
	 * setter and neither setter updates the other, so code that changes one has to change both.
	 */
	private String favRecipeChecked;
	private boolean favcheckdb;
	private int position;

	public String getAutoIncrementId() {
		return autoIncrementId;
	}

	public void setAutoIncrementId(String autoIncrementId) {
		this.autoIncrementId = autoIncrementId;
	}

	public String getRecipe_id() {
		return recipe_id;
	}

	public void setRecipe_id(String recipe_id) {
		this.recipe_id = recipe_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getRecipe() {
		return recipe;
	}

	public void setRecipe(String recipe) {
		this.recipe = recipe;
	}

	public void setIngredient(String ingredient) {
		this.ingredient = ingredient;
	}

	public String getFavRecipeChecked() {
		return favRecipeChecked;
	}

	public void setFavRecipeChecked(String favRecipeChecked) {
		this.favRecipeChecked = favRecipeChecked;
	}

	public boolean getFavcheckdb() {
		return favcheckdb;
	}

	public void setFavcheckdb(boolean favcheckdb) {
		this.favcheckdb = favcheckdb;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
