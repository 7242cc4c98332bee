/*
 * Tells the user that a permission was refused and why it is needed. The confirm button opens the
 * app's system settings page so that it can be granted there; cancel only closes the popup.
 */
package com.solronex.widget.popwindow;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solronex.widget.R;

import razerdp.basepopup.BasePopupWindow;

public class PermissionPopWindow extends BasePopupWindow {
    private final String content;

    public PermissionPopWindow(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_title_and_content);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.CENTER);
        ((TextView) contentView.findViewById(R.id.tv_title)).setText("权限申请");
        ((TextView) contentView.findViewById(R.id.tv_content)).setText(content);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            dismiss();
        });
    }
}
