/*
 * Keeps one shared full-screen video view that plays a bundled asset video chosen by device type,
 * and moves it between containers. attachDeskVideoView builds or reuses the view and inserts it
 * into a container. pause, resume and destroy then act on that same view. The view and the destroy
 * flag are static, so every caller shares them.
 */
package com.solronex.media.provider;

import android.view.ViewGroup;

import com.solronex.library_base.BaseApplication;
import com.solronex.library_base.base_util.DeviceUtil;
import com.solronex.media.player.widget.CustomVideoView;

public class DeskVideoProvider {

    private static DeskVideoProvider mInstance;
    private static boolean isDestroy;
    private static CustomVideoView deskVideoView;

    public interface OnPreparedListener {
        void onPrepared();
    }

    public static DeskVideoProvider getInstance() {

        if (mInstance == null) {
            synchronized (DeskVideoProvider.class) {
                if (mInstance == null) {
                    mInstance = new DeskVideoProvider();
                }
            }
        }

        return mInstance;
    }

    /**
     * Replaces deskVideoView with a new screen-sized view, after stopping the old one and taking it
     * out of its container; only onPrepared is forwarded, and a null listener is skipped.
     */
    public void make(OnPreparedListener listener) {
        if (deskVideoView != null) {
            deskVideoView.stopPlayback();
            if (deskVideoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) deskVideoView.getParent()).removeView(deskVideoView);
            }
        }
        deskVideoView = new CustomVideoView(BaseApplication.getInstance());
        String vName = "login_nv_phone.mp4";
        if (DeviceUtil.deviceIsPad()) {
            vName = "login_nv_pad.mp4";
        }
        deskVideoView.setAssetsVideoData(vName, true, new CustomVideoView.OnVideoViewListener() {
            @Override
            public void onPlaying() {

            }

            @Override
            public void onPrepared() {
                if (listener != null) {
                    listener.onPrepared();
                }
            }

            @Override
            public void onCompletion() {

            }

            @Override
            public void onError() {

            }
        });
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                DeviceUtil.getScreenWidth(),
                DeviceUtil.getScreenHeight());
        deskVideoView.setLayoutParams(layoutParams);
    }

    public void attachDeskVideoView(ViewGroup group, OnPreparedListener listener) {
        isDestroy = false;
        // A view that is still playing is reused and reported prepared at once; otherwise a fresh
        // one is built and reports through its own callback.
        if (deskVideoView == null || !deskVideoView.isPlaying()) {
            make(listener);
        } else if (listener != null) {
            listener.onPrepared();
        }

        // A view can have only one parent, so it is detached from its old container before
        // addView.
        if (deskVideoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) deskVideoView.getParent()).removeView(deskVideoView);
        }
        // Index 0 makes it the first child, drawn before the group's other children.
        group.addView(deskVideoView, 0);
    }

    public void pause() {
        deskVideoView.pause();
    }

    public void resume() {
        deskVideoView.restart();
    }

    public void destroy() {
        // Only detaches: deskVideoView is kept, so a later attach can reuse it if it is still
        // playing.
        if (deskVideoView.getParent() instanceof ViewGroup && !isDestroy) {
            ((ViewGroup) deskVideoView.getParent()).removeView(deskVideoView);
            isDestroy = true;
        }
    }
}
