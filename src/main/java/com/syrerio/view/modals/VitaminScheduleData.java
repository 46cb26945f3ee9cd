/*
 * Holds one vitamin schedule: id, name, time slots, schedule type, week days, recurring type,
 * created and updated timestamps, and product data in several forms. These forms are a products
 * string, a product ids string, lists of product ids, times and schedule entries, custom products
 * and scanned foods. No setter checks that the string and list forms agree. clone is public and
 * returns a shallow copy, so the copy and the original share the same ArrayList instances.
 */
package com.syrerio.view.modals;

import com.syrerio.view.vitaminmodal.ProductModalData;

import java.util.ArrayList;

public class VitaminScheduleData implements Cloneable {
    String id;
    String timeSlots;
    String scheduleType;
    String weekDays;
    String productIds;
    String recurringType;
    String createdAt;
    String updatedAt;
    String products;
    String name;
    private String schedule;
    /**
     * These three lists start as null and stay null until their setters run, unlike
     * customProducts.
     */
    private ArrayList<String> product_ids,time1,schedule1;
    public ArrayList<String> getSchedule1() {
		return schedule1;
	}
	public void setSchedule1(final ArrayList<String> schedule1) {
		this.schedule1 = schedule1;
	}
	/**
	 * Created empty at construction, so getCustomProducts returns a list on a new instance. The
	 * setter replaces the list reference rather than copying its items.
	 */
	private ArrayList<ProductModalData> customProducts = new ArrayList<ProductModalData>();
    /**
     * Starts null, so callers must set it before iterating over it.
     */
    private ArrayList<NT_FoodBean>scannedFoods;
    public ArrayList<NT_FoodBean> getScannedFoods() {
		return scannedFoods;
	}
	public void setScannedFoods(final ArrayList<NT_FoodBean> scannedFoods) {
		this.scannedFoods = scannedFoods;
	}
	public ArrayList<ProductModalData> getCustomProducts() {
		return customProducts;
	}
	public void setCustomProducts(final ArrayList<ProductModalData> custom_products) {
		this.customProducts = custom_products;
	}
	public String getSchedule() {
        return schedule;
    }
    public void setSchedule(final String schedule) {
        this.schedule = schedule;
    }
    public String getId() {
        return id;
    }
    public void setId(final String id) {
        this.id = id;
    }
    public void setName(final String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }
    public void setTimeSlots(final String timeSlots) {
        this.timeSlots = timeSlots;
    }
    public String getTimeSlots() {
        return timeSlots;
    }
	public void setScheduleType(final String scheduleType) {
        this.scheduleType = scheduleType;
    }
    public String getScheduleType() {
        return scheduleType;
    }
	public void setWeekDays(final String weekDays) {
        this.weekDays = weekDays;
    }
    public String getWeekDays() {
        return weekDays;
    }
	public void setProductIds(final String productIds) {
        this.productIds = productIds;
    }
    public String getProductIds() {
        return productIds;
    }
	public void setRecurringType(final String recurringType) {
        this.recurringType = recurringType;
    }
    public String getRecurringType() {
        return recurringType;
    }
	public void setCreatedAt(final String createdAt) {
        this.createdAt = createdAt;
    }
    public String getCreatedAt() {
        return createdAt;
    }
	public void setUpdatedAt(final String updatedAt) {
        this.updatedAt = updatedAt;
    }
    public String getUpdatedAt() {
        return updatedAt;
    }
	public void setProducts(final String products) {
        this.products = products;
    }
    public String getProducts() {
        return products;
    }
	public void setProduct_ids(final ArrayList<String> product_ids) {
		this.product_ids = product_ids;
	}
	public ArrayList<String> getProduct_ids() {
		return product_ids;
	}
	public void setTime1(final ArrayList<String> time1) {
		this.time1 = time1;
	}
	public ArrayList<String> getTime1() {
		return time1;
	}
	/**
	 * Works without throwing because the class implements Cloneable. Adding to or removing from a
	 * list on the copy also changes the original, so lists must be copied separately if the copy
	 * has to change on its own.
	 */
	@Override
    public Object clone()throws CloneNotSupportedException{
    	return super.clone();
    }
}
