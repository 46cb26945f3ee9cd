/*
 * Plain holder for the data about one scheduled reminder alarm: its day, type, time both as text
 * and in milliseconds, reminder name and the alarm and reminder ids. It has no logic beyond
 * getters and setters, and every field, including the millisecond time, is stored as a String, so
 * callers must parse numeric values themselves.
 */
package com.syrerio.view.vitaminmodal;

public class CancelAlarmBean {

    private String alarm_day;
    private String alarm_type;
    /**
     * Millisecond time kept as text; it must be converted before any time arithmetic.
     */
    private String alarm_time_inMillis;
    private String alarm_time;
    private String reminder_name;
    private String alarm_id;
    private String reminder_id;

    public String getAlarm_day() {
        return alarm_day;
    }

    public void setAlarm_day(String alarm_day) {
        this.alarm_day = alarm_day;
    }

    public String getAlarm_type() {
        return alarm_type;
    }

    public void setAlarm_type(String alarm_type) {
        this.alarm_type = alarm_type;
    }

    public String getAlarm_time_inMillis() {
        return alarm_time_inMillis;
    }

    public void setAlarm_time_inMillis(String alarm_time_inMillis) {
        this.alarm_time_inMillis = alarm_time_inMillis;
    }

    public String getAlarm_time() {
        return alarm_time;
    }

    public void setAlarm_time(String alarm_time) {
        this.alarm_time = alarm_time;
    }

    public String getReminder_name() {
        return reminder_name;
    }

    public void setReminder_name(String reminder_name) {
        this.reminder_name = reminder_name;
    }

    public String getAlarm_id() {
        return alarm_id;
    }

    public void setAlarm_id(String alarm_id) {
        this.alarm_id = alarm_id;
    }

    public String getReminder_id() {
        return reminder_id;
    }

    public void setReminder_id(String reminder_id) {
        this.reminder_id = reminder_id;
    }
}
