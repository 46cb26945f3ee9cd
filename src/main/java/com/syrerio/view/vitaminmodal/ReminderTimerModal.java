/*
 * Holds one reminder time slot, with its id, display time, icon and a saved flag, and can be
 * copied with clone.
 */
package com.syrerio.view.vitaminmodal;

/**
 * Implementing Cloneable is what lets super.clone() in clone succeed instead of throwing
 * CloneNotSupportedException.
 */
public class ReminderTimerModal implements Cloneable{

    private boolean savedTime = false;
    private String time, timeId, icon;

    public ReminderTimerModal() {
        super();
    }

    /**
     * The parameter order is timeId, then time, then icon.
     */
    public ReminderTimerModal(String timeId, String time, String icon) {
        this.time = time;
        this.timeId = timeId;
        this.icon = icon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSavedTime() {
        return savedTime;
    }

    public void setSavedTime(boolean savedTime) {
        this.savedTime = savedTime;
    }

    /**
     * Object.clone makes a shallow field-by-field copy, so the copy's savedTime flag can change
     * without affecting the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
