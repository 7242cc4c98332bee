/*
 * Tests the page's playAudio action and AudioPlayHelper with a shadowed media player, where each
 * registered URI has a fixed length and plays out in simulated time. The page asks through
 * AppRun.ask. Events come back in the last message sent to the web view, and the tests poll it for
 * playing and ended events tagged with their track. appIn fakes whether the app is in the
 * foreground, because a background request is dropped. Each URI must be registered through sound
 * before it is played, since the shadow player only plays sources it knows.
 */
package com.solronex.media;

import static com.solronex.start.AppRun.ask;
import static com.solronex.start.AppRun.lastToWeb;
import static com.solronex.start.AppRun.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Looper;

import com.solronex.library_db.entity.AssetsDistEntity;
import com.solronex.library_db.manager.DbUtil;
import com.solronex.media.audio.helper.AudioPlayHelper;
import com.solronex.media.audio.listener.AudioPlayListener;
import com.solronex.module_web.activity.WebActivity;
import com.solronex.module_web.api.MainJavascriptInterface;
import com.solronex.start.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 11: the page plays sounds; a sound the asset table holds plays from its local file. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioTest.SpeedMediaPlayer.class)
public class AudioTest {
    /** Robolectric's player has no playback parameters; the device's player has. */
    @Implements(MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Returns a new default object, so speed code that reads the current parameters gets a
         * value to change.
         */
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return new PlaybackParams();
        }

        /**
         * Accepts and ignores the parameters, so a requested speed does not change playback timing
         * in these tests.
         */
        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
        }
    }

    /**
     * Opened again before each test.
     */
    private WebActivity web;

    @Before
    public void open() {
        web = AppRun.openWeb(new Intent()).get();
    }

    /**
     * Replaces the running process list with one entry for this package at the given importance;
     * that entry is what the foreground check sees.
     */
    private void appIn(int importance) {
        ActivityManager.RunningAppProcessInfo me = new ActivityManager.RunningAppProcessInfo(web.getPackageName(), 1, null);
        me.importance = importance;
        shadowOf((ActivityManager) web.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(me));
    }

    /**
     * Registers a length in milliseconds, with no preparation delay, for the URI as the player
     * will see it; a URI not registered this way cannot be played.
     */
    private void sound(Uri uri, int millis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(web, uri), new ShadowMediaPlayer.MediaInfo(millis, 0));
    }

    @Test
    public void twoSoundsPlayToTheirEndOneFromItsLocalCopy() throws IOException {
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        sound(Uri.parse("http://127.0.0.1:8377/audio/a.mp3"), 400);
        ask(web, "{callbackId:1,action:'playAudio',data:{url:'http://127.0.0.1:8377/audio/a.mp3',track:'bgm'}}");
        assertTrue(waitUntil(() -> lastToWeb(web).contains("\"event\":\"ended\"") && lastToWeb(web).contains("\"track\":\"bgm\"")));

        // mkdirs returns true only when it creates the directory, so the assertion expects no
        // dist/audio folder to exist yet.
        File local = new File(web.getFilesDir(), "dist/audio/b.mp3");
        assertTrue(local.getParentFile().mkdirs() && local.createNewFile());
        // Maps the remote b.mp3 to the dist path under the files dir. Only the local file is
        // registered as playable, so an ended event for voice shows that the local copy played.
        DbUtil.getInstance().getAppDataBase().getAssetsDistDao().insert(new AssetsDistEntity("http://127.0.0.1:8377",
                "http://127.0.0.1:8377/audio/b.mp3", "m1", "dist/audio/b.mp3", 3, 0));
        sound(Uri.fromFile(local), 300); // only the local copy is playable
        ask(web, "{callbackId:2,action:'playAudio',data:{url:'http://127.0.0.1:8377/audio/b.mp3',track:'voice'}}");
        assertTrue(waitUntil(() -> lastToWeb(web).contains("\"event\":\"ended\"") && lastToWeb(web).contains("\"track\":\"voice\"")));
    }

    @Test
    public void aSoundPlayedAgainStartsOverAndPlaysToItsEnd() {
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // as on a device, a player used in the wrong state fails instead of playing on
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        sound(Uri.parse("http://127.0.0.1:8377/audio/c.mp3"), 2000);
        ask(web, "{callbackId:4,action:'playAudio',data:{url:'http://127.0.0.1:8377/audio/c.mp3',track:'again'}}");
        // Waits until the first play has started, so the second request arrives mid-playback.
        assertTrue(waitUntil(() -> lastToWeb(web).contains("\"event\":\"playing\"")));
        // Sent through the JavaScript interface directly rather than through ask.
        MainJavascriptInterface.INSTANCE.postMessage("{callbackId:5,action:'playAudio',data:{url:'http://127.0.0.1:8377/audio/c.mp3',track:'again'}}");
        waitUntil(() -> false, 10);
        // Right after the restart the 2000 ms sound has not ended; with EMULATE set, a call in the
        // wrong state would fail instead of playing on.
        assertFalse("still playing", lastToWeb(web).contains("\"event\":\"ended\""));
        assertTrue(waitUntil(() -> lastToWeb(web).contains("\"event\":\"ended\"") && lastToWeb(web).contains("\"track\":\"again\"")));
    }

    @Test
    public void progressReachesTheListenerOnTheMainThread() {
        // No foreground state is set here, because the helper is called directly rather than
        // through the page.
        sound(Uri.parse("http://127.0.0.1:8377/audio/d.mp3"), 3000);
        List<Boolean> onMain = new CopyOnWriteArrayList<>();
        // Records, for each progress callback, whether it ran on the main looper; a single false
        // fails the test.
        AudioPlayHelper.getInstance().registerAudioListener(new AudioPlayListener() {
            public void onAudioPlayStart(String url, String event, String track) {}
            public void onAudioPlayPrepared(String url, String event, String track) {}
            public void onAudioPlayComplete(String url, String event, String track) {}
            public void onAudioPlayProgress(String url, String event, String track, float time) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
            }
        });
        AudioPlayHelper.getInstance().playAudio("http://127.0.0.1:8377/audio/d.mp3", "bgm", 1f, 1f, true);
        assertTrue(waitUntil(() -> !onMain.isEmpty()));
        assertFalse(onMain.contains(false));
        // Stops the sound started above once the check is done.
        AudioPlayHelper.getInstance().stopAudio("http://127.0.0.1:8377/audio/d.mp3", "bgm");
    }

    @Test
    public void inTheBackgroundAPlayRequestIsDropped() {
        // In the background the request is dropped, so ask gets no reply at all.
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        sound(Uri.parse("http://127.0.0.1:8377/audio/a.mp3"), 400);
        assertNull(ask(web, "{callbackId:3,action:'playAudio',data:{url:'http://127.0.0.1:8377/audio/a.mp3'}}"));
    }
}
