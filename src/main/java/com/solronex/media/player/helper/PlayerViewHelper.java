/*
 * Wraps a single IjkVideoView that is attached to a caller's ViewGroup with a preview image and a
 * loading spinner. It plays a URL from a local copy found in the asset database or, failing that,
 * from the network. configPlayerView must run first: it creates and attaches the views and
 * registers prepared, completion and error handlers built from its arguments, and play then sets
 * the source. Once prepared, playback starts, an optional timer reports position every 100 ms
 * through a Handler, and the overlays are removed after 500 ms. Completion, final errors (with a
 * listener set) and release detach everything, so configPlayerView is needed again before the next
 * play.
 */
package com.solronex.media.player.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.bumptech.glide.Glide;
import com.solronex.library_base.BaseApplication;
import com.solronex.library_base.base_manage.ActivityUtil;
import com.solronex.library_base.base_util.DeviceUtil;
import com.solronex.library_base.base_util.LogUtil;
import com.solronex.library_base.base_util.SizeUtils;
import com.solronex.library_db.entity.AssetsDistEntity;
import com.solronex.library_db.manager.DbUtil;
import com.solronex.library_media.R;
import com.solronex.media.player.listener.IPlayerListener;
import com.solronex.media.player.widget.AndroidMediaController;
import com.solronex.media.player.widget.IjkVideoView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 基于IJKPlayer的二次封装
 */
public class PlayerViewHelper {
    /**
     * Null until configPlayerView and again after release; most methods do nothing while it is
     * null.
     */
    private IjkVideoView mPlayerView;
    private ImageView mPreView;
    private ProgressBar mProgressBar;
    private ViewGroup mParentView;
    /**
     * Progress timer; whether it exists also decides if pause and resume toggle isPause and if
     * release clears currentUrl.
     */
    private Timer playerTimer;
    private IPlayerListener listener;
    /**
     * Internal files directory used to resolve relative local paths in play.
     */
    private String rootDir = BaseApplication.getInstance().getFilesDir().getAbsolutePath();
    /**
     * Source key of the last play call, replayed by the error retry.
     */
    private String currentUrl;
    /**
     * Counts retries for error code -10000; reset on configuration, completion and final failure.
     */
    private int retryCount = 0;
    /**
     * While true, the progress timer skips its ticks.
     */
    private boolean isPause = false;
    /**
     * Ensures overlay removal is posted only once per configPlayerView.
     */
    private boolean isPrepareEnd = false;


    /**
     * Message 1 reads the position in milliseconds and reports seconds, so 2500 becomes 2.5f; an
     * exception from the player is printed and that tick is dropped.
     */
    private Handler _handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                if (listener != null && mPlayerView!=null) {
                    try {
                        float time = mPlayerView.getCurrentPosition()/1_000f;
                        listener.progress(time);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private static PlayerViewHelper sInstance;
    public static synchronized PlayerViewHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PlayerViewHelper();
        }
        return sInstance;
    }

