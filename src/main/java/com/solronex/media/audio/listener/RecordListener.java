/*
 * Callbacks for a scored recording result, a coded error, or end of speech.
 */
package com.solronex.media.audio.listener;

public interface RecordListener {
    void success(double score, long duration, String waveUrl, String result);
    void error(String code, int errorId, String errorMsg);
    void endOfSpeech();
}
