/*
 * Callbacks for audio playback start, preparation, completion and progress; each carries the
 * audio's URL, the event name for the page and the track.
 */
package com.solronex.media.audio.listener;

/**
 * 播放回调
 */
public interface AudioPlayListener {
    void onAudioPlayStart(String url, String event, String track);
    void onAudioPlayPrepared(String url, String event, String track);
    void onAudioPlayComplete(String url, String event, String track);
    void onAudioPlayProgress(String url, String event, String track, float progress);
}
