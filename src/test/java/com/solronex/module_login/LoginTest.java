/*
 * Signs in through LoginActivity against the stub server. It covers phone-and-code login on the
 * phone and pad layouts, the order of input checks, the agreement links, and guest login tied to
 * the device id. openLogin reaches the fragment's data binding by reflection, so the tests click
 * real views. signIn requests a code, reads it from the server's code map, logs in, and checks
 * that the stored token maps to the phone and reaches the started web screen. One server object is
 * shared for the class and holds the sent codes, issued tokens and posted events that the
 * assertions read.
 */
package com.solronex.module_login;

import static com.solronex.start.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.solronex.library_base.base_fg.BaseMvvmFg;
import com.solronex.library_base.base_util.SPUtil;
import com.solronex.module_login.activity.LoginActivity;
import com.solronex.module_login.databinding.FgAccountLoginBinding;
import com.solronex.module_login.databinding.FgAccountLoginForPadBinding;
import com.solronex.module_web.activity.CustomWebActivity;
import com.solronex.module_web.activity.WebActivity;
import com.solronex.start.AppRun;
import com.solronex.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Job 6: LoginActivity signs in against the stub server, by phone and code or as a guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Set once in class setup; the tests read its codes, tokens and events maps.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = AppRun.server();
    }

    /**
     * Returns Object because the binding class depends on the layout; the caller casts to the
     * phone or the pad binding.
     */
    private static Object openLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        Fragment fg = login.getSupportFragmentManager().findFragmentById(R.id.container);
        // binding is a private field of the base fragment class, so it is read by reflection from
        // that class.
        Field binding = BaseMvvmFg.class.getDeclaredField("binding");
        binding.setAccessible(true);
        return binding.get(fg);
    }

    /**
     * Lets a posted toast appear before the latest one is read.
     */
    private static String toast() {
        waitUntil(() -> true, 2);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Sends the code, then logs in with what the server sent; the web screen opens with the token. */
    private static void signIn(String phone, android.widget.EditText account, android.widget.EditText key,
                               android.view.View send, android.view.View agree, android.view.View login) {
        // Ticks the agreement before logging in.
        signIn(phone, account, key, send, agree, login, true);
    }

    private static void signIn(String phone, android.widget.EditText account, android.widget.EditText key,
                               android.view.View send, android.view.View agree, android.view.View login, boolean tick) {
        // The server records the code it sends under the phone number typed here; the test reads
        // it back from there.
        account.setText(phone);
        send.performClick();
        assertTrue("code sent", waitUntil(() -> server.codes.containsKey(phone)));
        key.setText(server.codes.get(phone));
        // Skipped when the agreement is already ticked.
        if (tick) agree.performClick();
        login.performClick();
        // A token is stored once the server accepts the code, and it must map back to this phone.
        assertTrue("signed in", waitUntil(() -> !SPUtil.getAccessToken().isEmpty()));
        assertEquals(phone, server.tokens.get(SPUtil.getAccessToken()));
        AppRun.nextStarted(); // then the main web page by its URL
        Intent web = AppRun.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SPUtil.getAccessToken(), web.getStringExtra("token"));
    }

    @Test
    public void phoneLayoutChecksInOrderThenSignsInTheFirstAccount() throws Exception {
        // Each click stops at the first failing check, in order: empty phone, invalid phone,
        // invalid code, then agreement.
        FgAccountLoginBinding b = (FgAccountLoginBinding) openLogin();
        b.btnLoginBg.performClick();
        assertEquals(string(R.string.login_phone_empty), toast());
        // This number fails the phone check.
        b.etAccount.setText("2380000000");
        b.btnLoginBg.performClick();
        assertEquals(string(R.string.login_phone_invalid), toast());
        b.etAccount.setText("13800000001");
        b.btnLoginBg.performClick();
        assertEquals(string(R.string.login_verify_invalid), toast());
        // With a code entered but the agreement unticked, a popup asks for agreement instead of
        // logging in.
        b.etKey.setText("000000");
        b.btnLoginBg.performClick();
        assertTrue("agreement popup", AppRun.popupShowing());
        AppRun.click(AppRun.popup(), com.solronex.widget.R.id.tv_confirm);
        // Confirming sends the login; 000000 is not the code the server sent, so the server's
        // error shows as a toast.
        assertTrue("the server's answer", waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The agree icon now shows the ticked image.
        assertEquals(R.mipmap.icon_login_agree, shadowOf(b.ivAgree.getDrawable()).getCreatedFromResId());
        // Both the agreement click and the login error are posted to the server as events.
        assertTrue("events posted", waitUntil(() -> server.events.toString().contains("点击用户协议单选框")
                && server.events.toString().contains("登录错误提示")));

        // the popup's OK ticked the agreement
        signIn("13800000001", b.etAccount, b.etKey, b.tvVerifyCode, b.ivAgree, b.btnLoginBg, false);
    }

    @Test
    public void pausedDuringItsFadeTheBackgroundStaysShown() {
        // Paused right after setup, while the fade is running; after the wait, the background must
        // be fully shown.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        login.pause();
        waitUntil(() -> false, 20);
        View background = login.get().findViewById(R.id.bgImg);
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(1f, background.getAlpha(), 0f);
    }

    @Test
    public void theThreeAgreementLinksOpenTheirPages() throws Exception {
        FgAccountLoginBinding b = (FgAccountLoginBinding) openLogin();
        CharSequence sentence = b.tvAgreement.getText();
        // The sentence carries three clickable spans, in the same order as the pages array.
        ClickableSpan[] links = ((Spanned) sentence).getSpans(0, sentence.length(), ClickableSpan.class);
        String[] pages = {"userProtocal.html", "privacy.html", "children.html"};
        assertEquals(3, links.length);
        for (int i = 0; i < 3; i++) {
            // Each link opens CustomWebActivity with its page in the with_url extra.
            links[i].onClick(b.tvAgreement);
            Intent page = AppRun.nextStarted();
            assertEquals(CustomWebActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(page.getStringExtra("with_url").endsWith(pages[i]));
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void padLayoutSignsInTheSecondAccountAndGuestsGetTheirOwnToken() throws Exception {
        FgAccountLoginForPadBinding b = (FgAccountLoginForPadBinding) openLogin();
        signIn("13900000002", b.etAccount, b.etKey, b.tvVerifyCode, b.ivAgree, b.btnLoginBg);

        // Signs out so the guest login starts with no token.
        SPUtil.saveAccessToken("");
        // Sets ANDROID_ID so the guest token is tied to a known device id; the server maps it to
        // guest: followed by that id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-7");
        FgAccountLoginForPadBinding guest = (FgAccountLoginForPadBinding) openLogin();
        // Ticks the agreement before the guest button is pressed.
        guest.ivAgree.performClick();
        guest.btnLoginForGuest.performClick();
        assertTrue(waitUntil(() -> !SPUtil.getAccessToken().isEmpty()));
        assertEquals("guest:dev-7", server.tokens.get(SPUtil.getAccessToken()));
        // Guest login also starts a screen.
        assertNotNull(AppRun.nextStarted());
    }
}
