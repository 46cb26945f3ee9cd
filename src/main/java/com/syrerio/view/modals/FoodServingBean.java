/*
 * Holder for one serving option of a food: a text value, a weight, a quantity and a sequence
 * number.
 */
package com.syrerio.view.modals;

public class FoodServingBean {
    private String servingTypeData;
    /**
     * float holds about seven significant digits, so weights and quantities with more digits are
     * rounded.
     */
    private float serving_weight;
    private float serving_qty;
    /**
     * Primitive fields default to 0 and servingTypeData to null until their setters run, as there
     * is no constructor.
     */
    private int serving_seq;

    public String getServingTypeData() {
        return servingTypeData;
    }

    public void setServingTypeData(String servingTypeData) {
        this.servingTypeData = servingTypeData;
    }

    public float getServing_weight() {
        return serving_weight;
    }

    public void setServing_weight(float serving_weight) {
        this.serving_weight = serving_weight;
    }

    public float getServing_qty() {
        return serving_qty;
    }

    public void setServing_qty(float serving_qty) {
        this.serving_qty = serving_qty;
    }

    public int getServing_seq() {
        return serving_seq;
    }

    public void setServing_seq(int serving_seq) {
        this.serving_seq = serving_seq;
    }
}
