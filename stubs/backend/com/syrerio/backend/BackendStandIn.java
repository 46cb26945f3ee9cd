// Stand-in for the app's backend (its web API is not available): the HTTP server the app talks to
// under tests and the console, listening where res/raw/config's api_base_url points.
package com.syrerio.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Entry points: start() (idempotent, returns once listening), reset() (empties the store),
 * store() (for tests: seed users, revoke tokens, look at what the app sent), main (runs alone).
 * Settings come from src/main/res/raw/config (found from the working directory upwards, or the
 * system property backend.config): api_base_url gives host and port, api_cipher_key/iv the cipher.
 * Routes: every class "*Routes" of this package implementing Routes (see Routes, Backend).
 */
public final class BackendStandIn {
    private static final Store STORE = new Store();
    private static HttpServer server;
    private static Backend api;
    private static Crypto crypto;
    private static String baseUrl;

    private BackendStandIn() {
    }

    public static synchronized void start() {
        if (server != null) return;
        Properties config = loadConfig();
        baseUrl = config.getProperty("api_base_url", "").trim();
        if (!baseUrl.endsWith("/")) baseUrl += "/";
        crypto = new Crypto(config.getProperty("api_cipher_key", ""), config.getProperty("api_cipher_iv", ""));
        URI uri = URI.create(baseUrl);
        api = new Backend(STORE);
        for (Routes r : findRoutes()) r.register(api);
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort()), 50);
            // One request at a time (also guarded by the store's lock): routes need no locking.
            s.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", BackendStandIn::handle);
            s.start();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot listen on " + baseUrl + " (port in use?)", e);
        }
    }

    /** Forgets all accounts, tokens, records and files; seeds the programs again. */
    public static void reset() {
        STORE.reset();
    }

    public static Store store() {
        return STORE;
    }

    /** The cipher of the config (for tests that speak the app's protocol). */
    public static synchronized Crypto crypto() {
        if (crypto == null) {
            Properties c = loadConfig();
            crypto = new Crypto(c.getProperty("api_cipher_key", ""), c.getProperty("api_cipher_iv", ""));
        }
        return crypto;
    }

    /** api_base_url of the config, ending in "/". */
    public static synchronized String baseUrl() {
        if (baseUrl == null) {
            String b = loadConfig().getProperty("api_base_url", "").trim();
            return b.endsWith("/") ? b : b + "/";
        }
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("backend stand-in listening on " + baseUrl + " (programs: " + Store.DEMO_PROGRAM_CODE
                + ", " + Store.DEMO_POPUP_PROGRAM_CODE + "); Ctrl-C stops it");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            String basePath = URI.create(baseUrl).getPath();
            if (path.startsWith(basePath)) path = path.substring(basePath.length());
            while (path.startsWith("/")) path = path.substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            Backend.Route route = api.find(method, path);
            Reply reply;
            if (route == null) {
                System.err.println("[backend stand-in] no route: " + method + " " + path);
                reply = Reply.status(404, "no route: " + method + " " + path);
            } else {
                Call call = new Call(method, path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body,
                        STORE, crypto, baseUrl);
                try {
                    synchronized (STORE) {
                        if (route.checkToken && !call.token().isEmpty()) call.user();
                        reply = route.handler.handle(call);
                    }
                } catch (Reply.Forbidden f) {
                    reply = Reply.status(403, Json.obj("response", Json.obj("message", "failed", "msg",
                            "Your session has ended. Please log in again.")).toString());
                } catch (Exception e) {
                    System.err.println("[backend stand-in] " + method + " " + path + " failed:");
                    e.printStackTrace();
                    reply = Reply.status(500, String.valueOf(e));
                }
            }
            byte[] out = reply.bodyBytes();
            if (reply.encrypt) {
                try {
                    out = crypto.encryptReply(new String(out, StandardCharsets.UTF_8)).getBytes(StandardCharsets.US_ASCII);
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } finally {
            ex.close();
        }
    }

    // ---- config ----

    private static Properties loadConfig() {
        File f = null;
        String given = System.getProperty("backend.config");
        if (given != null) {
            f = new File(given);
        } else {
            for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                File c = new File(dir, "src/main/res/raw/config");
                if (c.isFile()) {
                    f = c;
                    break;
                }
            }
        }
        if (f == null || !f.isFile()) {
            throw new IllegalStateException("backend stand-in: src/main/res/raw/config not found from "
                    + System.getProperty("user.dir") + " (set -Dbackend.config=PATH)");
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read " + f, e);
        }
        return p;
    }

    // ---- route discovery: classes named *Routes in this package ----

    private static List<Routes> findRoutes() {
        String pkg = BackendStandIn.class.getPackage().getName();
        String dirName = pkg.replace('.', '/');
        List<String> names = new ArrayList<>();
        try {
            Enumeration<URL> urls = BackendStandIn.class.getClassLoader().getResources(dirName);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if (url.getProtocol().equals("file")) {
                    String[] files = new File(URI.create(url.toString())).list();
                    if (files == null) continue;
                    for (String file : files) {
                        if (file.endsWith("Routes.class")) names.add(pkg + "." + file.substring(0, file.length() - 6));
                    }
                } else if (url.getProtocol().equals("jar")) {
                    String jarPath = url.getPath().substring(5, url.getPath().indexOf('!'));
                    try (JarFile jar = new JarFile(URLDecoder.decode(jarPath, StandardCharsets.UTF_8))) {
                        for (JarEntry e : Collections.list(jar.entries())) {
                            String n = e.getName();
                            if (n.startsWith(dirName + "/") && n.endsWith("Routes.class") && n.indexOf('/', dirName.length() + 1) < 0) {
                                names.add(n.substring(0, n.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot list its route classes", e);
        }
        Collections.sort(names);
        List<Routes> found = new ArrayList<>();
        for (String n : names) {
            if (n.endsWith(".Routes") || found.stream().anyMatch(r -> r.getClass().getName().equals(n))) continue;
            try {
                Class<?> c = Class.forName(n, true, BackendStandIn.class.getClassLoader());
                if (Routes.class.isAssignableFrom(c)) found.add((Routes) c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("backend stand-in: cannot create " + n, e);
            }
        }
        if (found.isEmpty()) throw new IllegalStateException("backend stand-in: no *Routes classes found");
        return found;
    }
}
