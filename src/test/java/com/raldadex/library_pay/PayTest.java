/*
 * Drives payment under Robolectric from a signed-in web screen. The page sends placeOrder through
 * AppRun.ask, and the tests follow the started intents into the QR-code screen, the WeChat loading
 * screen and the WeChat result entry. Class setup registers a token on the stub server, and each
 * test's setup stores that token before the web screen opens. Each outcome returns to WebActivity
 * as a payStatus extra and is compared with a PayResult code. Started intents are read in the
 * order the code starts them, through AppRun.nextStarted.
 */
package com.raldadex.library_pay;

import static com.solronex.start.AppRun.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raldadex.app.wxapi.WXPayEntryActivity;
import com.raldadex.library_pay.activity.PayCodeActivity;
import com.raldadex.library_pay.activity.WXPayLoadingActivity;
import com.raldadex.library_pay.api.PayApi;
import com.raldadex.library_pay.api.PayResult;
import com.solronex.library_base.base_util.SPUtil;
import com.solronex.module_web.activity.WebActivity;
import com.solronex.start.AppRun;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Job 7: the page places an order; the app asks the stub server and pays by QR code or WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Rebuilt before every test, so each test works on a new web screen.
     */
    private WebActivity web;

    @BeforeClass
    public static void server() throws Exception {
        // Registered once for the whole class, before any test stores it, so the server knows the
        // token that signedInWebScreen saves.
        AppRun.server().tokens.put("pay-token", "13800000001");
    }

    @Before
    public void signedInWebScreen() {
        // Saved before the screen is built, so the token is already stored when the screen starts.
        SPUtil.saveAccessToken("pay-token");
        web = AppRun.openWeb(new Intent()).get();
    }

    /**
     * Sends a WeChat placeOrder for the given order number and returns the code field of the
     * message sent back to the page, for comparison with PayResult codes.
     */
    private int placeOrder(String order) {
        String js = ask(web, "{callbackId:9,action:'placeOrder',data:{orderNo:'" + order + "',payment:'wechat',payDuration:600000}}");
        return AppRun.message(js).getIntValue("code");
    }

    /**
     * The large qualifier selects the pad configuration, where an order opens a QR-code screen
     * instead of answering the page at once.
     */
    @Test
    @Config(qualifiers = "large")
    public void onAPadTheOrderShowsTheQrCodeOfItsPayUrl() throws Exception {
        String reply = ask(web, "{callbackId:9,action:'placeOrder',data:{orderNo:'A1001',payment:'wechat',payDuration:600000}}");
        // The page gets no reply yet; the result comes later as a payStatus extra on a restarted
        // web screen.
        assertTrue("the page hears nothing while the code shows", reply == null);
        Intent code = AppRun.nextStarted();
        assertEquals(PayCodeActivity.class.getName(), code.getComponent().getClassName());
        // The amount comes from the server's order and is passed on to the code screen as an
        // extra.
        assertEquals("68.00", code.getStringExtra("payAmount"));
        // setup() runs create, start and resume, so the amount and the code image are in place
        // before the views are read.
        PayCodeActivity screen = Robolectric.buildActivity(PayCodeActivity.class, code).setup().get();
        assertEquals("68.00", ((TextView) screen.findViewById(com.solronex.library_pay.R.id.tv_pay_amount)).getText().toString());
        // Takes the bitmap from the image view so its content can be decoded, which checks more
        // than that some image is shown.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(com.solronex.library_pay.R.id.iv_pay_code)).getDrawable()).getBitmap();
        // getPixels writes one ARGB int per pixel, row by row with the width as stride, so the
        // array needs width times height slots.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("weixin://wxpay/bizpayurl?pr=A1001", decoded);
        // The screen asks the server for the order's state; waitUntil keeps checking the request
        // log until the query shows up or the wait ends.
        assertTrue("the screen asks the server for the order", AppRun.waitUntil(
                () -> AppRun.server.requests.toString().contains("pay/order?id=A1001")));

        // Back opens a confirmation popup; confirming closes the screen and reports ClosePayQrcode
        // to the web screen.
        screen.findViewById(com.solronex.library_pay.R.id.iv_back).performClick();
        AppRun.click(AppRun.popup(), com.solronex.widget.R.id.tv_confirm);
        Intent back = AppRun.nextStarted();
        assertEquals(WebActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(PayResult.ClosePayQrcode.getCode(), back.getIntExtra("payStatus", -1));
        assertTrue(screen.isFinishing());
        // A second back on the finishing screen must start nothing, so the result is delivered
        // only once.
        screen.onBackPressed();
        assertNull("a payment ends once", AppRun.nextStarted());
    }

    /**
     * Counts logged requests for this order's state; each round of asking adds one.
     */
    private long asked(String order) {
        return AppRun.server.requests.stream().filter(r -> r.contains("pay/order?id=" + order)).count();
    }

    @Test
    public void aPayCodeScreenClosedAnotherWayStopsAskingForTheOrder() {
        // Built by hand with the extras the code screen reads, so no order is placed; payDuration
        // is passed here as a long.
        Intent code = new Intent(web, PayCodeActivity.class).putExtra("payCode", "weixin://wxpay/bizpayurl?pr=A1003")
                .putExtra("payAmount", "68.00").putExtra("payDuration", 600L).putExtra("orderNo", "A1003");
        ActivityController<PayCodeActivity> screen = Robolectric.buildActivity(PayCodeActivity.class, code).setup();
        assertTrue(AppRun.waitUntil(() -> asked("A1003") > 0));
        // Ends the screen through its lifecycle rather than the back button; the asking must stop
        // anyway.
        screen.pause().stop().destroy();
        // The condition is never true, so this only waits, letting a request already in flight
        // land before the count is taken.
        AppRun.waitUntil(() -> false, 10);
        long before = asked("A1003");
        // A longer wait; an unchanged count means no request went out after destroy.
        AppRun.waitUntil(() -> false, 40);
        assertEquals(before, asked("A1003"));
    }

    @Test
    public void onAPhoneWithoutWeChatThePageHearsNoWeChatAndAnUnknownOrderIsAnOrderException() {
        // No WeChat in this environment, so a known order answers NoWeChat; Z9 is unknown to the
        // server and answers OrderException.
        assertEquals(PayResult.NoWeChat.getCode(), placeOrder("A1002"));
        assertEquals(PayResult.OrderException.getCode(), placeOrder("Z9"));
    }

    @Test
    public void leavingTheWeChatLoadingScreenReportsUserCancel() {
        // The payInfo bundle holds the app id and prepay id that the loading screen reads.
        Bundle pay = new Bundle();
        pay.putString("appId", "wx-sample-app");
        pay.putString("prepayId", "prepay-A1002");
        WXPayLoadingActivity loading = Robolectric.buildActivity(WXPayLoadingActivity.class,
                new Intent().putExtra("payInfo", pay)).setup().get();
        // Opening the loading screen stores the app id from payInfo on PayApi.
        assertEquals("wx-sample-app", PayApi.INSTANCE.getWxAppId());
        // Leaving by back reports UserCancel to the web screen and finishes the loading screen.
        loading.findViewById(com.solronex.library_pay.R.id.iv_back).performClick();
        Intent back = AppRun.nextStarted();
        assertEquals(PayResult.UserCancel.getCode(), back.getIntExtra("payStatus", -1));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void weChatsPayResultGoesBackToTheWebScreenAsPay() {
        // onResp is called directly with a cancel response, as the SDK would call it; the entry
        // forwards action pay and the matching PayResult code to WebActivity, then finishes.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        Intent back = AppRun.nextStarted();
        assertEquals(WebActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("pay", back.getStringExtra("action"));
        assertEquals(PayResult.UserCancel.getCode(), back.getIntExtra("payStatus", -1));
        assertTrue(entry.isFinishing());
    }
}
