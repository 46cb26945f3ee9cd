// Stand-in for the app's backend (its web API is not available): small JSON helpers over Gson.
package com.syrerio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/** Builds and reads the JSON that goes over the wire. */
public final class Json {
    private Json() {
    }

    /** obj("message", "success", "count", 2, "data", array) - values: String, Number, Boolean, JsonElement, null. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add(String.valueOf(keysAndValues[i]), value(keysAndValues[i + 1]));
        }
        return o;
    }

    public static JsonElement value(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Parses text; blank text gives an empty object. */
    public static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) return new JsonObject();
        return JsonParser.parseString(text.trim());
    }

    /** The value as text ("" when absent or null; arrays and objects as JSON text). */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key)) return "";
        JsonElement e = o.get(key);
        if (e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) return e.getAsString();
        return e.toString();
    }

    /** The value as an int (numbers or numeric text), else def. */
    public static int num(JsonObject o, String key, int def) {
        try {
            return (int) Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The value as a boolean: true, "true" or "1". */
    public static boolean bool(JsonObject o, String key) {
        String s = str(o, key).trim();
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    /** The value as an array; a JSON array sent as text is parsed; otherwise an empty array. */
    public static JsonArray arr(JsonObject o, String key) {
        if (o == null || !o.has(key)) return new JsonArray();
        JsonElement e = o.get(key);
        if (e.isJsonArray()) return e.getAsJsonArray();
        if (e.isJsonPrimitive()) {
            try {
                JsonElement p = parse(e.getAsString());
                if (p.isJsonArray()) return p.getAsJsonArray();
            } catch (RuntimeException ignored) {
                // not an array
            }
        }
        return new JsonArray();
    }

    /** The value as an object (JSON text is parsed); otherwise an empty object. */
    public static JsonObject objOf(JsonObject o, String key) {
        if (o == null || !o.has(key)) return new JsonObject();
        JsonElement e = o.get(key);
        if (e.isJsonObject()) return e.getAsJsonObject();
        if (e.isJsonPrimitive()) {
            try {
                JsonElement p = parse(e.getAsString());
                if (p.isJsonObject()) return p.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not an object
            }
        }
        return new JsonObject();
    }
}
