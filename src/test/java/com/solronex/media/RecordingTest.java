/*
 * Tests recording from the page. startRecording and stopRecording write a WAV under the external
 * cache dir, and the stub server scores it. canIUse waits on the microphone permission and shows a
 * tip while it waits. The helper pauses and resumes into one file, and SDK scoring fetches its
 * credentials from the server. grantMicrophone must run before any recording, because it grants
 * RECORD_AUDIO and installs the fake source that the shadow AudioRecord reads. Each test stores a
 * token that class setup registered on the server, except where signing out is the point.
 */
package com.solronex.media;

import static com.solronex.start.AppRun.ask;
import static com.solronex.start.AppRun.lastToWeb;
import static com.solronex.start.AppRun.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.solronex.library_base.base_util.SPUtil;
import com.solronex.media.audio.helper.AudioRecordHelper;
import com.solronex.media.audio.record.AudioRecorder;
import com.solronex.media.audio.record.RecordStreamListener;
import com.solronex.media.audio.tai.PrivateInfo;
import com.solronex.module_web.activity.WebActivity;
import com.solronex.start.AppRun;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/** Job 11: the page records the reader; the stub server scores the recording. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private WebActivity web;

    /**
     * Registered once for the class so the token saved in open() is known to the server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppRun.server().tokens.put("voice-token", "13900000002");
    }

    @Before
    public void open() {
        SPUtil.saveAccessToken("voice-token");
        web = AppRun.openWeb(new Intent()).get();
    }

    /** The microphone: 16 kHz 16-bit mono arrives at 32 bytes a millisecond. */
    private void grantMicrophone() {
        // The permission alone is not enough; the shadow recorder also needs the source set below
        // to deliver data.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Sleeps as long as real audio would take to fill the buffer: size/32 ms, and at least 1
        // ms. For example, 3200 bytes sleep 100 ms, so file length follows wall time.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(Math.max(1, size / 32));
                } catch (InterruptedException e) {
                    // An interrupted read reports 0 bytes.
                    return 0;
                }
                // Writes a repeating 0 to 63 ramp so the file gets nonzero content; the values are
                // not checked.
                for (int i = 0; i < size; i++) data[offset + i] = (byte) (i % 64);
                return size;
            }
        });
    }

    @Test
    public void aRecordingIsSavedAsWavAndScoredByTheServer() {
        grantMicrophone();
        // score true with speechData sends the finished recording to the server to be scored.
        String start = ask(web, "{callbackId:1,action:'startRecording',data:{path:'/rec/a1',score:true,"
                + "speechData:{path:'/rec/a1',text:'the cat sat'}}}");
        assertTrue(start.contains("\"code\":0"));
        // The page path /rec/a1 ends up under the external cache dir with .wav added.
        File wav = new File(web.getExternalCacheDir(), "rec/a1.wav");
        // Registered before the file exists, so any playback of the WAV has a known 300 ms length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(web, Uri.parse(wav.toURI().toString())),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        try {
            // About 300 ms of recording, roughly 9600 bytes at the source's rate.
            Thread.sleep(300);
        } catch (InterruptedException ignored) {
        }
        ask(web, "{callbackId:2,action:'stopRecording'}");
        assertTrue("scored", waitUntil(() -> lastToWeb(web).contains("voice/")));
        // A WAV header is 44 bytes, so a larger file holds recorded samples.
        assertTrue(wav.length() > 44);
        assertTrue(AppRun.server.requests.toString().contains("api/voice/scope"));
    }

    @Test
    public void withoutTheMicrophoneTheTipShowsAndThePageWaits() {
        // With no permission the reply has no record field; the answer waits for the permission
        // result, and a tip explains why.
        assertTrue(!ask(web, "{callbackId:3,action:'canIUse',data:{ability:'record'}}").contains("\"record\":"));
        assertTrue("the tip explains the microphone", AppRun.popupShowing());
        // Request code 100 is fed back as the system's answer; a denial answers pending callback 3
        // with code 1.
        web.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(waitUntil(() -> lastToWeb(web).contains("\"callbackId\":3") && lastToWeb(web).contains("\"code\":1")));
        assertEquals("访问麦克风时需要您提供权限！", ((TextView) AppRun.popup().getContentView()
                .findViewById(com.solronex.widget.R.id.tv_content)).getText().toString());
        // Once the permission is granted, the same question is answered with record true.
        grantMicrophone();
        ask(web, "{callbackId:4,action:'canIUse',data:{ability:'record'}}");
        assertTrue(waitUntil(() -> lastToWeb(web).contains("\"record\":true")));
    }

    @Test
    public void aMicrophoneGrantedAfterTheQuestionAnswersRecordTrueAndRecordsNothing() {
        // Asked before the grant, so the later permission result answers this pending callback.
        ask(web, "{callbackId:7,action:'canIUse',data:{ability:'record'}}");
        grantMicrophone();
        web.onRequestPermissionsResult(100, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(waitUntil(() -> lastToWeb(web).contains("\"callbackId\":7")));
        // the grant starts no recording (one with no path would throw here)
        assertTrue(lastToWeb(web).contains("\"record\":true") && lastToWeb(web).contains("\"code\":0"));
    }

    @Test
    public void aPausedRecordingGoesOnWhereItStoppedAndPlayingAgainReleasesTheFormerPlayer() throws Exception {
        grantMicrophone();
        // A one-element array so the listener can write to it; it ends as the output path or the
        // string error.
        String[] done = {null};
        AudioRecordHelper recorder = AudioRecordHelper.getInstance();
        recorder.startRecording("/rec/p1", new RecordStreamListener() {
            public void onComplete(String outputPath) { done[0] = outputPath; }
            public void onError() { done[0] = "error"; }
        });
        Thread.sleep(600);
        // After the pause plus a wait, the PCM size is what was written before the pause.
        recorder.pauseRecording();
        Thread.sleep(200);
        // the recorder keeps the cache dir of the process's first app start
        File pcm = new File(AudioRecorder.getInstance().getOutPutPath().replace(".wav", ".pcm"));
        long paused = pcm.length();
        recorder.resumeRecording();
        Thread.sleep(600);
        recorder.stopRecording();
        assertTrue(waitUntil(() -> done[0] != null));
        File wav = new File(done[0]);
        // The final WAV must hold the paused data, the 44-byte header and more, so resume appended
        // instead of starting over.
        assertTrue(paused > 0 && wav.length() > paused + 44);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(web, Uri.parse(wav.toURI().toString())),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        // Plays the recording once and waits for playbackEnd, so a player exists before it is
        // read.
        ask(web, "{callbackId:8,action:'playPlayback',data:{path:'/rec/p1'}}");
        waitUntil(() -> lastToWeb(web).contains("playbackEnd"));
        // mediaPlayer is private, so reflection keeps a handle to the first player.
        Field player = AudioRecordHelper.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        MediaPlayer former = (MediaPlayer) player.get(recorder);
        ask(web, "{callbackId:9,action:'playPlayback',data:{path:'/rec/p1'}}");
        // A second playPlayback must release the first player, which puts it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(former).getState());
    }

    @Test
    public void scoredBySdkTheCredentialsComeFromTheServerAndWithoutTheSdkThePageHearsAnError() {
        grantMicrophone();
        // An empty token signs out, so the server refuses the credentials and the page gets a
        // speechEvent naming the path.
        SPUtil.saveAccessToken("");
        ask(web, "{callbackId:6,action:'startRecording',data:{path:'/rec/c1',score:true,scoreType:1,"
                + "speechData:{path:'/rec/c1',text:'a dog'}}}");
        assertTrue("signed out, the server refuses the credentials",
                waitUntil(() -> lastToWeb(web).contains("speechEvent") && lastToWeb(web).contains("/rec/c1")));
        SPUtil.saveAccessToken("voice-token");
        // Signed in again, the credentials are fetched, but the scoring SDK cannot start here, and
        // the page hears startRecord failed.
        ask(web, "{callbackId:5,action:'startRecording',data:{path:'/rec/b1',score:true,scoreType:1,"
                + "speechData:{path:'/rec/b1',text:'a dog'}}}");
        assertTrue(waitUntil(() -> lastToWeb(web).contains("startRecord failed")));
        // The fetched credentials are stored on PrivateInfo; the token is the signed-in access
        // token.
        assertTrue(PrivateInfo.secretId.startsWith("id-"));
        assertEquals("voice-token", PrivateInfo.token);
    }
}
