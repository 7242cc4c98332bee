/*
 * Walks the launcher end to end against the stub server. UpdateResourceActivity fetches the app
 * config and asks for privacy consent, which is stored under push_privacy. It then offers the
 * newer version, unpacks dist.zip, fills the asset table and starts WebActivity on the server's
 * index page. The other tests cover declining consent and its policy links, skipping the prompt
 * once consent is saved, building the table when some manifests list no assets, and how
 * UpdateAppPlugin compares version strings. Each stage runs on the main looper, so the tests wait
 * for it with waitUntil, and step prints the progress.
 */
package com.solronex.start;

import static com.solronex.start.AppRun.click;
import static com.solronex.start.AppRun.popup;
import static com.solronex.start.AppRun.step;
import static com.solronex.start.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solronex.library_base.base_manage.ActivityUtil;
import com.solronex.library_base.base_util.SPUtil;
import com.solronex.library_db.manager.DbUtil;
import com.solronex.module_update.activity.UpdateResourceActivity;
import com.solronex.module_update.module.AppConfigBean;
import com.solronex.module_update.module.AppVersionBean;
import com.solronex.module_update.plugin.BuildDBPlugin;
import com.solronex.module_update.plugin.UpdateAppPlugin;
import com.solronex.module_web.activity.CustomWebActivity;
import com.solronex.module_web.activity.WebActivity;
import com.solronex.widget.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Job 1: the launcher, from app config through privacy and version prompts to the main web page. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    @Test
    public void launcherUnpacksTheAssetsAndOpensTheMainWebPage() {
        // setup only creates and resumes the launcher; the config fetch and popups follow on the
        // main looper.
        Robolectric.buildActivity(UpdateResourceActivity.class).setup();
        step("launcher UpdateResourceActivity opened; app config asked of " + AppRun.server.origin());

        assertTrue("privacy popup", waitUntil(AppRun::popupShowing));
        PopupWindow privacy = popup();
        // substring(0, 20) assumes the privacy text is at least 20 characters long.
        step("privacy popup shown: " + text(privacy, R.id.tv_content).substring(0, 20) + "...");
        click(privacy, R.id.tv_confirm);
        assertEquals(true, SPUtil.get(RuntimeEnvironment.getApplication(), "push_privacy", false));
        step("privacy agreed");

        // popup() returns the most recent popup, so the update prompt is told apart from the
        // privacy one by identity.
        assertTrue("update popup", waitUntil(() -> AppRun.popupShowing() && popup() != privacy));
        PopupWindow update = popup();
        step("server offers a newer version: " + text(update, R.id.tv_title));
        click(update, R.id.tv_cancel);
        step("update put off");

        File index = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dist/index.html");
        // peekNextStartedActivity leaves the intent in place, so nextStarted below still receives
        // it.
        assertTrue("main web screen", waitUntil(() -> ActivityUtil.currentActivity() instanceof WebActivity
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertTrue(index.isFile());
        step("dist.zip unpacked: " + index);
        int rows = DbUtil.getInstance().getAppDataBase().getAssetsDistDao().getDistAssets().size();
        // The unpacked dist/manifest yields exactly two asset rows.
        assertEquals(2, rows);
        step("asset table filled from dist/manifest: " + rows + " rows");

        Intent next = AppRun.nextStarted();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric records started activities without launching them, so WebActivity is built
        // here from the recorded intent.
        Activity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        WebView webView = web.findViewById(com.solronex.module_web.R.id.webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertEquals(AppRun.server.origin() + "index.html", loaded);
        step("WebActivity opened, main web page loads " + loaded);
    }

    @Test
    public void decliningPrivacyClosesTheAppAndItsLinksOpenThePolicies() {
        UpdateResourceActivity launcher = Robolectric.buildActivity(UpdateResourceActivity.class).setup().get();
        assertTrue(waitUntil(AppRun::popupShowing));
        PopupWindow privacy = popup();
        TextView content = privacy.getContentView().findViewById(R.id.tv_content);
        // The consent text carries three clickable links; the second opens the privacy policy in
        // CustomWebActivity.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(3, links.length);
        links[1].onClick(content);
        Intent policy = AppRun.nextStarted();
        assertEquals(CustomWebActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getStringExtra("with_url").endsWith("privacy.html"));

        click(privacy, R.id.tv_cancel);
        assertEquals(false, SPUtil.get(launcher, "push_privacy", true));
        // Declining saves false under push_privacy and finishes the launcher, which ends the app.
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void onceAgreedTheNextStartAsksNoMore() {
        // With consent already saved, the first popup to appear is the version offer.
        SPUtil.put(RuntimeEnvironment.getApplication(), "push_privacy", true);
        Robolectric.buildActivity(UpdateResourceActivity.class).setup();
        assertTrue(waitUntil(AppRun::popupShowing));
        assertEquals("发现新版本 1.1.0", text(popup(), R.id.tv_title));
        click(popup(), R.id.tv_confirm);
        Intent download = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Accepting the update opens the APK's URL on the stub server with ACTION_VIEW.
        assertEquals("http://127.0.0.1:8377/app-1.1.0.apk", download.getDataString());
    }

    @Test
    public void manifestsWithoutAssetsLeaveTheOthersToFillTheAssetTable() throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dist/manifest");
        // mkdirs returns false if the directory already exists, so this test needs a files
        // directory with no dist folder yet.
        assertTrue(dir.mkdirs());
        // Six manifests list no assets and six list one asset each, so the table must be built
        // from the non-empty ones.
        for (int i = 0; i < 6; i++) {
            Files.writeString(new File(dir, "spine" + i + ".json").toPath(), "{\"assets\":[]}");
            Files.writeString(new File(dir, "static" + i + ".json").toPath(),
                    "{\"assets\":[{\"src\":\"http://127.0.0.1:8377/s/" + i + ".png\",\"md5\":\"m\"}]}");
        }
        new BuildDBPlugin().init();
        for (int i = 0; i < 6; i++) {
            // Each asset's local path is dist/ plus the URL path after the origin: for i = 2,
            // s/2.png maps to dist/s/2.png.
            assertEquals("dist/s/" + i + ".png", DbUtil.getInstance().getAppDataBase().getAssetsDistDao()
                    .getLocalPath("http://127.0.0.1:8377/s/" + i + ".png"));
        }
    }

    @Test
    public void aNewerVersionIsOfferedWhateverItsSegments() {
        // A newer version is found through an extra fourth segment. A segment with a tag counts by
        // its leading number, so 1-rc1 counts as 1 and 0-build7 as 0, and a shorter string such as
        // 1.0 is not newer.
        assertTrue("a fourth segment", needsUpdate("1.0.0.1"));
        assertTrue("a tagged segment counts by its number", needsUpdate("1.0.1-rc1"));
        assertFalse(needsUpdate("1.0.0-build7"));
        assertFalse(needsUpdate("1.0"));
    }

    /**
     * Builds a config holding only the latest version string and passes null as the second
     * argument to checkIsNeedUpdate.
     */
    private static boolean needsUpdate(String latest) {
        AppVersionBean version = new AppVersionBean();
        version.setLatest(latest);
        AppConfigBean config = new AppConfigBean();
        config.setAndroidVersion(version);
        return new UpdateAppPlugin().checkIsNeedUpdate(config, null);
    }

    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }
}
