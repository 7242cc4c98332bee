/*
 * Plays any number of audio sources at once, keeping one MediaPlayer per url string in
 * _mediaPlayerMap and reporting prepared, start, progress and completion events to a single
 * registered listener. For a url not yet in the map, a new player is created and prepared
 * asynchronously. Once it is prepared, it starts with the requested volume and speed. For a url
 * already in the map, its existing player is used. When progress is requested, a Timer per url,
 * held in _playerTimerMap, builds a position message every 100 ms and hands it to _handler, which
 * passes it to the listener. Stopping a url or reaching its end releases the player and cancels
 * its timer. The isPause flag is one value shared by all timers.
 */
package com.solronex.media.audio.helper;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solronex.library_base.BaseApplication;
import com.solronex.media.audio.listener.AudioPlayListener;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放音频帮助类
 */
public class AudioPlayHelper {

    /**
     * Created lazily by getInstance, so every caller shares the same player map, timer map and
     * listener.
     */
    private static AudioPlayHelper sInstance;

    /**
     * 支持多个播放
     */
    private Map<String, MediaPlayer> _mediaPlayerMap = new HashMap<>();

    /**
     * 播放监听
     */
    private AudioPlayListener _audioPlayListener;

    /**
     * 播放进度定时器
     */
    private Map<String, Timer> _playerTimerMap = new HashMap<>();

    /**
     * 是否暂停播放
     */
    private volatile Boolean isPause = false;

