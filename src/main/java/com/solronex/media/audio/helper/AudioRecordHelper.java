/*
 * Records audio through a shared AudioRecorder and plays back recordings stored as .wav files
 * under the app's external cache directory. startRecording with a path and listener must run
 * first, because it sets the recorder that the pause, resume and stop calls use and stores the
 * recorder's output path in outputFile. getRecordDuration and encodeBase64File both read that
 * stored path. Playback uses one MediaPlayer field, which each playRecording call replaces.
 */
package com.solronex.media.audio.helper;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;

import com.solronex.library_base.BaseApplication;
import com.solronex.media.audio.record.AudioRecorder;
import com.solronex.media.audio.record.RecordStreamListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AudioRecordHelper {

    private AudioRecorder audioRecorder;
    private MediaPlayer mediaPlayer;
    private static AudioRecordHelper sInstance;
    private List<String> playbackPaths = new ArrayList<>();
    /**
     * Read once, when the singleton is constructed. No separator is added when it is joined with a
     * name in playRecording.
     */
    private String basePath = BaseApplication.getInstance().getExternalCacheDir().getAbsolutePath();
    private String outputFile = "";

    public static synchronized AudioRecordHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AudioRecordHelper();
        }
        return sInstance;
    }

    /**
     * The output path is read back from the recorder after createDefaultAudio. The stored path may
     * differ from the argument, and later duration and base64 calls use the stored one.
     */
    public void startRecording(String outputFile, RecordStreamListener streamListener) {
        audioRecorder = AudioRecorder.getInstance();
        audioRecorder.createDefaultAudio(outputFile);
        audioRecorder.startRecord(streamListener);
        this.outputFile = audioRecorder.getOutPutPath();
    }

    /**
     * 恢复录音
     */
    public void startRecording() {
        // Calls startRecord without a stream listener. It does nothing until the path-taking
        // startRecording has run once.
        if (audioRecorder != null) {
            audioRecorder.startRecord();
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        if (audioRecorder != null) {
            audioRecorder.stopRecord();
        }
    }

    /**
     * 暂停录音
     */
    public void pauseRecording() {
        if (audioRecorder != null) {
            audioRecorder.pauseRecord();
        }
    }

    public void resumeRecording() {
        if (audioRecorder != null) {
            audioRecorder.startRecord();
        }
    }

    /**
     * Appends the path in call order. Duplicates are kept.
     */
    public void saveRecordingPath(String path) {
        playbackPaths.add(path);
    }

    /**
     * The parameter shadows the outputFile field. The previous player is stopped if still playing
     * and released before a new one replaces it.
     */
    public void playRecording(final String outputFile, MediaPlayer.OnCompletionListener listener) {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }

            mediaPlayer = new MediaPlayer();
            // The path is built as the cache dir + name + ".wav", so the name must start with its
            // own separator. For example, "/rec1" becomes the cache dir followed by "/rec1.wav".
            Uri uri = Uri.parse(new File(basePath + outputFile + ".wav").toURI().toString());
            mediaPlayer.setDataSource(BaseApplication.getInstance(), uri);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setVolume(1.0f, 1.0f);
                }
            });
            mediaPlayer.setOnCompletionListener(listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Like stopPlaying, but any exception from stop or release is caught and printed instead of
     * thrown.
     */
    public void clear() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prepares a temporary player synchronously and returns its duration in milliseconds. If any
     * step fails, it returns 0. The finally block releases the player on both paths, including
     * after the return.
     */
    public int getRecordDuration() {
        MediaPlayer localMediaPlayer = new MediaPlayer();
        try {
            Uri uri = Uri.parse(new File(outputFile).toURI().toString());
            localMediaPlayer.setDataSource(BaseApplication.getInstance(), uri);
            localMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            localMediaPlayer.prepare();
            return localMediaPlayer.getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            localMediaPlayer.release();
        }
        return 0;
    }

    /**
     * 录音转码 base64
     */
    public String encodeBase64File() {
        // Reads the whole recording into one buffer sized to the file length. NO_WRAP gives a
        // single line with no line breaks. Any failure returns null.
        try {
            File file = new File(outputFile);
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            return Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes with Base64.DEFAULT and overwrites any file already at savePath. Decode and write
     * exceptions go to the caller.
     */
    public void decoderBase64File(String base64Code, String savePath) throws Exception {
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        FileOutputStream out = new FileOutputStream(savePath);
        out.write(buffer);
        out.close();
    }
}
