/*
 * Unpacks the bundled dist.zip into the app's files directory and rebuilds the asset table from
 * it. It then asks the main web view's client to intercept hand-built GET requests. A page listed
 * in the table whose file exists comes back as a local response with a MIME type and the file's
 * bytes. An unlisted page, or a listed page whose file has been deleted, gets null, which leaves
 * the WebView to fetch it from the network.
 */
package com.solronex.module_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.solronex.library_base.base_util.ZipUtil;
import com.solronex.module_update.plugin.BuildDBPlugin;
import com.solronex.start.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** Job 3: the main web view serves the pages that the asset table maps from the local files. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePagesTest {
    @Test
    public void listedPagesLoadFromLocalFilesOthersFromTheNetwork() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // BuildDBPlugin fills the table from the unpacked dist files, so the unzip has to come
        // first.
        ZipUtil.unZipFromAssets(app, "dist.zip", app.getFilesDir().getAbsolutePath(), null);
        new BuildDBPlugin().init();
        // openWeb destroys the shared main web view before building the screen, so the client here
        // belongs to a freshly made view.
        WebView view = AppRun.webView(AppRun.openWeb(new Intent()).get());

        WebResourceResponse index = load(view, "http://127.0.0.1:8377/index.html");
        assertEquals("text/html", index.getMimeType());
        assertTrue(new String(index.getData().readAllBytes(), StandardCharsets.UTF_8).contains("nativeBridge.postMessage"));
        WebResourceResponse page = load(view, "http://127.0.0.1:8377/book/page1.html");
        assertTrue(new String(page.getData().readAllBytes(), StandardCharsets.UTF_8).contains("Page one"));

        // Null from shouldInterceptRequest is how the client hands a URL back to the network.
        assertNull("not in the table", load(view, "http://127.0.0.1:8377/book/page2.html"));
        assertTrue(new File(app.getFilesDir(), "dist/book/page1.html").delete());
        // The table row for page1 still exists; only the missing file turns the answer to null,
        // and index.html is unaffected.
        assertNull("file gone", load(view, "http://127.0.0.1:8377/book/page1.html"));
        assertNotNull(load(view, "http://127.0.0.1:8377/index.html"));
    }

    /**
     * Calls the client directly instead of loading a page; the anonymous request is a main-frame
     * GET with no headers, not a redirect, and not from a gesture.
     */
    private static WebResourceResponse load(WebView view, String url) {
        return shadowOf(view).getWebViewClient().shouldInterceptRequest(view, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }
}
