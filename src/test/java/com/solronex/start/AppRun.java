package com.solronex.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.solronex.stubserver.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app the way its user does: the stub server on this machine, the main looper turning. */
public final class AppRun {
    public static StubServer server;

    /** Call from @BeforeClass: the app reads the server's address when RiseApp starts. */
    public static StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer(new File(System.getProperty("user.dir")),
                    Integer.getInteger("stub.port", 8377)).start();
            server.pointAppHere();
        }
        return server;
    }

    public static void step(String what) {
        System.out.println("[app] " + what);
    }

    /** Turns the main looper (its clock too) until the condition holds; false after ten seconds. */
    public static boolean waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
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
