/*
 * Serializable holder for one logged exercise entry: an id plus seven String values covering
 * codes, calories, minutes, log time, description, activity date and device type. Every field has
 * a getter and setter, and the constructor takes all eight values at once.
 */
package com.syrerio.view.modals;

import java.io.Serializable;

public class Exercise_LogBean implements Serializable {
    /**
     * Fixed at 1, so Java serialization does not derive the id from the class layout; adding or
     * removing fields keeps the same id, and fields missing from an older serialized form take
     * their default value.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String KEY_CODES;
    private String KEY_CALORIES_BURNED;
    private String KEY_MINUTES;
    private String KEY_LOG_TIME;
    private String KEY_DESCRIPTION;
    private String KEY_ACTIVITY_DATE;
    private String KEY_DEVICE_TYPE;

    /**
     * All eight parameters are Strings, so passing two of them in the wrong order compiles and
     * silently stores values in the wrong fields.
     */
    public Exercise_LogBean(String id, String KEY_CODES, String KEY_CALORIES_BURNED, String KEY_MINUTES, String KEY_LOG_TIME, String KEY_DESCRIPTION, String KEY_ACTIVITY_DATE, String KEY_DEVICE_TYPE) {
        this.id = id;
        this.KEY_CODES = KEY_CODES;
        this.KEY_CALORIES_BURNED = KEY_CALORIES_BURNED;
        this.KEY_MINUTES = KEY_MINUTES;
        this.KEY_LOG_TIME = KEY_LOG_TIME;
        this.KEY_DESCRIPTION = KEY_DESCRIPTION;
        this.KEY_ACTIVITY_DATE = KEY_ACTIVITY_DATE;
        this.KEY_DEVICE_TYPE = KEY_DEVICE_TYPE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKEY_CODES() {
        return KEY_CODES;
    }

    public void setKEY_CODES(String KEY_CODES) {
        this.KEY_CODES = KEY_CODES;
    }

    public String getKEY_CALORIES_BURNED() {
        return KEY_CALORIES_BURNED;
    }

    public void setKEY_CALORIES_BURNED(String KEY_CALORIES_BURNED) {
        this.KEY_CALORIES_BURNED = KEY_CALORIES_BURNED;
    }

    public String getKEY_MINUTES() {
        return KEY_MINUTES;
    }

    public void setKEY_MINUTES(String KEY_MINUTES) {
        this.KEY_MINUTES = KEY_MINUTES;
    }

    public String getKEY_LOG_TIME() {
        return KEY_LOG_TIME;
    }

    public void setKEY_LOG_TIME(String KEY_LOG_TIME) {
        this.KEY_LOG_TIME = KEY_LOG_TIME;
    }

    public String getKEY_DESCRIPTION() {
        return KEY_DESCRIPTION;
    }

    public void setKEY_DESCRIPTION(String KEY_DESCRIPTION) {
        this.KEY_DESCRIPTION = KEY_DESCRIPTION;
    }

    public String getKEY_ACTIVITY_DATE() {
        return KEY_ACTIVITY_DATE;
    }

    public void setKEY_ACTIVITY_DATE(String KEY_ACTIVITY_DATE) {
        this.KEY_ACTIVITY_DATE = KEY_ACTIVITY_DATE;
    }

    public String getKEY_DEVICE_TYPE() {
        return KEY_DEVICE_TYPE;
    }

    public void setKEY_DEVICE_TYPE(String KEY_DEVICE_TYPE) {
        this.KEY_DEVICE_TYPE = KEY_DEVICE_TYPE;
    }
}
