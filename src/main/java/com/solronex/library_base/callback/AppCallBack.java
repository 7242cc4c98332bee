/*
 * Told by BaseApplication when the whole app moves to the foreground or the background.
 */
package com.solronex.library_base.callback;

public interface AppCallBack {
    void onForeground();

    void onBackground();
}
