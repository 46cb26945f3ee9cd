// Stand-in for the app's backend (its web API is not available): what a route answers.
package com.syrerio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** An HTTP answer. Encrypted replies are encrypted as the app decrypts them when sent. */
public final class Reply {
    final int status;
    final String contentType;
    final byte[] body;
    final boolean encrypt;

    private Reply(int status, String contentType, byte[] body, boolean encrypt) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
        this.encrypt = encrypt;
    }

    /** Encrypted {"response": inner} - the shape most callers read. */
    public static Reply response(JsonObject inner) {
        return encrypted(Json.obj("response", inner));
    }

    /** Encrypted {"response": {k1: v1, k2: v2 ...}}. */
    public static Reply response(Object... keysAndValues) {
        return response(Json.obj(keysAndValues));
    }

    /** Encrypted, the JSON as given (callers that read top-level keys). */
    public static Reply encrypted(JsonElement whole) {
        return new Reply(200, "text/plain; charset=utf-8", utf8(whole.toString()), true);
    }

    /** Plain JSON (routes whose callers read the raw text). */
    public static Reply json(JsonElement whole) {
        return new Reply(200, "application/json; charset=utf-8", utf8(whole.toString()), false);
    }

    /** Plain text. */
    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=utf-8", utf8(text), false);
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data, false);
    }

    /** An HTTP error status with a plain text body. */
    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", utf8(text), false);
    }

    byte[] bodyBytes() {
        return body;
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /** Thrown by route code when the caller is not (or no longer) signed in: answered with 403. */
    public static final class Forbidden extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Forbidden(String message) {
            super(message);
        }
    }
}
