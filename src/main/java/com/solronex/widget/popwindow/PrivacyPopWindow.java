/*
 * Centered first-use privacy notice that the user can leave only through its two buttons. Three
 * spans in the text open policy pages through the web route. The buttons report "OK" or "CANCEL"
 * to the PopCallback and then dismiss; onDismiss then also reports "DISMISS", so the callback
 * receives two messages for one button press. Showing the notice halves the alpha of the current
 * activity's window and dismissing it restores the alpha. When no activity is current, nothing is
 * shown at all.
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

public class PrivacyPopWindow extends BasePopupWindow {
    /**
     * The span offsets below index into this exact text. Index 52 is the 《 that opens 《用户协议》, so
     * 52–58, 59–65 and 66–84 each cover one title with its brackets, with exclusive ends. Editing
     * the text means recounting them.
     */
    private final String info = "感谢您下载并使用示例阅读馆！我们非常重视您的个人信息和隐私保护。请您在使用我们服务前，仔细阅读并充分理解《用户协议》、《隐私政策》和《儿童个人信息保护规则及监护人须知》，尤其是相关协议中以粗体标识的条款。如您同意，请点击“同意”后接受我们的服务。";
    private PopCallback popCallBack;

    public PrivacyPopWindow(Context context, PopCallback popCallBack) {
        super(context);
        this.popCallBack = popCallBack;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_privacy);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.CENTER);
        // With outside touch, the back key and outside dismissal all turned off, the notice stays
        // up until a button calls dismiss.
        setOutSideTouchable(false);
        setBackPressEnable(false);
        setOutSideDismiss(false);

        TextView textView = contentView.findViewById(R.id.tv_content);
        SpannableString spannableString = new SpannableString(info);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Keeps the default link styling but draws the text in opaque sky blue.
                textPaint.setColor(0xFF00BFFF);
            }

            @Override
            public void onClick(@NonNull View view) {
                // All three spans open the same route and differ only in the "with_url" page
                // passed in the bundle.
                Bundle bundle = new Bundle();
                bundle.putString("with_url", "https://www.company.example/policy/userProtocal.html");
                ARouter.getInstance().build("/module_web/CustomWeb").
                        with(bundle).
                        navigation();
            }
        }, 52, 58, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        }, 59, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        }, 66, 84, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Needed so that taps on the spans reach their onClick methods.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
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

        // Unlike AgreementPopWindow, returns without showing anything when no activity is current,
        // so the caller receives no callback message in that case.
        if (ActivityUtil.currentActivity() == null) {
            return;
        }
        WindowManager.LayoutParams lp = ActivityUtil.currentActivity().getWindow().getAttributes();
        lp.alpha = 0.5f; //背景透明度.
        ActivityUtil.currentActivity().getWindow().setAttributes(lp);
        super.showPopupWindow();
    }

    @Override
    public void onDismiss() {
        // Sent first on every dismissal, before the window alpha is restored, so it follows any
        // "OK" or "CANCEL" already sent.
        popCallBack.sendMessage("DISMISS");
        if (ActivityUtil.currentActivity() == null) {
            super.onDismiss();
        } else {
            // Restores the full opacity that was changed by showPopupWindow.
            WindowManager.LayoutParams lp = ActivityUtil.currentActivity().getWindow().getAttributes();
            lp.alpha = 1f; //背景透明度.
            ActivityUtil.currentActivity().getWindow().setAttributes(lp);
            super.onDismiss();
        }
    }
}
