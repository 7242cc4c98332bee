/*
 * Top-aligned banner that shows a title and content passed to the constructor. The texts are
 * written into the views in showPopupWindow, just before the popup appears, rather than in
 * onViewCreated.
 */
package com.solronex.widget.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solronex.library_base.base_util.LogUtil;
import com.solronex.widget.R;

import razerdp.basepopup.BasePopupWindow;

public class TipPopWindow extends BasePopupWindow {

    /**
     * The empty defaults are always replaced by the constructor; a null argument reaches setText
     * as is.
     */
    private String title = "";
    private String content = "";

    public TipPopWindow(Context context, String title, String content) {
        super(context);
        this.title = title;
        this.content = content;
        LogUtil.show("TipPopWindow title: " + title + " content: " + content);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_top_content);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setBlurBackgroundEnable(false);
        setAlignBackground(true);
        setPopupGravity(Gravity.TOP);
    }

    @Override
    public void showPopupWindow() {
        ((TextView) getContentView().findViewById(R.id.tv_title)).setText(title);
        ((TextView) getContentView().findViewById(R.id.tv_content)).setText(content);
        super.showPopupWindow();
    }

    @Override
    public void onDismiss() {
        // Only delegates to the base class. This banner never changes the window alpha, so there
        // is nothing to restore.
        super.onDismiss();
    }
}
