// Stand-in for the app's backend (its web API is not available): one request as routes see it.
package com.syrerio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A request: path, headers, query, the JSON body (decrypted if need be), multipart parts, user. */
public final class Call {
    public final String method;
    /** Path below the base URL, e.g. "api/login" or "images/user_profile/3.jpg". */
    public final String path;
    public final byte[] body;
    public final Store store;
    /** The config's api_base_url, ending in "/" (for URLs of stored files). */
    public final String baseUrl;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Crypto crypto;
    private JsonObject json;
    private List<Multipart.Part> parts;

    Call(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body,
         Store store, Crypto crypto, String baseUrl) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.store = store;
        this.crypto = crypto;
        this.baseUrl = baseUrl;
        headers.forEach((k, v) -> {
            if (k != null && !v.isEmpty()) this.headers.put(k.toLowerCase(), v.get(0));
        });
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    public String header(String name) {
        String v = headers.get(name.toLowerCase());
        return v == null ? "" : v;
    }

    public String query(String name) {
        String v = query.get(name);
        return v == null ? "" : v;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * The body as a JSON object: plain JSON as sent, or the app's encrypted Base64 decrypted.
     * A multipart body gives its text fields. An empty body gives an empty object.
     */
    public JsonObject json() {
        if (json != null) return json;
        if (header("Content-Type").toLowerCase().startsWith("multipart/")) {
            json = new JsonObject();
            for (Multipart.Part p : parts()) {
                if (p.fileName == null) json.addProperty(p.name, p.text());
            }
            return json;
        }
        String text = bodyText().trim();
        if (!text.isEmpty() && !text.startsWith("{") && !text.startsWith("[")) {
            try {
                text = crypto.decryptRequest(text).trim();
            } catch (Exception e) {
                throw new IllegalArgumentException("body is neither JSON nor the app's encrypted JSON", e);
            }
        }
        JsonElement e = Json.parse(text);
        json = e.isJsonObject() ? e.getAsJsonObject() : Json.obj("data", e);
        return json;
    }

    /** A body value as text ("" when absent). */
    public String str(String key) {
        return Json.str(json(), key);
    }

    /** Parts of a multipart/form-data body (empty for other bodies). */
    public List<Multipart.Part> parts() {
        if (parts == null) parts = Multipart.parse(header("Content-Type"), body);
        return parts;
    }

    public Multipart.Part part(String name) {
        for (Multipart.Part p : parts()) {
            if (p.name.equals(name)) return p;
        }
        return null;
    }

    /** The Bearer token of the Authorization header, or "" (the app sends "Bearer " when it has none). */
    public String token() {
        String auth = header("Authorization").trim();
        if (auth.regionMatches(true, 0, "Bearer", 0, 6)) auth = auth.substring(6).trim();
        return auth;
    }

    /**
     * The caller: the owner of the Bearer token when one is sent (an unknown or revoked token
     * throws Forbidden, i.e. 403); without a token, the account named by user_id, patient_id or
     * id in the body; else null.
     */
    public Store.User user() {
        String token = token();
        if (!token.isEmpty()) {
            Store.User u = store.userByToken(token);
            if (u == null) throw new Reply.Forbidden("token is not valid");
            return u;
        }
        for (String key : new String[]{"user_id", "patient_id", "id"}) {
            Store.User u = store.user(str(key));
            if (u != null) return u;
        }
        return null;
    }

    /** user(), or Forbidden (403) when nobody is signed in. */
    public Store.User requireUser() {
        Store.User u = user();
        if (u == null) throw new Reply.Forbidden("no such user");
        return u;
    }
}
