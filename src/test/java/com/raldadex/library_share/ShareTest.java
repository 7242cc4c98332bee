/*
 * Checks WeChat sharing in an environment without WeChat. A share message from the page is still
 * answered with code 0, and the user is told through a toast. The ShareWindow popup lists one row
 * per ShareInfo, and tapping a row tries that share and closes the window. WXEntryActivity turns
 * the SDK's responses into either a return to WebActivity or a toast. Toasts can appear after the
 * call returns, so each check waits briefly before reading the latest one.
 */
package com.raldadex.library_share;

import static com.solronex.start.AppRun.ask;
import static com.solronex.start.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldadex.app.wxapi.WXEntryActivity;
import com.raldadex.library_share.model.ShareContent;
import com.raldadex.library_share.model.ShareInfo;
import com.raldadex.library_share.widget.ShareWindow;
import com.solronex.module_web.activity.WebActivity;
import com.solronex.start.AppRun;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Job 8: sharing to WeChat from the page and from the share window; WeChat is absent here. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Builds a ShareInfo whose body and title are the same text, with a stub-server page as web
     * URL, so rows differ only by scene, media type and text.
     */
    private static ShareInfo info(String scene, String type, String text) {
        ShareInfo info = new ShareInfo();
        info.setScene(scene);
        info.setMediaType(type);
        ShareContent content = new ShareContent();
        content.setText(text);
        content.setTitle(text);
        content.setWebUrl("http://127.0.0.1:8377/book/page1.html");
        info.setContent(content);
        return info;
    }

    @Test
    public void thePagesShareIsAnsweredAndWithoutWeChatTheUserIsTold() {
        WebActivity web = AppRun.openWeb(new Intent()).get();
        String reply = ask(web, "{callbackId:4,action:'share',data:{mode:'popup',scenes:["
                + "{scene:'wxSession',mediaType:'text',content:{text:'read with me'}},"
                + "{scene:'wxTimeline',mediaType:'web',content:{title:'page one',webUrl:'http://127.0.0.1:8377/book/page1.html'}}]}}");
        // The page gets code 0 even though WeChat is missing; only the toast reports the missing
        // app.
        assertTrue(reply.contains("\"code\":0"));
        // The condition is true at once; the short wait lets posted work run before the toast is
        // read.
        waitUntil(() -> true, 2);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShareWindowListsTheTargetsAndATapSharesThatOne() {
        WebActivity web = AppRun.openWeb(new Intent()).get();
        ShareWindow window = new ShareWindow(web);
        window.setData(Arrays.asList(info("wxSession", "text", "chapter one"), info("wxTimeline", "web", "chapter two")));
        window.showPopupWindow();
        PopupWindow shown = AppRun.popup();
        // The popup's content view is the RecyclerView itself. It has no size, and so binds no
        // rows, until it is measured and laid out below.
        RecyclerView list = (RecyclerView) shown.getContentView();
        list.measure(2000, 400);
        list.layout(0, 0, 2000, 400);
        // The adapter holds the two infos given, and layout bound both as child rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, list.getChildCount());
        // Cleared so that the toast read next can only come from the tap.
        ShadowToast.reset();
        list.getChildAt(1).performClick();
        waitUntil(() -> true, 2);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // The tap dismisses the window even though the share could not be made.
        assertFalse(window.isShowing());
    }

    @Test
    public void weChatsAnswersAreHandled() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        // errCode 0 is the SDK's success code; a successful message share returns to the web
        // screen with shared set to true.
        shared.errCode = 0;
        entry.onResp(shared);
        Intent back = AppRun.nextStarted();
        assertEquals(WebActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("shared", false));

        // A mini-program response carries extMsg, which the entry shows in a toast.
        WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
        mini.errCode = 0;
        mini.extMsg = "from mini program";
        entry.onResp(mini);
        waitUntil(() -> true, 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("from mini program"));
    }
}
