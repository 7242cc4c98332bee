package com.solronex.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solronex.module_web.activity.WebActivity;
import com.solronex.module_web.api.MainJavascriptInterface;
import com.solronex.module_web.provider.MainWebViewProvider;
import com.solronex.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Objects;
import java.util.function.BooleanSupplier;

/** Runs the app the way its user does: the stub server on this machine, the main looper turning. */
public final class AppRun {
    public static StubServer server;

    /** Call from @BeforeClass: the app reads the server's address when RiseApp starts. */
    public static StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer(new File(System.getProperty("user.dir")), 8377).start();
            server.pointAppHere();
        }
        return server;
    }

    public static void step(String what) {
        System.out.println("[app] " + what);
    }

    /** Turns the main looper (its clock too) until the condition holds; false after ten seconds. */
    public static boolean waitUntil(BooleanSupplier condition) {
        return waitUntil(condition, 500);
    }

    public static boolean waitUntil(BooleanSupplier condition, int turns) {
        for (int i = 0; i < turns; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Opens the main web screen as the launcher does: a fresh main web view, then WebActivity. */
    public static ActivityController<WebActivity> openWeb(Intent intent) {
        MainWebViewProvider.INSTANCE.destroy();
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, intent).setup();
        waitUntil(() -> false, 5);
        return web;
    }

    public static WebView webView(Activity activity) {
        return activity.findViewById(com.solronex.module_web.R.id.webView);
    }

    /** What the app last sent to the page through the bridge. */
    public static String lastToWeb(Activity activity) {
        return shadowOf(webView(activity)).getLastEvaluatedJavascript();
    }

    /** The page calls the app; returns the app's next message to the page, or null if none came. */
    public static String ask(Activity activity, String json) {
        String before = lastToWeb(activity);
        MainJavascriptInterface.INSTANCE.postMessage(json);
        return waitUntil(() -> !Objects.equals(before, lastToWeb(activity)), 150) ? lastToWeb(activity) : null;
    }

    /** The message inside what the app sent to the page, as JSON. */
    public static JSONObject message(String js) {
        return JSON.parseObject(js.substring(js.lastIndexOf("receiveMessage(") + 15, js.length() - 1));
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    public static boolean popupShowing() {
        return popup() != null && popup().isShowing();
    }

    public static void click(PopupWindow popup, int id) {
        View view = popup.getContentView().findViewById(id);
        view.performClick();
    }
}
