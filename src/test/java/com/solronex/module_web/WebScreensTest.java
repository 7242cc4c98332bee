/*
 * Covers two screens. CustomWebActivity loads the URL given to it by an agreement link or a deep
 * link, and loads nothing without one. A deep link is loaded only when its path is on the app's
 * own web origin. DebugActivity lists logs with filters, and its change-URL popup saves the chosen
 * web and API addresses, records the entry in search history and restarts WebActivity. findWebView
 * locates each screen's web view by walking its view tree.
 */
package com.solronex.module_web;

import static com.solronex.start.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solronex.library_base.BaseApplication;
import com.solronex.library_base.base_util.SPUtil;
import com.solronex.library_db.manager.DbUtil;
import com.solronex.module_login.plugin.UserAgreementSpan;
import com.solronex.module_web.activity.CustomWebActivity;
import com.solronex.module_web.activity.DebugActivity;
import com.solronex.module_web.activity.WebActivity;
import com.solronex.module_web.function.WebLogFunction;
import com.solronex.start.AppRun;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 4 and 5: the plain web screen opens the URL it is given; the debug screen switches URLs. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null if the tree
     * holds none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void anAgreementLinkOpensThePlainWebScreenOnItsUrl() {
        new UserAgreementSpan().onClick(new View(RuntimeEnvironment.getApplication()));
        Intent custom = AppRun.nextStarted();
        assertEquals(CustomWebActivity.class.getName(), custom.getComponent().getClassName());
        CustomWebActivity screen = Robolectric.buildActivity(CustomWebActivity.class, custom).setup().get();
        // The shadow records the last loadUrl call, so the screen must have loaded exactly the
        // with_url extra it was started with.
        assertEquals(custom.getStringExtra("with_url"), shadowOf(findWebView(screen.getWindow().getDecorView())).getLastLoadedUrl());

        CustomWebActivity empty = Robolectric.buildActivity(CustomWebActivity.class, new Intent()).setup().get();
        // With no with_url extra, loadUrl is never called and the recorded URL stays null.
        assertNull(shadowOf(findWebView(empty.getWindow().getDecorView())).getLastLoadedUrl());
    }

    private static String openedFromLink(String path) {
        // appendQueryParameter percent-encodes the path, so the screen must decode it before
        // comparing origins.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rise://web").buildUpon().appendQueryParameter("path", path).build());
        CustomWebActivity screen = Robolectric.buildActivity(CustomWebActivity.class, link).setup().get();
        return shadowOf(findWebView(screen.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void aLinkOpensOnlyPagesOfTheAppsOwnWebOrigin() {
        // A page on the app's own origin is loaded unchanged.
        assertEquals("http://127.0.0.1:8377/book/page1.html", openedFromLink("http://127.0.0.1:8377/book/page1.html"));
        assertNull(openedFromLink("https://pages.example.org/index.html"));
        // The same host on another port counts as a foreign origin and is refused.
        assertNull(openedFromLink("http://127.0.0.1:9999/index.html"));
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out, so this lays it out
     * at 1000 by 2000 on every call; that way a filter change shows up before the first row is
     * read.
     */
    private static String firstRow(RecyclerView log) {
        log.measure(1000, 2000);
        log.layout(0, 0, 1000, 2000);
        return ((TextView) log.getChildAt(0).findViewById(R.id.tv_text)).getText().toString();
    }

    @Test
    public void debugScreenShowsTheAddressesAndSwitchesThem() {
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class, new Intent()).setup().get();
        RecyclerView log = debug.findViewById(R.id.rv_log);
        // The return value is ignored; if no log arrives, the next assertion fails on the missing
        // row.
        waitUntil(() -> log.getAdapter().getItemCount() > 0);
        assertTrue(firstRow(log).contains("http://127.0.0.1:8377/index.html"));
        debug.findViewById(R.id.btn_filter_web).performClick();
        // The web filter puts a fixed header row first.
        assertTrue(firstRow(log).startsWith("当前url"));
        WebLogFunction.INSTANCE.clearLogs();
        debug.findViewById(R.id.btn_filter_app).performClick();
        // Clearing the logs and switching to the app filter still leaves that header as the first
        // row.
        assertTrue("cleared logs keep their header", firstRow(log).startsWith("当前url"));

        debug.findViewById(R.id.btn_change).performClick();
        PopupWindow edit = AppRun.popup();
        ((RadioGroup) edit.getContentView().findViewById(R.id.radio_group_api)).check(R.id.rb_api_3);
        assertEquals("http://10.10.10.72:8001/", BaseApplication.BASE_API_URL);
        ((EditText) edit.getContentView().findViewById(R.id.et_url)).setText("127.0.0.1:9000/index.html");
        AppRun.click(edit, R.id.btn_change);

        assertEquals("http://127.0.0.1:9000/index.html", SPUtil.get(debug, "MAIN_WEB_URL", ""));
        assertEquals("http://10.10.10.72:8001/", SPUtil.get(debug, "BASE_API_URL", ""));
        // Confirming records the entry as one row in search history.
        assertEquals(1, DbUtil.getInstance().getAppDataBase().getSearchHistoryDao().getAll().size());
        Intent web = AppRun.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBooleanExtra("switchUrl", false));
        // The debug screen finishes after starting WebActivity with switchUrl set.
        assertTrue(debug.isFinishing());

        DebugActivity again = Robolectric.buildActivity(DebugActivity.class, new Intent()).setup().get();
        again.findViewById(R.id.btn_change).performClick();
        AppRun.click(AppRun.popup(), R.id.btn_change);
        assertEquals("an empty address becomes a bare https://", "https://", SPUtil.get(debug, "MAIN_WEB_URL", ""));
    }
}
