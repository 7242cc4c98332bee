/*
 * Runs the splash view model against the stub server twice: first at the normal base URL, where
 * the fetched config must report 1.1.0 as the latest Android version, then at a base URL under a
 * path the server does not serve. In the second run the live data carries the request's action
 * name and a String instead of a config bean. Each run starts getAppConfig and then turns the main
 * looper until the live data holds a value.
 */
package com.solronex.module_splash;

import static com.solronex.start.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solronex.library_base.BaseApplication;
import com.solronex.module_splash.splash.SplashViewModel;
import com.solronex.module_update.module.AppConfigBean;
import com.solronex.start.AppRun;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the splash view model fetches the app config, or passes on why it could not. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @BeforeClass
    public static void server() throws Exception {
        // Starts the shared stub server once per JVM, before any view model reads the base URL.
        AppRun.server();
    }

    @Test
    public void theConfigArrivesOrTheErrorText() {
        SplashViewModel splash = new SplashViewModel(RuntimeEnvironment.getApplication());
        splash.getAppConfig();
        assertTrue(waitUntil(() -> splash.getAppLiveData().getValue() != null));
        assertEquals("1.1.0", ((AppConfigBean) splash.getAppLiveData().getValue().getData()).getAndroidVersion().getLatest());

        // BASE_API_URL is a static field, so this broken address stays in force for anything later
        // in the same process.
        BaseApplication.BASE_API_URL = AppRun.server.origin() + "gone/";
        SplashViewModel broken = new SplashViewModel(RuntimeEnvironment.getApplication());
        broken.getAppConfig();
        assertTrue(waitUntil(() -> broken.getAppLiveData().getValue() != null));
        // On failure the value is still posted, tagged with the request it came from.
        assertEquals("getAppConfig", broken.getAppLiveData().getValue().getAction());
        assertTrue(broken.getAppLiveData().getValue().getData() instanceof String);
    }
}
