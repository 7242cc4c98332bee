/*
 * Callbacks for audio playback start, preparation, completion and progress; each carries the
 * audio's type, URL and name.
 */
package com.solronex.media.audio.listener;

/**
 * 播放回调
 */
public interface AudioPlayListener {
    void onAudioPlayStart(String type, String url, String name);
    void onAudioPlayPrepared(String type, String url, String name);
    void onAudioPlayComplete(String type, String url, String name);
    void onAudioPlayProgress(String type, String url, String name, float time);
}
