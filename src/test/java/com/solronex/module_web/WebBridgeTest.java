/*
 * Checks the JS bridge on the main web screen, which a fresh WebActivity from openWeb provides
 * before each test. A test plays the page by posting JSON to the MainJavascriptInterface singleton
 * and reads the app's reply from the script the web view last evaluated. ask waits for that script
 * to change, and message pulls the JSON out of its receiveMessage call. Because the interface is a
 * singleton and preferences, the database and the token store outlive each test, some tests reset
 * shared state first, such as the registered plugins or the started-activity count.
 */
package com.solronex.module_web;

import static com.solronex.start.AppRun.ask;
import static com.solronex.start.AppRun.message;
import static com.solronex.start.AppRun.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solronex.library_base.BaseApplication;
import com.solronex.library_base.base_util.SPUtil;
import com.solronex.library_base.constant.AppBaseConstant;
import com.solronex.library_db.manager.DbUtil;
import com.solronex.module_login.activity.LoginActivity;
import com.solronex.module_web.activity.DebugActivity;
import com.solronex.module_web.activity.WebActivity;
import com.solronex.module_web.api.MainJavascriptInterface;
import com.solronex.module_web.bean.BridgeParams;
import com.solronex.start.AppRun;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 2: a page on the main web screen calls the app's plugins through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * Kept so tests can drive the screen's lifecycle and hand it new intents, not just read the
     * activity.
     */
    private ActivityController<WebActivity> controller;
    private WebActivity web;

    @BeforeClass
    public static void server() throws Exception {
        AppRun.server();
    }

    /**
     * Runs before every test, so each one talks to a newly built screen and main web view.
     */
    @Before
    public void open() {
        controller = AppRun.openWeb(new Intent());
        web = controller.get();
    }

    @Test
    public void storagePluginKeepsTwoValuesAndRefusesEmptyOnes() {
        // Code 0 marks success. If no reply comes within ask's 150 turns, ask returns null and
        // message fails with a NullPointerException instead of an assertion.
        assertEquals(0, message(ask(web, "{callbackId:1,action:'setStorage',data:{key:'k1',value:'v1'}}")).getIntValue("code"));
        assertEquals(0, message(ask(web, "{callbackId:2,action:'setStorage',data:{key:'k2',value:'v2'}}")).getIntValue("code"));
        JSONObject got = message(ask(web, "{callbackId:3,action:'getStorage',data:{key:'k1'}}"));
        // The reply echoes the request's callbackId, which lets the page match answers to calls.
        assertEquals(3, got.getIntValue("callbackId"));
        assertEquals("v1", got.getJSONObject("data").getString("value"));
        assertEquals("v2", message(ask(web, "{callbackId:4,action:'getStorage',data:{key:'k2'}}")).getJSONObject("data").getString("value"));
        // An empty value is refused with -1 and never stored, so reading k3 back also gives -1.
        assertEquals(-1, message(ask(web, "{callbackId:5,action:'setStorage',data:{key:'k3',value:''}}")).getIntValue("code"));
        assertEquals(-1, message(ask(web, "{callbackId:6,action:'getStorage',data:{key:'k3'}}")).getIntValue("code"));
        // No reply within 150 looper turns makes ask return null.
        assertNull("an unknown action gets no answer", ask(web, "{callbackId:7,action:'noSuchAction'}"));
    }

    @Test
    public void messagesBeforeThePluginsWaitInTheQueueButHasTokenIsAnsweredAtOnce() {
        // With the plugins unregistered, the bridge behaves as it does before startup has
        // registered them.
        MainJavascriptInterface.INSTANCE.unregisterPlugins();
        // hasToken is answered even with no plugins registered.
        assertEquals(-1, message(ask(web, "{callbackId:1,action:'hasToken'}")).getIntValue("code"));
        // setStorage gets no answer here because it waits in the queue.
        assertNull(ask(web, "{callbackId:2,action:'setStorage',data:{key:'q',value:'queued'}}"));
        // Reopening the main web screen lets the queued message run, so the value is stored by the
        // next line.
        AppRun.openWeb(new Intent());
        assertEquals("queued", SPUtil.get(web, "q", ""));
    }

    @Test
    public void loginPluginOpensLoginAndAnswersHasTokenFromTheStoredToken() {
        JSONObject login = message(ask(web, "{callbackId:1,action:'login',data:{disableGuest:true}}"));
        assertEquals("login", login.getString("action"));
        Intent opened = nextStarted();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("disableGuest", false));
        // The token must be known both locally and to the stub server; the server's map ties each
        // token to an account.
        SPUtil.saveAccessToken("t-1");
        AppRun.server.tokens.put("t-1", "13800000001");
        assertEquals(0, message(ask(web, "{callbackId:2,action:'hasToken'}")).getIntValue("code"));
        ask(web, "{callbackId:3,action:'logout'}");
        // Logout is answered asynchronously, so the test waits until the server has dropped the
        // token and then checks that the local copy is cleared.
        assertTrue("signed out on the server", AppRun.waitUntil(() -> !AppRun.server.tokens.containsKey("t-1")));
        assertTrue(SPUtil.getAccessToken().isEmpty());
    }

    @Test
    public void appToWebEventsReachThePage() {
        Intent login = new Intent().putExtra("action", "login").putExtra("token", "t-2");
        // A new intent with a login action and token becomes an app-to-web event. waitUntil's
        // result is ignored here; the next assert reports a failure.
        controller.newIntent(login);
        AppRun.waitUntil(() -> AppRun.lastToWeb(web) != null && AppRun.lastToWeb(web).contains("t-2"));
        assertTrue(AppRun.lastToWeb(web).contains("t-2"));
    }

    @Test
    public void packagePluginLoadsAPackageThroughTheServerAndAnswersCode1ForAnUnknownOne() {
        // The bridge fills {type} and {item} from the message, so type book and item b1 fetch the
        // book/b1.json manifest from the stub server.
        AppBaseConstant.contentManifest = "http://127.0.0.1:8377/aiq/package/{type}/{item}.json";
        // ask stops at the first new script; waiting for callbackId 11 skips anything evaluated
        // before the reply itself.
        MainJavascriptInterface.INSTANCE.postMessage("{callbackId:11,action:'loadPkg',data:{type:'book',item:'b1',progressAction:'p1'}}");
        assertTrue(AppRun.waitUntil(() -> AppRun.lastToWeb(web).contains("\"callbackId\":11")));
        File page = new File(web.getFilesDir(), "pkg/book/page1.html");
        assertTrue(page.isFile());
        // Package files go under pkg/ in the files directory, and the asset table maps the page's
        // web URL to that relative path.
        assertEquals("pkg/book/page1.html", DbUtil.getInstance().getAppDataBase().getAssetsDistDao()
                .get("http://127.0.0.1:8377/book/page1.html").getLocalPath());

        SystemClock.sleep(600);
        JSONObject missing = message(ask(web, "{callbackId:12,action:'loadPkg',data:{type:'book',item:'zz',progressAction:'p2'}}"));
        // An item the server has no manifest for is answered with code 1.
        assertEquals(1, missing.getIntValue("code"));

        SystemClock.sleep(600);
        MainJavascriptInterface.INSTANCE.postMessage("{callbackId:13,action:'loadPkg',data:{type:'book',item:'b2',progressAction:'p3'}}");
        assertTrue(AppRun.waitUntil(() -> AppRun.lastToWeb(web).contains("\"callbackId\":13")));
        // One missing asset fails the whole b2 package with code 1, and that asset gets no table
        // row.
        assertEquals("an asset the server lacks fails the package", 1, message(AppRun.lastToWeb(web)).getIntValue("code"));
        assertNull(DbUtil.getInstance().getAppDataBase().getAssetsDistDao().get("http://127.0.0.1:8377/book/missing.html"));
    }

    @Test
    public void eachMessageKeepsItsOwnSizePositionAndBackground() {
        // The second message leaves out height, top and color. Those reading null proves that
        // nothing parsed from the first message carries over.
        BridgeParams first = JSON.parseObject("{data:{size:{width:0.5,height:0.5},position:{left:1,top:2},background:{color:'#fff'}}}", BridgeParams.class);
        BridgeParams second = JSON.parseObject("{data:{size:{width:0.3},position:{left:4},background:{}}}", BridgeParams.class);
        assertEquals(0.5f, first.getData().getSize().getHeight(), 0f);
        assertEquals(1f, first.getData().getPosition().getLeft(), 0f);
        assertEquals("#fff", first.getData().getBackground().getColor());
        assertNull(second.getData().getSize().getHeight());
        assertNull(second.getData().getPosition().getTop());
        assertNull(second.getData().getBackground().getColor());
    }

    @Test
    public void aScreenOpenedWhileTurningClosesWithoutAReceiverItNeverRegistered() {
        // The screen is set up with the orientation flag on. The flag is turned off before
        // teardown so later screens open normally, and destroy must still complete.
        WebConstant.INSTANCE.setMainWebOrientation(true);
        ActivityController<WebActivity> turned = Robolectric.buildActivity(WebActivity.class, new Intent()).setup();
        WebConstant.INSTANCE.setMainWebOrientation(false);
        turned.pause().stop().destroy();
        assertTrue(turned.get().isDestroyed());
    }

    @Test
    public void appPluginAnswersAbilitiesAndDialsTelephoneUris() {
        // canIUse answers with a data object keyed by the ability asked about.
        assertTrue(message(ask(web, "{callbackId:1,action:'canIUse',data:{ability:'isOnline'}}")).getJSONObject("data").containsKey("isOnline"));
        ask(web, "{callbackId:2,action:'openUri',data:{uri:'tel:10086'}}");
        Intent dial = nextStarted();
        // A tel: URI is handed to a DIAL intent carrying the same URI as its data.
        assertEquals("android.intent.action.DIAL", dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        ask(web, "{callbackId:3,action:'openUri',data:{uri:'mailto:a@b.c'}}");
        // nextStarted removes intents as it reads them, so the dial intent is already gone, and
        // null here means the mailto URI started nothing.
        assertNull("only tel: uris are opened", nextStarted());
    }

    @Test
    public void thePageHearsWhenTheAppGoesToTheBackgroundAndComesBack() throws Exception {
        // the started-activity count is per process; earlier tests in this JVM never stopped theirs
        Field started = BaseApplication.class.getDeclaredField("countActivity");
        started.setAccessible(true);
        controller.pause().stop();
        // The field is static, so the target is null. Zeroing it after the stop makes the restart
        // count as the app coming back to the foreground.
        started.setInt(null, 0);
        controller.restart(); // restarting starts it again
        assertTrue(AppRun.waitUntil(() -> AppRun.lastToWeb(web).contains("appShow")));
        // Stopping again brings the count back down, which sends appHide to the page.
        controller.resume().pause().stop();
        assertTrue(AppRun.waitUntil(() -> AppRun.lastToWeb(web).contains("appHide")));
    }

    @Test
    public void tenQuickTapsOpenTheDebugScreen() {
        WebView view = AppRun.webView(web);
        // Nine taps open nothing; the tenth in quick succession starts DebugActivity.
        for (int i = 0; i < 9; i++) tap(view);
        assertNull(nextStarted());
        tap(view);
        assertEquals(DebugActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * A tap is a down and an up event at the same instant and point, so taps made in a loop fall
     * well inside any quick-tap window.
     */
    private static void tap(WebView view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
