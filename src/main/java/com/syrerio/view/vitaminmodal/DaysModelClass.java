/*
 * Model for a single day in an alarm schedule: the day label, an on/off flag, the list of times
 * set for that day, and an index position. Its fields are only read and written through getters
 * and setters.
 */
package com.syrerio.view.vitaminmodal;

import java.util.ArrayList;

public class DaysModelClass {
    private String day;
    private boolean isAlaramOn;
    /**
     * Starts as null until setTimeModelClasses is called; the setter stores the passed list
     * itself, so outside changes to that list show up here.
     */
    private ArrayList<TimeModelClass> timeModelClasses;
    private int position;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isAlaramOn() {
        return isAlaramOn;
    }

    public void setAlaramOn(boolean alaramOn) {
        isAlaramOn = alaramOn;
    }

    public ArrayList<TimeModelClass> getTimeModelClasses() {
        return timeModelClasses;
    }

    public void setTimeModelClasses(ArrayList<TimeModelClass> timeModelClasses) {
        this.timeModelClasses = timeModelClasses;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
