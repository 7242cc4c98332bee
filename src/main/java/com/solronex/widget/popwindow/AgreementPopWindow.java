/*
 * Shows a centered agreement dialog whose body text turns three policy titles into links to a web
 * page route. It reports the user's choice as "OK" or "CANCEL" through the PopCallback given to
 * the constructor. The base popup builds the content view from the layout, and onViewCreated then
 * fills it in. showPopupWindow and onDismiss work as a pair: the first halves the alpha of the
 * current activity's window and the second restores it. A tap outside also closes the dialog, and
 * in that case only the alpha is restored and no message is sent.
 */
package com.solronex.widget.popwindow;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solronex.library_base.base_manage.ActivityUtil;
import com.solronex.widget.R;
import com.solronex.widget.listener.PopCallback;

import razerdp.basepopup.BasePopupWindow;

public class AgreementPopWindow extends BasePopupWindow {

    /**
     * The span offsets in onViewCreated are character indexes into this exact text, so any
     * rewording means recounting them.
     */
    private final String info = "请您认真阅读并同意《用户协议》、《隐私政策》及《儿童个人信息保护规则及监护人须知》才能进行下一步操作";

    /**
     * Receives "OK" or "CANCEL". The button handlers call it without a null check, so the
     * constructor must be given a non-null callback.
     */
    PopCallback popCallBack;

    public AgreementPopWindow(Context context, PopCallback popCallBack) {
        super(context);
        this.popCallBack = popCallBack;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_title_and_content);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.CENTER);
        // Outside taps close the dialog without a callback message, unlike the two buttons.
        setOutSideDismiss(true);
        setOutSideTouchable(true);

        TextView titleView = getContentView().findViewById(R.id.tv_title);
        titleView.setText("服务协议");

        TextView tvContent = getContentView().findViewById(R.id.tv_content);
        SpannableString spannableString = new SpannableString(info);
        // Index 9 is the 《 before 用户协议 and the end index 15 is exclusive, so 9–15 covers 《用户协议》
        // with both brackets. In the same way 16–22 covers 《隐私政策》 and 23–41 covers the third
        // title, whose closing 》 is at index 40.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Setting the color after super keeps the default link styling but draws the text
                // in opaque sky blue (alpha 0xFF).
                textPaint.setColor(0xFF00BFFF);
            }

            @Override
            public void onClick(@NonNull View view) {
                // All three spans open the same web route and differ only in the "with_url" value
                // placed in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("with_url", "https://www.company.example/policy/userProtocal.html");
                ARouter.getInstance().build("/module_web/CustomWeb").
                        with(bundle).
                        navigation();
            }
        }, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(0xFF00BFFF);
            }

            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("with_url", "https://www.company.example/policy/privacy.html");
                ARouter.getInstance().build("/module_web/CustomWeb").
                        with(bundle).
                        navigation();
            }
        }, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(0xFF00BFFF);
            }

            @Override
            public void onClick(@NonNull View view) {
                Bundle bundle = new Bundle();
                bundle.putString("with_url", "https://www.company.example/policy/children.html");
                ARouter.getInstance().build("/module_web/CustomWeb").
                        with(bundle).
                        navigation();
            }
        }, 23, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans, and
        // the titles would not respond.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvConfirm = getContentView().findViewById(R.id.tv_confirm);
        tvConfirm.setText("同意");
        TextView tvCancel = getContentView().findViewById(R.id.tv_cancel);
        tvCancel.setText("暂不使用");
        // The message is sent before dismiss, so the callback runs while the dialog is still on
        // screen.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            popCallBack.sendMessage("CANCEL");
            dismiss();
        });
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            popCallBack.sendMessage("OK");
            dismiss();
        });
    }

    @Override
    public void showPopupWindow() {
        // With no current activity, the dialog is still shown, only without fading the window
        // behind it.
        if (ActivityUtil.currentActivity() == null) {
            super.showPopupWindow();
        } else {
            WindowManager.LayoutParams lp = ActivityUtil.currentActivity().getWindow().getAttributes();
            // Alpha makes the whole activity window half transparent; no separate dim layer is
            // added. setAttributes applies the change to the window, and onDismiss sets the alpha
            // back to 1.
            lp.alpha = 0.5f; //背景透明度.
            ActivityUtil.currentActivity().getWindow().setAttributes(lp);
            super.showPopupWindow();
        }
    }

    @Override
    public void onDismiss() {
        // The restore goes to whichever activity is current at dismissal time, which is not
        // necessarily the one that was faded.
        if (ActivityUtil.currentActivity() == null) {
            super.onDismiss();
        } else {
            WindowManager.LayoutParams lp = ActivityUtil.currentActivity().getWindow().getAttributes();
            lp.alpha = 1f; //背景透明度.
            ActivityUtil.currentActivity().getWindow().setAttributes(lp);
            super.onDismiss();
        }
    }
}
