/*
 * Told where AudioRecorder wrote the finished WAV file, or that recording failed.
 */
package com.solronex.media.audio.record;

public interface RecordStreamListener {
    void onComplete(String outputPath);

    void onError();
}
