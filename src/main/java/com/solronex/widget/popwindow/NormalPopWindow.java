/*
 * Centered question with a title, a message and two buttons whose labels the caller gives. The
 * confirm button reports "OK", the cancel button "CANCEL"; both then close the popup.
 */
package com.solronex.widget.popwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solronex.widget.R;
import com.solronex.widget.listener.PopCallback;

import razerdp.basepopup.BasePopupWindow;

public class NormalPopWindow extends BasePopupWindow {
    private final String title;
    private final String content;
    private final String okText;
    private final String cancelText;
    /**
     * Both click handlers call this without a null check, so callers pass a non-null callback.
     */
    private final PopCallback popCallBack;

    /**
     * The texts are only stored here, because the views do not exist until onViewCreated applies
     * them.
     */
    public NormalPopWindow(Context context, String title, String content, String okText, String cancelText, PopCallback popCallBack) {
        super(context);
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
        this.popCallBack = popCallBack;
    }

    @Override
    public View onCreateContentView() {
        // Shares pop_title_and_content with the permission and update popups; only the texts and
        // click handlers differ.
        return createPopupById(R.layout.pop_title_and_content);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.CENTER);
        TextView titleView = contentView.findViewById(R.id.tv_title);
        titleView.setText(title);
        // A null or empty title hides its view, so no blank title row is shown.
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(content);
        TextView confirm = contentView.findViewById(R.id.tv_confirm);
        confirm.setText(okText);
        confirm.setOnClickListener(v -> {
            // dismiss runs before the callback, so anything the callback opens, such as another
            // popup, appears after this one has started closing.
            dismiss();
            popCallBack.sendMessage("OK");
        });
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            dismiss();
            // Cancel mirrors confirm. Closing the popup any other way sends no message from this
            // class.
            popCallBack.sendMessage("CANCEL");
        });
    }
}
