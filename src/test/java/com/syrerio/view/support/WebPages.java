package com.syrerio.view.support;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's WebView loads nothing. For the shown WebViews this fetches the http(s) page each one
 * was last told to load (from the backend stand-in) or reads the app's asset page (file:///android_asset/),
 * tells its WebViewClient that the page started and finished,
 * and runs the one kind of script the app sends back, a javascript: URL that hands the page's body
 * text to a JavaScript interface (window.NAME.method(document.getElementsByTagName('body')[0].innerText)).
 */
final class WebPages {
    private static final Pattern BODY_TEXT_CALL = Pattern.compile(
            "^javascript:\\s*window\\.(\\w+)\\.(\\w+)\\(\\s*document\\.getElementsByTagName\\('body'\\)\\[0\\]\\.innerText\\s*\\);?\\s*$");

    private static final String ASSET = "file:///android_asset/";

    /** For each WebView: the last URL handled and the body text of its page (null while none). */
    private static final Map<WebView, String[]> pages = new WeakHashMap<>();

    void browse(List<View> roots) {
        for (View root : roots) browse(root);
    }

    private void browse(View v) {
        if (!v.isShown()) return;
        if (v instanceof WebView) {
            load((WebView) v);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) browse(g.getChildAt(i));
        }
    }

    private void load(WebView w) {
        ShadowWebView sw = shadowOf(w);
        String url = sw.getLastLoadedUrl();
        String[] page = pages.get(w);
        if (url == null || (page != null && url.equals(page[0]))) return;
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith(ASSET)) {
            String text = url.startsWith(ASSET) ? asset(w, url.substring(ASSET.length())) : fetch(url);
            pages.put(w, new String[]{url, text});
            WebViewClient client = sw.getWebViewClient();
            if (text != null && client != null) {
                client.onPageStarted(w, url, null);
                client.onPageFinished(w, url);
            }
        } else if (url.startsWith("javascript:")) {
            String text = page == null ? null : page[1];
            pages.put(w, new String[]{url, text});
            Matcher m = BODY_TEXT_CALL.matcher(url);
            Object target = m.matches() && text != null ? sw.getJavascriptInterface(m.group(1)) : null;
            if (target != null) call(target, m.group(2), text);
        }
    }

    /**
     * What a WebView shows, as text: the page fetched for it, else the HTML it was given with
     * loadDataWithBaseURL or loadData (decoded, tags dropped; an embedded frame as "(embedded URL)");
     * null when it shows nothing.
     */
    static String text(WebView w) {
        ShadowWebView sw = shadowOf(w);
        String[] page = pages.get(w);
        if (page != null && page[1] != null) return page[1].isEmpty() ? null : page[1];
        String html = null;
        if (sw.getLastLoadDataWithBaseURL() != null) {
            html = sw.getLastLoadDataWithBaseURL().data;
        } else if (sw.getLastLoadData() != null) {
            ShadowWebView.LoadData d = sw.getLastLoadData();
            html = d.data;
            try {
                if ("base64".equalsIgnoreCase(d.encoding)) {
                    html = new String(java.util.Base64.getMimeDecoder().decode(html), StandardCharsets.UTF_8);
                } else if (html != null && html.contains("%")) {
                    html = java.net.URLDecoder.decode(html, StandardCharsets.UTF_8);
                }
            } catch (IllegalArgumentException ignored) {
                // not encoded after all: shown as given
            }
        }
        if (html == null) return null;
        String text = htmlText(html);
        if (text.isEmpty()) {
            Matcher frame = Pattern.compile("(?is)<iframe[^>]*\\ssrc=[\"']([^\"']+)").matcher(html);
            if (frame.find()) text = "(embedded " + frame.group(1) + ")";
        }
        return text.isEmpty() ? null : text;
    }

    private static String htmlText(String html) {
        return html.replaceAll("(?is)<(script|style|head)[^>]*>.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    private static void call(Object target, String method, String arg) {
        try {
            Method mth = target.getClass().getMethod(method, String.class);
            mth.setAccessible(true);
            mth.invoke(target, arg);
        } catch (NoSuchMethodException e) {
            try {
                Method mth = target.getClass().getDeclaredMethod(method, String.class);
                mth.setAccessible(true);
                mth.invoke(target, arg);
            } catch (ReflectiveOperationException ignored) {
                // the page's script calls nothing that exists: as in a browser, nothing happens
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("JavaScript interface " + method + " failed", e.getCause());
        }
    }

    /** The text of one of the app's asset pages (tags dropped), or null when the app has no such asset. */
    private static String asset(WebView w, String name) {
        try (InputStream in = w.getContext().getAssets().open(name)) {
            return htmlText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }

    /** The page's text as innerText gives it (tags dropped), or null when it can't be loaded. */
    private static String fetch(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                String type = String.valueOf(c.getContentType()).toLowerCase();
                if (type.contains("html")) {
                    body = body.replaceAll("(?is)<(script|style|head)[^>]*>.*?</\\1>", "")
                            .replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                            .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
                }
                return body.trim();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