    public boolean playerIsPlaying(){
        if (mPlayerView != null){
            return mPlayerView.isPlaying();
        }
        return false;
    }
    public boolean playerIsNull(){
        return (mPlayerView == null);
    }
    /**
     * Returns 0 when there is no player or the player throws.
     */
    public int getPlayerDuration(){
        if (mPlayerView != null){
            try{
                return mPlayerView.getDuration();
            }catch (Exception e){
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * 配置播放器
     */
    public void configPlayerView(ViewGroup parentView, boolean control, int width, int height, int top, int left,
                                 int zindex, float volume, float speed, boolean loop, String bgColor, float alpha,
                                 boolean needProgress, String preView, IPlayerListener listener){
        // Listener and retry count are replaced on every call, even when the player already
        // exists.
        this.mParentView = parentView;
        this.listener = listener;
        retryCount = 0;
        // A new player is built on the application context only when none exists; otherwise the
        // existing one is reused.
        if (mPlayerView == null){


            mPlayerView = new IjkVideoView(BaseApplication.getInstance());
            mPlayerView.setHudView(new TableLayout(BaseApplication.getInstance()));
            //控制条
            if (control){
                // With control set and no current activity, the method returns here, leaving the
                // new player unattached and without handlers.
                if (ActivityUtil.currentActivity() == null) return;
                AndroidMediaController mediaController =
                        new AndroidMediaController(ActivityUtil.currentActivity());
                mPlayerView.setMediaController(mediaController);
            }
        }
        // Sizing, colour and overlays below apply only when the player is not yet a child of the
        // parent.
        if (mParentView != null && mParentView.indexOfChild(mPlayerView) < 0){
            // Zero or negative sizes fall back to the screen width and height.
            if (width <= 0) width  = DeviceUtil.getScreenWidth();
            if (height <= 0) height = DeviceUtil.getScreenHeight();
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width,height);
            layoutParams.topMargin = top;
            layoutParams.leftMargin = left;
            mPlayerView.setLayoutParams(layoutParams);
            // bgColor must be non-null; a value without '#', such as "000000", becomes "#000000"
            // for Color.parseColor.
            if (!bgColor.contains("#")) {
                bgColor = "#" + bgColor;
            }
            mPlayerView.setBackgroundColor(Color.parseColor(bgColor));
            mPlayerView.setAlpha(alpha);
            // Negative zindex inserts at index 1, which needs the parent to already hold a child;
            // zindex at or past the child count appends; otherwise the index is zindex + 1, so
            // zindex 1 in a parent of three children inserts at 2.
            if (zindex < 0) {
                mParentView.addView(mPlayerView,1);
            }else if (zindex >= mParentView.getChildCount()){
                mParentView.addView(mPlayerView);
            }else{
                mParentView.addView(mPlayerView,zindex + 1);
            }
            //预加载图
            mPreView = new ImageView(mParentView.getContext());
            mPreView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Same size as the player; on non-pad devices both side margins equal the status bar
            // height.
            ViewGroup.MarginLayoutParams preViewParams = new ViewGroup.MarginLayoutParams(width,height);
            preViewParams.rightMargin = DeviceUtil.deviceIsPad() ? 0 :
                    DeviceUtil.getStatusBarHeight(BaseApplication.getInstance());
            preViewParams.leftMargin = DeviceUtil.deviceIsPad() ? 0 :
                    DeviceUtil.getStatusBarHeight(BaseApplication.getInstance());
            mPreView.setLayoutParams(preViewParams);
            mPreView.setBackgroundColor(Color.parseColor(bgColor));
            // Added after the player, so it draws above it until removed.
            mParentView.addView(mPreView);
            if (!TextUtils.isEmpty(preView)){
                // A database entry for preView means a local copy under the files directory;
                // otherwise preView is loaded with Glide, which is also the fallback if local
                // decoding throws.
                AssetsDistEntity distEntity = DbUtil.getInstance().getAppDataBase()
                        .getAssetsDistDao().get(preView);
                try {
                    if (distEntity != null){
                        LogUtil.show("离线资源:" + distEntity.getLocalPath());
                        String path = BaseApplication.getInstance().getApplicationContext().getFilesDir() + "/" + distEntity.getLocalPath();
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        mPreView.setImageBitmap(bitmap);
                    }else {
                        Glide.with(parentView.getContext()).load(preView).into(mPreView);
                    }
                }catch (Exception e){
                    LogUtil.show("error: " + e.getMessage());
                    Glide.with(parentView.getContext()).load(preView).into(mPreView);
                }
            }
            //加载进度条
            mProgressBar = new ProgressBar(mParentView.getContext());
            mProgressBar.setIndeterminateDrawable(BaseApplication.getInstance()
                    .getDrawable(R.drawable.progress_loading));
            RelativeLayout.LayoutParams proParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(50),
                    SizeUtils.dp2px(50));
            proParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mProgressBar.setLayoutParams(proParams);
            // Centred with RelativeLayout rules and added last, so it sits on top.
            mParentView.addView(mProgressBar);

        }
        // Cleared on each configuration so the next preparation schedules overlay removal once.
        isPrepareEnd = false;
        mPlayerView.setOnInfoListener((mp, what, extra) -> false);
        // Handlers are re-registered on each call and capture this call's arguments.
        mPlayerView.setOnPreparedListener(mp -> {
            mp.start();
            // Speed, volume, looping, playingPlayer and the progress timer apply only with a
            // listener; a speed or volume of zero or less leaves the player's default.
            if (listener != null){
                if (speed > 0) mp.setSpeed(speed);
                if (volume > 0) mp.setVolume(volume,volume);
                mp.setLooping(loop);
                listener.playingPlayer();
                if (needProgress){
                    // Only one timer is created; it first fires after 1 s, then every 100 ms, and
                    // posts to _handler so progress is read off the timer thread.
                    if (playerTimer == null){
                        playerTimer = new Timer();
                        playerTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (!isPause){
                                    _handler.sendEmptyMessage(1);
                                }
                            }
                        },1_000,100);
                    }
                }
            }
            if (mPreView != null && !isPrepareEnd){
                isPrepareEnd = true;
                //延迟
                new Handler(Looper.getMainLooper()).postDelayed(()->{
                    if (mParentView != null){
                        mParentView.removeView(mPreView);
                        mParentView.removeView(mProgressBar);
                    }
                    mPreView = null;
                    mProgressBar = null;
                },500);
            }
        });
        // Without a listener, completion does nothing, including no release.
        mPlayerView.setOnCompletionListener(mp -> {
            if (listener != null){
                if (playerTimer != null){
                    playerTimer.cancel();
                    playerTimer = null;
                }
                listener.completePlayer();
                isPause = false;
                release();
                retryCount = 0;
            }
        });
        // Returns true on every path, so the player treats the error as handled.
        mPlayerView.setOnErrorListener((mp, what, extra) -> {
            if (playerTimer != null){
                playerTimer.cancel();
                playerTimer = null;
            }
            LogUtil.show("播放错误 what:" +  what + ",extra:" + extra + ",retry:" + retryCount);
            // Error code -10000 is retried up to five times: with retryCount from 0 through 4,
            // each error pauses and replays currentUrl after one second; the sixth such error
            // falls through to final handling.
            if (what == -10000){
                if (retryCount < 5){
                    retryCount++;
                    mPlayerView.pause();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (mPlayerView != null){
                            play(currentUrl);
                        }
                    },1000);
                    return true;
                }
            }
            // A final failure is reported as completion and the views are released, but only when
            // a listener is set.
            if (listener != null){
                listener.completePlayer();
                isPause = false;
                release();
                retryCount = 0;
            }
            return true;
        });
    }
    /**
     * 播放视频
     * 1.判断本地是否有资源（离线缓存区分了类型）
     * 2.如本地有则直接播放
     * 3.本地无则播放在线地址
     */
    public void play(String url){
        // Looks up url in the asset table; an entry with policy above 2 selects the local file.
        AssetsDistEntity entity = DbUtil.getInstance().getAppDataBase().getAssetsDistDao().get(url);
        if (entity != null && entity.getPolicy() > 2){
            //本地资源
            String path;
            // A stored path that already contains the files directory is used as is; otherwise it
            // is joined under that directory.
            if (entity.getLocalPath().contains(rootDir)){
                //全路径
                path = entity.getLocalPath();
            }else{
                //根路径
                path = rootDir + "/" + entity.getLocalPath();
            }
            try{
                LogUtil.show("离线视频:" + path);
                // If local playback throws, the online URL is tried instead.
                getInstance().playLocal(url,new File(path));
            }catch (Exception e){
                LogUtil.show("离线视频播放失败:" + e.getMessage());
                playOnline(url);
            }
        }else{
            //在线视频
            LogUtil.show("远程视频:" + url);
            playOnline(url);
        }
    }
    /**
     * 播放本地视频
     */
    private void playLocal(String url, File file){
        // Does nothing before configPlayerView; currentUrl keeps the original key, not the file
        // path, so a retry goes through play's lookup again.
        if (mPlayerView != null){
            currentUrl = url;
            mPlayerView.setVideoURI(Uri.fromFile(file));
            LogUtil.show("本地播放地址:" + file.getAbsolutePath());
            if (listener != null){
                listener.preparePlayer();
            }
        }
    }
    /**
     * Same steps as playLocal but parses the URL directly.
     */
    private void playOnline(String url){
        if (mPlayerView != null){
            currentUrl = url;
            mPlayerView.setVideoURI(Uri.parse(url));
            if (listener != null){
                listener.preparePlayer();
            }
        }
    }
    public void pause(){
        if (mPlayerView != null){
            mPlayerView.pause();
        }
        // isPause changes only when a progress timer exists; it stops ticks without cancelling the
        // timer.
        if (playerTimer != null){
            isPause = true;
        }
    }
    public void resume(){
        if (mPlayerView != null){
            mPlayerView.start();
            if (playerTimer != null){
                isPause = false;
            }
        }
    }
    /**
     * Suspends and detaches the player and any remaining overlays and nulls them, so
     * configPlayerView must run again; the second block clears pause state and currentUrl only
     * when a progress timer exists.
     */
    public void release(){
        if (mParentView != null && mPlayerView != null){
            mPlayerView.suspend();
            mParentView.removeView(mPreView);
            mParentView.removeView(mProgressBar);
            mParentView.removeView(mPlayerView);
            mPreView = null;
            mProgressBar = null;
            mPlayerView = null;
            mParentView = null;
        }
        if (playerTimer != null){
            playerTimer.cancel();
            playerTimer = null;
            isPause = false;
            currentUrl = null;
        }
    }
    /**
     * Passes the value straight to the player's seekTo; does nothing without a player.
     */
    public void seekVideo(int sec) {
        if (mPlayerView != null){
            mPlayerView.seekTo(sec);
        }
    }
}
