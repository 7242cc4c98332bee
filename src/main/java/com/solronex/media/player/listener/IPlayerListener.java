/*
 * Told by PlayerViewHelper how playback goes: preparing, playing, finished, and the position in
 * seconds while it plays.
 */
package com.solronex.media.player.listener;

public interface IPlayerListener {
    void preparePlayer();

    void playingPlayer();

    void completePlayer();

    void progress(float currentPosition);
}
