/*
 * Tests the page's video actions. configVideo adds a VideoView to the web screen, and playVideo
 * sets its URI from the page's URL or from a listed local copy. The DeskVideoProvider singleton
 * moves its view between containers. The shadowed VideoView records the URI set and the listeners
 * attached, so the tests read the URI back. The tests also call the prepared and error listeners
 * themselves, in place of real playback.
 */
package com.solronex.media;

import static com.solronex.start.AppRun.ask;
import static com.solronex.start.AppRun.lastToWeb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.solronex.library_db.entity.AssetsDistEntity;
import com.solronex.library_db.manager.DbUtil;
import com.solronex.media.player.widget.CustomVideoView;
import com.solronex.media.provider.DeskVideoProvider;
import com.solronex.module_web.activity.WebActivity;
import com.solronex.start.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;


/** Job 11: the page places a video view and plays videos, a listed one from its local file. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Searches the view tree depth first and returns the first VideoView in child order, or null
     * when there is none.
     */
    private static VideoView find(View view) {
        if (view instanceof VideoView) return (VideoView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void videosPlayOnlineOrFromTheirLocalCopy() {
        WebActivity web = AppRun.openWeb(new Intent()).get();
        // Sizes are given as fractions; the reply answers callback 1 once the view is placed.
        assertTrue(ask(web, "{callbackId:1,action:'configVideo',data:{instance:'v1',size:{width:0.5,height:0.5}}}")
                .contains("\"callbackId\":1"));
        VideoView video = find(web.getWindow().getDecorView());

        // The query string t=3 is dropped from the URI set on the view.
        ask(web, "{callbackId:2,action:'playVideo',data:{url:'http://127.0.0.1:8377/video/a.mp4?t=3'}}");
        assertEquals("http://127.0.0.1:8377/video/a.mp4", shadowOf(video).getVideoURIString());
        assertTrue(lastToWeb(web).contains("\"callbackId\":2"));

        // Listing b.mp4 in the asset table makes the next play use the file under files/dist
        // instead of the network URL.
        DbUtil.getInstance().getAppDataBase().getAssetsDistDao().insert(new AssetsDistEntity("http://127.0.0.1:8377",
                "http://127.0.0.1:8377/video/b.mp4", "m1", "dist/video/b.mp4", 3, 0));
        ask(web, "{callbackId:3,action:'playVideo',data:{url:'http://127.0.0.1:8377/video/b.mp4'}}");
        // the helper keeps the files dir of the process's first app start
        assertTrue(shadowOf(video).getVideoURIString().matches("file://.*/files/dist/video/b\\.mp4"));

        // playVideo without data gets no reply, so ask returns null.
        assertNull("no data, no answer", ask(web, "{callbackId:4,action:'playVideo'}"));
    }

    @Test
    @Config(shadows = AudioTest.SpeedMediaPlayer.class)
    public void aVideoPlaysAtItsVolumeAndReportsProgressAgainAfterARetry() {
        WebActivity web = AppRun.openWeb(new Intent()).get();
        // Clears any video view left from an earlier configuration before v2 is configured.
        ask(web, "{callbackId:1,action:'destroyVideo'}");
        ask(web, "{callbackId:2,action:'configVideo',data:{instance:'v2',volume:0.5,timeEvent:true}}");
        VideoView video = find(web.getWindow().getDecorView());
        ask(web, "{callbackId:3,action:'playVideo',data:{url:'http://127.0.0.1:8377/video/c.mp4'}}");
        // A player set to PREPARED is handed to the view's prepared listener, which applies the
        // configured volume 0.5 to it.
        MediaPlayer player = new MediaPlayer();
        shadowOf(player).setState(ShadowMediaPlayer.State.PREPARED);
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0f);

        // An error from the player starts the retry; the player is prepared again after the wait.
        shadowOf(video).getOnErrorListener().onError(player, -10000, 0);
        AppRun.waitUntil(() -> false, 25); // the player retries the video after a second
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        // With timeEvent true, timeUpdate progress reaches the page again after the retry.
        assertTrue("progress after the retry", AppRun.waitUntil(() -> lastToWeb(web).contains("timeUpdate")));
        // Removes the video view at the end of the test.
        ask(web, "{callbackId:4,action:'destroyVideo'}");
    }

    @Test
    public void theDeskVideoViewMovesBetweenContainers() {
        FrameLayout first = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout second = new FrameLayout(RuntimeEnvironment.getApplication());
        // The first attach creates the desk view inside this container.
        DeskVideoProvider.getInstance().attachDeskVideoView(first, null);
        assertTrue(first.getChildAt(0) instanceof CustomVideoView);
        CustomVideoView old = (CustomVideoView) first.getChildAt(0);
        DeskVideoProvider.getInstance().attachDeskVideoView(second, null);
        // a view that is not playing (no desk video is bundled) is not reused: a new one is made,
        // and the old one leaves its container
        assertTrue(second.getChildAt(0) instanceof CustomVideoView);
        assertTrue(second.getChildAt(0) != old);
        assertEquals(0, first.getChildCount());
        // a playing one moves on, with no listener to tell
        CustomVideoView playing = (CustomVideoView) second.getChildAt(0);
        playing.start();
        // Attaching back to the first container moves the playing view itself.
        DeskVideoProvider.getInstance().attachDeskVideoView(first, null);
        assertTrue(first.getChildAt(0) == playing);
        // destroy removes the view from its container.
        DeskVideoProvider.getInstance().destroy();
        assertEquals(0, first.getChildCount());
    }
}