    /**
     * Synchronized on the class so that two threads finding null at the same moment cannot create
     * two helpers with separate maps.
     */
    public static synchronized AudioPlayHelper getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayHelper();
        }
        return sInstance;
    }

    private AudioPlayHelper() {

    }

    /**
     * Only one listener is held, and a new call replaces the old one. The progress timer and the
     * end-of-play stop both sit inside listener null checks, so register before calling playAudio
     * if you need progress events or cleanup on completion.
     */
    public void registerAudioListener(AudioPlayListener audioPlayListener) {
        _audioPlayListener = audioPlayListener;
    }

    /**
     * The url is both the source and the key in both maps. An empty url returns at once with no
     * callback. The track string is passed back unchanged in every callback.
     */
    public void playAudio(final String url, final String track, final float speed, final float volume, final boolean needProgress) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // For a url already in the map, the existing player is reset, given its source again and
        // prepared; its prepared listener starts it, and "playing" is reported at once. On this
        // path the speed, volume and needProgress arguments are not applied.
        if (_mediaPlayerMap.containsKey(url)) {
            MediaPlayer mediaPlayer = _mediaPlayerMap.get(url);
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(BaseApplication.getInstance(), Uri.parse(new URL(url).toURI().toString()));
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (_audioPlayListener != null) {
                _audioPlayListener.onAudioPlayStart(url, "playing", track);
            }
        } else {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(track.hashCode());
            try {
                // The string is parsed through java.net.URL and then to a URI. A malformed url
                // throws here and is caught below, so nothing is added to the map and no callback
                // fires.
                Uri uri = Uri.parse(new URL(url).toURI().toString());
                mediaPlayer.setDataSource(BaseApplication.getInstance(), uri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The player is stored under its url as soon as preparation begins. A second call
                // for the same url before preparation finishes therefore takes the reuse branch.
                mediaPlayer.prepareAsync();
                _mediaPlayerMap.put(url, mediaPlayer);
                // Playback starts before volume and speed are set. The same volume is used for the
                // left and right channels. setPlaybackParams needs API level 23 or higher.
                mediaPlayer.setOnPreparedListener(mp -> {
                    mp.start();
                    mp.setVolume(volume, volume);
                    mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speed));
                    if (_audioPlayListener != null) {
                        _audioPlayListener.onAudioPlayStart(url, "playing", track);
                        // A timer is created only when progress is requested, a listener exists
                        // and the url has no timer yet, so each url has at most one timer.
                        if (needProgress && _playerTimerMap.get(url) == null) {
                            //启动进度定时器
                            Timer timer = new Timer();
                            // The task first runs after 100 ms and then every 100 ms on the
                            // Timer's own thread. While isPause is true, each run does nothing.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (!isPause) {
                                        try {
                                            Message message = new Message();
                                            message.what = 1;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", url);
                                            bundle.putString("event", "timeUpdate");
                                            bundle.putString("track", track);
                                            // Position is converted from milliseconds to seconds,
                                            // so 2500 ms becomes 2.5.
                                            bundle.putFloat("progress", mediaPlayer.getCurrentPosition() / 1000f);
                                            message.setData(bundle);
                                            // The bundle keys must match the ones _handler reads,
                                            // or the listener receives null strings and a progress
                                            // of 0. Sent, so the listener hears it on the main
                                            // thread.
                                            _handler.sendMessage(message);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }, 100, 100);
                            _playerTimerMap.put(url, timer);
                        }
                    }
                });
                // After reporting "ended", stopAudio releases the player and drops its timer, so
                // the next playAudio call for this url builds a fresh player.
                mediaPlayer.setOnCompletionListener(mp -> {
                    if (_audioPlayListener != null) {
                        _audioPlayListener.onAudioPlayComplete(url, "ended", track);
                        stopAudio(url, track);
                    }
                });
                // "waiting" is reported right after prepareAsync is issued, before the prepared
                // callback later reports "playing".
                if (_audioPlayListener != null) {
                    _audioPlayListener.onAudioPlayPrepared(url, "waiting", track);
                }

            } catch (Exception e) {
                // Failures are only printed and the player is released. The listener gets no error
                // event.
                e.printStackTrace();
                mediaPlayer.release();
            }
        }
    }

    /**
     * Same flow as the url overload, but the audio comes from the local file. The url string
     * serves only as the map key and as the value echoed in callbacks.
     */
    public void playAudio(final String url, File file, final String track, final float speed, final float volume, final boolean needProgress) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (_mediaPlayerMap.containsKey(url)) {
            MediaPlayer mediaPlayer = _mediaPlayerMap.get(url);
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(track.hashCode());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                mediaPlayer.setDataSource(BaseApplication.getInstance(), Uri.fromFile(file));
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (_audioPlayListener != null) {
                _audioPlayListener.onAudioPlayStart(url, "playing", track);
            }
        } else {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(track.hashCode());
            try {
                // Uri.fromFile produces a file-scheme uri for the given path.
                Uri uri = Uri.fromFile(file);
                mediaPlayer.setDataSource(BaseApplication.getInstance(), uri);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepareAsync();
                _mediaPlayerMap.put(url, mediaPlayer);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mp.setVolume(volume, volume);
                        mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speed));
                        if (_audioPlayListener != null) {
                            _audioPlayListener.onAudioPlayStart(url, "playing", track);
                            if (needProgress && _playerTimerMap.get(url) == null) {
                                //启动进度定时器
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (!isPause) {
                                            try {
                                                Message message = new Message();
                                                message.what = 1;
                                                Bundle bundle = new Bundle();
                                                bundle.putString("url", url);
                                                bundle.putString("event", "timeUpdate");
                                                bundle.putString("track", track);
                                                bundle.putFloat("progress", mediaPlayer.getCurrentPosition() / 1000f);
                                                message.setData(bundle);
                                                _handler.sendMessage(message);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }, 100, 100);
                                _playerTimerMap.put(url, timer);
                            }
                        }
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (_audioPlayListener != null) {
                            _audioPlayListener.onAudioPlayComplete(url, "ended", track);
                            stopAudio(url, track);
                        }
                    }
                });
                if (_audioPlayListener != null) {
                    _audioPlayListener.onAudioPlayPrepared(url, "waiting", track);
                }

            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
            }
        }
    }

    /**
     * A url with no player does nothing. A released player cannot be used again, which is why its
     * entry is removed rather than kept. The track argument is not read.
     */
    public void stopAudio(String url, String track) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (_mediaPlayerMap.containsKey(url)) {
            MediaPlayer mediaPlayer = _mediaPlayerMap.get(url);
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            _mediaPlayerMap.remove(url);
            if (_playerTimerMap.containsKey(url)) {
                Timer timer = _playerTimerMap.get(url);
                if (timer != null) {
                    timer.cancel();
                    // Because isPause is shared, clearing it here also lets paused timers of other
                    // urls resume sending progress.
                    isPause = false;
                }
                _playerTimerMap.remove(url);
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pauseAudio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (_mediaPlayerMap.containsKey(url)) {
            MediaPlayer mediaPlayer = _mediaPlayerMap.get(url);
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.pause();
            if (_playerTimerMap.containsKey(url)) {
                Timer timer = _playerTimerMap.get(url);
                if (timer != null) {
                    isPause = true;
                }
            }
        }
    }

    /**
     * 暂停后继续播放
     */
    public void resumeAudio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (_mediaPlayerMap.containsKey(url)) {
            MediaPlayer mediaPlayer = _mediaPlayerMap.get(url);
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.start();
            if (_playerTimerMap.containsKey(url)) {
                Timer timer = _playerTimerMap.get(url);
                if (timer != null) {
                    isPause = false;
                }
            }
        }
    }

    /**
     * 暂停播放所有
     */
    public void pauseAllAudio() {
        Iterator<Map.Entry<String, MediaPlayer>> iterator = _mediaPlayerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MediaPlayer> entry = iterator.next();
            MediaPlayer mediaPlayer = entry.getValue();
            if (mediaPlayer == null) {
                continue;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            if (_playerTimerMap.containsKey(entry.getKey())) {
                Timer timer = _playerTimerMap.get(entry.getKey());
                if (timer != null) {
                    isPause = true;
                }
            }
        }
    }

    /**
     * 暂停后继续播放全部
     */
    public void resumeAllAudio() {
        Iterator<Map.Entry<String, MediaPlayer>> iterator = _mediaPlayerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MediaPlayer> entry = iterator.next();
            MediaPlayer mediaPlayer = entry.getValue();
            if (mediaPlayer == null) {
                continue;
            }
            // Only a player that has stopped past position 0 is restarted. A player at 0, never
            // started or just reset, stays as it is. It seeks to its current position before
            // start.
            if (!mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() > 0) {
                mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
                mediaPlayer.start();
            }
            if (_playerTimerMap.containsKey(entry.getKey())) {
                Timer timer = _playerTimerMap.get(entry.getKey());
                if (timer != null) {
                    isPause = false;
                }
            }
        }
    }


    /**
     * 停止所有播放
     */
    public void stopAllAudio() {
        Iterator<Map.Entry<String, MediaPlayer>> iterator = _mediaPlayerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, MediaPlayer> entry = iterator.next();
            MediaPlayer mediaPlayer = entry.getValue();
            if (mediaPlayer == null) {
                continue;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }

            mediaPlayer.release();
            if (_playerTimerMap.containsKey(entry.getKey())) {
                Timer timer = _playerTimerMap.get(entry.getKey());
                if (timer != null) {
                    timer.cancel();
                    isPause = false;
                }
                _playerTimerMap.remove(entry.getKey());
            }
        }
        _mediaPlayerMap.clear();
    }

    /**
     * Bound to the main looper. Only what == 1 is handled: it unpacks the url, event, track and
     * progress written by the timer tasks and forwards them to the listener. Any other value is
     * ignored.
     */
    private Handler _handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (null != _audioPlayListener) {
                        Bundle bundle = msg.getData();
                        String url = bundle.getString("url");
                        String event = bundle.getString("event");
                        String track = bundle.getString("track");
                        // getFloat returns 0 when the key is absent, and the value is boxed into a
                        // Float before the call.
                        Float progress = bundle.getFloat("progress");
                        _audioPlayListener.onAudioPlayProgress(url, event, track, progress);
                    }

                    break;
            }
        }
    };
}
