/*
 * Model for one meal in a user-ordered meal list, including a special entry that stands for the
 * add-meal button. getAddButton builds that entry, and getMappingDataForApi turns a list into
 * CustomMealForApi objects, skipping the button and using list positions. Meal flags are Boolean
 * objects defaulting to false, but the constructor overwrites isAddMeal and isDefaultMeal with
 * whatever is passed, null included.
 */
package com.syrerio.view.modals;

import com.syrerio.view.R;
import com.syrerio.view.utils.ApplicationController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomizedMeal implements Serializable {
    private String id;
    private String title;
    /**
     * Not set by the constructor, so it stays null until setIcon is called.
     */
    private Integer icon;
    private Boolean isAddMeal = false;
    private Boolean isDefaultMeal = false;
    /**
     * Only set through its setter, so every new meal starts with this false.
     */
    private Boolean shouldVisibleDeleteBtn = false;
    private Integer order;
    private Integer isArchived;
    public CustomizedMeal(String id, String title, Boolean isAddMeal,Boolean isDefaultMeal, Integer order, Integer isArchived) {
        this.id = id;
        this.title = title;
        this.isAddMeal = isAddMeal;
        this.isDefaultMeal = isDefaultMeal;
        this.order = order;
        this.isArchived = isArchived;
    }

    public Boolean getDefaultMeal() {
        return isDefaultMeal;
    }

    public void setDefaultMeal(Boolean defaultMeal) {
        isDefaultMeal = defaultMeal;
    }

    public Boolean getShouldVisibleDeleteBtn() {
        return shouldVisibleDeleteBtn;
    }

    public void setShouldVisibleDeleteBtn(Boolean shouldVisibleDeleteBtn) {
        this.shouldVisibleDeleteBtn = shouldVisibleDeleteBtn;
    }

    public Boolean getAddMeal() {
        return isAddMeal;
    }

    public void setAddMeal(Boolean addMeal) {
        isAddMeal = addMeal;
    }

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getIsArchived() {
        return isArchived;
    }

    public void setIsArchived(Integer isArchived) {
        this.isArchived = isArchived;
    }

    /**
     * Builds the add-meal entry: null id, localized title read through the ApplicationController
     * instance, isAddMeal true and order Integer.MAX_VALUE, so an ascending sort by order places
     * it after every meal with a smaller order.
     */
    public static CustomizedMeal getAddButton() {
        return new CustomizedMeal(null, (ApplicationController.getInstance().getString(R.string.add_meal)), true, false,Integer.MAX_VALUE,0);
    }

    public static ArrayList<CustomMealForApi> getMappingDataForApi(List<CustomizedMeal> customizedList) {
        ArrayList<CustomMealForApi> mealsForApi = new ArrayList<>();
        for (int i = 0; i < customizedList.size(); i++) {
            // isAddMeal is unboxed here, so an entry built with a null isAddMeal throws
            // NullPointerException.
            if (customizedList.get(i).isAddMeal) {
                continue;
            }
            // The position sent is the index in the input list, skipped entries included: for [A,
            // add button, B] the result is A at 0 and B at 2.
            mealsForApi.add(new CustomMealForApi(customizedList.get(i).getId(), customizedList.get(i).getTitle(), i));
        }
        return mealsForApi;
    }
}
