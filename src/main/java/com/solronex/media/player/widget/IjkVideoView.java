/*
 * PlayerViewHelper's video view, over Android's VideoView and MediaPlayer. Its listeners receive
 * this view as the player, which offers the controls they use (start, speed, volume, looping).
 * Speed, volume and looping act on the prepared video; before that they are ignored.
 */
package com.solronex.media.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class IjkVideoView extends FrameLayout {

    public interface OnPreparedListener {
        void onPrepared(IjkVideoView mp);
    }

    public interface OnCompletionListener {
        void onCompletion(IjkVideoView mp);
    }

    public interface OnErrorListener {
        boolean onError(IjkVideoView mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(IjkVideoView mp, int what, int extra);
    }

    private final VideoView videoView;
    /**
     * This is the player VideoView hands over when prepared. It is null before preparation and
     * after setVideoURI, and that is why setSpeed, setVolume and setLooping do nothing then.
     */
    private MediaPlayer mediaPlayer;
    /**
     * It is kept here, not passed to VideoView, because the constructor's own prepared listener
     * must also capture mediaPlayer.
     */
    private OnPreparedListener onPreparedListener;

    public IjkVideoView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Installed once. A later setOnPreparedListener only swaps the field, so mediaPlayer is
        // captured whichever listener is set.
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            // The listener gets this view, and since mediaPlayer is now set, its setSpeed,
            // setVolume and setLooping calls take effect.
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
    }

    /**
     * The debug HUD is not drawn by this player.
     */
    public void setHudView(View hudView) {
    }

    public void setMediaController(MediaController controller) {
        videoView.setMediaController(controller);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        // Each wrapper passes this view rather than the MediaPlayer. Calling the setter again
        // replaces the earlier wrapper.
        videoView.setOnCompletionListener(mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(OnErrorListener listener) {
        // The listener's boolean goes back to VideoView; true marks the error as handled.
        videoView.setOnErrorListener((mp, what, extra) -> listener.onError(this, what, extra));
    }

    public void setOnInfoListener(OnInfoListener listener) {
        videoView.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra));
    }

    public void setVideoURI(Uri uri) {
        // Cleared so speed, volume or looping calls made before the next video is prepared do not
        // act on the old player.
        mediaPlayer = null;
        videoView.setVideoURI(uri);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void suspend() {
        videoView.suspend();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * Both values are in milliseconds, as VideoView reports them.
     */
    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            // Speed is a factor, so 1.5f plays at one and a half times. It is set on the current
            // player only; a player for a new URI starts at its own default.
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void setVolume(float left, float right) {
        // Each channel's volume runs from 0.0 (silent) to 1.0 (full).
        if (mediaPlayer != null) mediaPlayer.setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }
}
