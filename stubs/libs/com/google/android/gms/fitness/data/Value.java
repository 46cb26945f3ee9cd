// Stand-in for Google Fit's Value: one field value (int, float, string or nutrient map).
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Value {

    private final int format;
    private boolean set;
    private int intValue;
    private float floatValue;
    private String stringValue;
    private Map<String, Float> mapValue;

    Value(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public boolean isSet() {
        return set;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return intValue;
    }

    public float asFloat() {
        if (format != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return floatValue;
    }

    public String asString() {
        if (format != Field.FORMAT_STRING) {
            throw new IllegalStateException("Value is not in string format");
        }
        return stringValue;
    }

    public Map<String, Float> asMap() {
        return mapValue == null ? Collections.<String, Float>emptyMap() : Collections.unmodifiableMap(mapValue);
    }

    /**
     * These setters store the value whatever the format, while Google Fit's Value throws
     * IllegalStateException when the format does not match, e.g. setInt on a float field.
     */
    void setInt(int value) {
        intValue = value;
        set = true;
    }

    void setFloat(float value) {
        floatValue = value;
        set = true;
    }

    void setString(String value) {
        stringValue = value;
        set = true;
    }

    void setMap(Map<String, Float> value) {
        mapValue = new LinkedHashMap<>(value);
        set = true;
    }

    /** The value as text: "1234" for an int, "70.5" for a float, the text itself, or the map. */
    @Override
    public String toString() {
        if (!set) {
            return "unset";
        }
        switch (format) {
            case Field.FORMAT_INT32:
                return Integer.toString(intValue);
            case Field.FORMAT_FLOAT:
                return Float.toString(floatValue);
            case Field.FORMAT_STRING:
                return stringValue == null ? "" : stringValue;
            default:
                return String.valueOf(mapValue);
        }
    }
}
