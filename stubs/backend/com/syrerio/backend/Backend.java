// Stand-in for the app's backend (its web API is not available): the route table that the
// Routes classes fill.
package com.syrerio.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Route registration. Paths are relative to the config's api_base_url, without a leading "/".
 * <ul>
 * <li>post(name, h): POST "api/name" as the app's WebRequest sends it. The body is read whether
 * encrypted or plain; a Bearer token that is not (or no longer) valid gets 403 before h runs.
 * Reply.response(...) is encrypted; Reply.json/text for routes whose callers read raw text.</li>
 * <li>open(name, h): the same without the token check (sign-in and sign-up routes).</li>
 * <li>raw(method, path, h): any other path (uploads, files, the nutrition API ...). A path
 * ending in "/" matches every path below it. No token check; use call.requireUser().</li>
 * </ul>
 */
public final class Backend {

    /** Handles one request. Runs while holding the store's lock. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    static final class Route {
        final Handler handler;
        final boolean checkToken;

        Route(Handler handler, boolean checkToken) {
            this.handler = handler;
            this.checkToken = checkToken;
        }
    }

    public final Store store;
    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();

    Backend(Store store) {
        this.store = store;
    }

    public void post(String name, Handler handler) {
        add("POST", "api/" + name, new Route(handler, true));
    }

    public void open(String name, Handler handler) {
        add("POST", "api/" + name, new Route(handler, false));
    }

    public void raw(String method, String path, Handler handler) {
        add(method, path, new Route(handler, false));
    }

    private void add(String method, String path, Route route) {
        String key = method.toUpperCase() + " " + path;
        Map<String, Route> map = path.endsWith("/") ? prefixes : exact;
        if (map.containsKey(key)) throw new IllegalStateException("route registered twice: " + key);
        map.put(key, route);
    }

    Route find(String method, String path) {
        String key = method.toUpperCase() + " " + path;
        Route r = exact.get(key);
        if (r != null) return r;
        Route best = null;
        int bestLen = -1;
        for (Map.Entry<String, Route> e : prefixes.entrySet()) {
            if (key.startsWith(e.getKey()) && e.getKey().length() > bestLen) {
                best = e.getValue();
                bestLen = e.getKey().length();
            }
        }
        return best;
    }
}
