/*
 * Breaks a clock time into hour, minute and AM/PM parts, alongside a unique id, a full text time
 * and an alarm time as a long. setTime is the only member that parses; everything else is plain
 * get and set.
 */
package com.syrerio.view.vitaminmodal;

public class TimeModelClass {

    private int hour;
    private int minute;
    private String ampm;
    private int uinqueID;
    private String completeTime ;
    private long alarmTime;


    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    /**
     * Turns an hour of 12 into 0 and writes that back to the field, so 12 AM or 12 PM reads as 0
     * from then on.
     */
    public int getHour() {
        if(hour==12)
            hour=0;
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getAmpm() {
        return ampm;
    }

    public void setAmpm(String ampm) {
        this.ampm = ampm;
    }

    /**
     * Expects "h:mm AM" form, e.g. "7:30 PM" gives hour 7, minute 30, ampm "PM"; a string with no
     * space throws ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public void setTime(String time){
        hour=Integer.valueOf(time.split(" ")[0].split(":")[0]);
        minute = Integer.valueOf(time.split(" ")[0].split(":")[1]);
        ampm = time.split(" ")[1];
    }

    public int getUinqueID() {
        return uinqueID;
    }

    public void setUinqueID(int uinqueID) {
        this.uinqueID = uinqueID;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

}
