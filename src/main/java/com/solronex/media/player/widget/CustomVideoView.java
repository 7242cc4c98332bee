/*
 * VideoView that plays a video shipped in the app's assets (copied once to the cache folder,
 * since VideoView reads files and URIs), optionally looping, and reports its state to an
 * OnVideoViewListener.
 */
package com.solronex.media.player.widget;

import android.content.Context;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CustomVideoView extends VideoView {

    public interface OnVideoViewListener {
        void onPlaying();

        void onPrepared();

        void onCompletion();

        void onError();
    }

    public CustomVideoView(Context context) {
        super(context);
    }

    public void setAssetsVideoData(String assetName, boolean loop, OnVideoViewListener listener) {
        // The cache file is named only by assetName. Once it exists it is reused and not copied
        // again.
        File file = new File(getContext().getCacheDir(), assetName);
        try {
            if (!file.isFile()) {
                try (InputStream in = getContext().getAssets().open(assetName);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy reports onError and returns before any listener or path is set, so
            // nothing plays.
            if (listener != null) listener.onError();
            return;
        }
        setOnPreparedListener(mp -> {
            // Looping is set on the prepared MediaPlayer, because VideoView has no looping setter.
            mp.setLooping(loop);
            if (listener != null) listener.onPrepared();
            // Playback starts by itself once prepared. onPrepared fires before start and onPlaying
            // after it.
            start();
            if (listener != null) listener.onPlaying();
        });
        setOnCompletionListener(mp -> {
            if (listener != null) listener.onCompletion();
        });
        setOnErrorListener((mp, what, extra) -> {
            if (listener != null) listener.onError();
            // Returning true marks the error as handled, so VideoView shows no error dialog and
            // does not go on to call the completion listener.
            return true;
        });
        // The path is set last so all three listeners are in place before preparation begins.
        setVideoPath(file.getAbsolutePath());
    }

    /**
     * Carries on from where pause stopped.
     */
    public void restart() {
        start();
    }
}
