/*
 * Serializable holder for one strength exercise entry, with all values as Strings and every field
 * readable and writable. It has two constructors that fill the fields very differently.
 */
package com.syrerio.view.modals;

import java.io.Serializable;

public class AllStrengthBean implements Serializable {
    private String KEY_ID;
    private String KEY_DESCRIPTION;
    private String KEY_NO_OF_SETS;
    private String KEY_REPETITION;
    private String KEY_WEIGHT_PER_REPETITION;
    private String KEY_FREQUENCY;
    private String KEY_Type;


    /**
     * Fills every field with a fixed label rather than data, so on a bean from this constructor
     * getKEY_NO_OF_SETS() returns "No_Of_Sets" and getKEY_ID() returns "id".
     */
    public AllStrengthBean() {
        KEY_ID = "id";
        KEY_DESCRIPTION = "Description";
        KEY_NO_OF_SETS = "No_Of_Sets";
        KEY_REPETITION = "Repetition";
        KEY_WEIGHT_PER_REPETITION = "Weight_Per_Repetition";
        KEY_FREQUENCY = "Frequency";
        KEY_Type = "Type";
    }

    /**
     * Takes six values but no type, so KEY_Type always starts as the literal "Type" until
     * setKEY_Type replaces it. All parameters are Strings, so swapped arguments compile without
     * error.
     */
    public AllStrengthBean(String KEY_ID, String KEY_DESCRIPTION, String KEY_NO_OF_SETS, String KEY_REPETITION, String KEY_WEIGHT_PER_REPETITION, String KEY_FREQUENCY) {
        this.KEY_Type = "Type";
        this.KEY_ID = KEY_ID;
        this.KEY_DESCRIPTION = KEY_DESCRIPTION;
        this.KEY_NO_OF_SETS = KEY_NO_OF_SETS;
        this.KEY_REPETITION = KEY_REPETITION;
        this.KEY_WEIGHT_PER_REPETITION = KEY_WEIGHT_PER_REPETITION;
        this.KEY_FREQUENCY = KEY_FREQUENCY;
    }

    public String getKEY_ID() {
        return KEY_ID;
    }

    public void setKEY_ID(String KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public String getKEY_DESCRIPTION() {
        return KEY_DESCRIPTION;
    }

    public void setKEY_DESCRIPTION(String KEY_DESCRIPTION) {
        this.KEY_DESCRIPTION = KEY_DESCRIPTION;
    }

    public String getKEY_NO_OF_SETS() {
        return KEY_NO_OF_SETS;
    }

    public void setKEY_NO_OF_SETS(String KEY_NO_OF_SETS) {
        this.KEY_NO_OF_SETS = KEY_NO_OF_SETS;
    }

    public String getKEY_REPETITION() {
        return KEY_REPETITION;
    }

    public void setKEY_REPETITION(String KEY_REPETITION) {
        this.KEY_REPETITION = KEY_REPETITION;
    }

    public String getKEY_WEIGHT_PER_REPETITION() {
        return KEY_WEIGHT_PER_REPETITION;
    }

    public void setKEY_WEIGHT_PER_REPETITION(String KEY_WEIGHT_PER_REPETITION) {
        this.KEY_WEIGHT_PER_REPETITION = KEY_WEIGHT_PER_REPETITION;
    }

    public String getKEY_FREQUENCY() {
        return KEY_FREQUENCY;
    }

    public void setKEY_FREQUENCY(String KEY_FREQUENCY) {
        this.KEY_FREQUENCY = KEY_FREQUENCY;
    }

    public String getKEY_Type() {
        return KEY_Type;
    }

    /**
     * The only way to give KEY_Type a value other than "Type".
     */
    public void setKEY_Type(String KEY_Type) {
        this.KEY_Type = KEY_Type;
    }
}
