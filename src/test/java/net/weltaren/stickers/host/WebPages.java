/*
 * Plays the browser's part for WebViews under Robolectric. load fetches, with OkHttp, the URL each
 * shown WebView last had loaded and keeps the result as a Page keyed by that WebView. describe
 * turns a stored Page into lines for the screen. click finds a link by its text and either lets
 * the app's WebViewClient take it or loads it into the WebView, so the next load fetches it. Only
 * views that are shown, found depth-first from the given roots, take part in load and click.
 */
package net.weltaren.stickers.host;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The host's part for WebViews, which Robolectric does not render: what a browser engine does
 * with the URL the app loads. It fetches the page, tells the app's clients the page finished,
 * shows the page's text and links on the screen, and follows a link the person clicks (asking
 * the app's WebViewClient first, as WebView does).
 */
public final class WebPages {

    /** A fetched page: its text and its links (text to address). */
    private static final class Page {
        final String url;
        final String text;
        final Map<String, String> links = new HashMap<>();

        Page(String url, String html) {
            this.url = url;
            // Each anchor's inner tags are stripped and its text trimmed to form the key; a later
            // link with the same text replaces an earlier one.
            Matcher a = Pattern.compile("<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", Pattern.DOTALL).matcher(html);
            while (a.find()) links.put(a.group(2).replaceAll("<[^>]*>", "").trim(), a.group(1));
            // Anchors and tags become spaces and runs of whitespace collapse, so <p>Hi <a
            // href="/x"><b>Go</b></a></p> gives the text Hi and the link Go to /x.
            this.text = html.replaceAll("(?s)<a[^>]*>.*?</a>", " ").replaceAll("<[^>]*>", " ")
                    .replaceAll("\\s+", " ").trim();
        }
    }

    /**
     * Keyed by identity, so each WebView instance keeps its own page whatever equals says.
     */
    private static final Map<WebView, Page> pages = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final OkHttpClient http = new OkHttpClient();

    private WebPages() {
    }

    /** Loads, in each shown WebView, the URL the app asked for last, when it is a new one. */
    public static void load(List<View> roots) {
        for (WebView web : webViews(roots)) {
            String url = shadowOf(web).getLastLoadedUrl();
            Page shown = pages.get(web);
            // Skips a WebView with nothing loaded or with its URL already shown, so repeated load
            // calls fetch each new URL once.
            if (url == null || (shown != null && shown.url.equals(url))) continue;
            String html;
            try (Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
                html = response.body() == null ? "" : response.body().string();
            } catch (Exception e) {
                // A failed fetch still becomes a page whose text carries the exception message, so
                // the app's callbacks still run.
                html = "<p>Web page not available: " + e.getMessage() + "</p>";
            }
            pages.put(web, new Page(url, html));
            // Progress 100 goes to the chrome client before onPageFinished reaches the
            // WebViewClient.
            if (shadowOf(web).getWebChromeClient() != null) shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (client != null) client.onPageFinished(web, url);
        }
    }

    /** The page shown in a WebView, as lines for the screen. */
    static List<String> describe(View v) {
        List<String> lines = new ArrayList<>();
        Page page = v instanceof WebView ? pages.get(v) : null;
        if (page == null) return lines;
        // The page line comes first; link lines follow in HashMap order, not in the page's order.
        lines.add("page " + page.url + " \"" + page.text + "\"");
        for (String link : page.links.keySet()) lines.add("link \"" + link + "\"");
        return lines;
    }

    /** Follows the link showing text on a shown page; false when there is none. */
    public static boolean click(List<View> roots, String text) {
        for (WebView web : webViews(roots)) {
            Page page = pages.get(web);
            if (page == null) continue;
            for (Map.Entry<String, String> link : page.links.entrySet()) {
                // Link text matches ignoring case; the first shown WebView holding a match wins,
                // and the search stops there.
                if (!link.getKey().equalsIgnoreCase(text)) continue;
                Uri uri = Uri.parse(link.getValue());
                WebViewClient client = shadowOf(web).getWebViewClient();
                // If the client returns true from shouldOverrideUrlLoading, the WebView stays
                // where it is. Otherwise loadUrl records the address for the next load call.
                if (client == null || !client.shouldOverrideUrlLoading(web, request(uri))) web.loadUrl(link.getValue());
                return true;
            }
        }
        return false;
    }

    private static WebResourceRequest request(Uri uri) {
        // Describes the click as a user-gesture GET of the main frame, not a redirect, with no
        // request headers.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return uri; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    private static List<WebView> webViews(List<View> roots) {
        List<WebView> found = new ArrayList<>();
        for (View root : roots) collect(root, found);
        return found;
    }

    private static void collect(View v, List<WebView> found) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) return;
        if (v instanceof WebView) found.add((WebView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
        }
    }
}
