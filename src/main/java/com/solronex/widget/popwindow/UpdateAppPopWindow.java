/*
 * Offers a new app version: its title, release notes and download address come from setParams.
 * Confirm opens the download address in the browser. Unless the update is forced, cancel closes
 * the popup and reports "CANCEL"; a forced update has no cancel and cannot be dismissed.
 */
package com.solronex.widget.popwindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.solronex.widget.R;
import com.solronex.widget.listener.PopCallback;

import razerdp.basepopup.BasePopupWindow;

public class UpdateAppPopWindow extends BasePopupWindow {
    private final PopCallback popCallBack;
    private String url = "";
    private boolean isForceUpdate;

    public UpdateAppPopWindow(Context context, PopCallback popCallBack) {
        super(context);
        this.popCallBack = popCallBack;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_title_and_content);
    }

    public void setParams(String title, String content, String url, boolean isForceUpdate) {
        this.url = url;
        this.isForceUpdate = isForceUpdate;
        View view = getContentView();
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(!isForceUpdate);
        setBackPressEnable(!isForceUpdate);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        confirm.setText("立即更新");
        confirm.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        });
        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setVisibility(isForceUpdate ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (popCallBack != null) popCallBack.sendMessage("CANCEL");
        });
    }
}
