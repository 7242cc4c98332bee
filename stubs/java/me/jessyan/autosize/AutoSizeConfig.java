/*
 * Stand-in for AutoSize (not served by the registry): no density is rewritten here; it keeps the
 * listener and whether adaptation is stopped.
 */
package me.jessyan.autosize;

import android.app.Activity;

public final class AutoSizeConfig {
    private static final AutoSizeConfig instance = new AutoSizeConfig();
    private onAdaptListener listener;
    private boolean stop;

    public static AutoSizeConfig getInstance() {
        return instance;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        this.listener = listener;
        return this;
    }

    public onAdaptListener getOnAdaptListener() {
        return listener;
    }

    public void stop(Activity activity) {
        stop = true;
    }

    public void restart() {
        stop = false;
    }

    public boolean isStop() {
        return stop;
    }
}
