/*
 * Serializable holder for one exercise entry, with every value stored as a String and set through
 * the constructor. Serializable lets an instance be put into a Bundle or Intent extras whole. Only
 * calories burned and minutes have setters, so the other values stay as constructed.
 */
package com.syrerio.view.modals;

import java.io.Serializable;

public class AllExerciseBean implements Serializable {

    /**
     * Final and not taken by the constructor, so every instance holds the literal "id" here rather
     * than an entry's own id.
     */
    private final String KEY_ID;
    private String KEY_CODES;
    private String KEY_METS;
    private String KEY_DESCRIPTION;
    private String KEY_CALORIES_BURNED;
    private String KEY_CURRENT_WEIGHT;
    private String KEY_MINUTES;
    private String KEY_FREQUENCY;

    /**
     * All seven parameters are Strings, so two values passed in the wrong order still compile and
     * end up in the wrong fields.
     */
    public AllExerciseBean(String KEY_CODES, String KEY_METS, String KEY_DESCRIPTION, String KEY_CALORIES_BURNED, String KEY_CURRENT_WEIGHT, String KEY_MINUTES, String KEY_FREQUENCY) {
        KEY_ID = "id";
        this.KEY_CODES = KEY_CODES;
        this.KEY_METS = KEY_METS;
        this.KEY_DESCRIPTION = KEY_DESCRIPTION;
        this.KEY_CALORIES_BURNED = KEY_CALORIES_BURNED;
        this.KEY_CURRENT_WEIGHT = KEY_CURRENT_WEIGHT;
        this.KEY_MINUTES = KEY_MINUTES;
        this.KEY_FREQUENCY = KEY_FREQUENCY;
    }
    public String getKEY_ID() {
        return KEY_ID;
    }

    public String getKEY_CODES() {
        return KEY_CODES;
    }


    public String getKEY_METS() {
        return KEY_METS;
    }


    public String getKEY_DESCRIPTION() {
        return KEY_DESCRIPTION;
    }


    public String getKEY_CALORIES_BURNED() {
        return KEY_CALORIES_BURNED;
    }

    /**
     * Paired with setKEY_MINUTES, these are the only values that can change after construction.
     */
    public void setKEY_CALORIES_BURNED(String KEY_CALORIES_BURNED) {
        this.KEY_CALORIES_BURNED = KEY_CALORIES_BURNED;
    }

    public String getKEY_CURRENT_WEIGHT() {
        return KEY_CURRENT_WEIGHT;
    }


    public String getKEY_MINUTES() {
        return KEY_MINUTES;
    }

    public void setKEY_MINUTES(String KEY_MINUTES) {
        this.KEY_MINUTES = KEY_MINUTES;
    }

    public String getKEY_FREQUENCY() {
        return KEY_FREQUENCY;
    }

}
