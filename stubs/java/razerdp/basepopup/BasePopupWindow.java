/*
 * Stand-in for razerdp's BasePopup (not served by the registry): a popup over an Android
 * PopupWindow. The content view comes from onCreateContentView on first use, then onViewCreated
 * runs; showPopupWindow shows it over the activity's window at the popup gravity, and dismissing
 * it calls onDismiss and the dismiss listener.
 */
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int gravity = Gravity.CENTER;
    private boolean outSideDismiss = true;
    private boolean outSideTouchable = true;
    private boolean backPressEnable = true;
    private OnDismissListener onDismissListener;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    public abstract View onCreateContentView();

    public void onViewCreated(View contentView) {
    }

    public Context getContext() {
        return context;
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public View getContentView() {
        if (contentView == null) {
            contentView = onCreateContentView();
            onViewCreated(contentView);
        }
        return contentView;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Ignored: no blur is drawn behind the popup, unlike BasePopup.
     */
    public BasePopupWindow setBlurBackgroundEnable(boolean enable) {
        return this;
    }

    public BasePopupWindow setAlignBackground(boolean align) {
        return this;
    }

    public BasePopupWindow setOutSideTouchable(boolean touchable) {
        this.outSideTouchable = touchable;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean dismiss) {
        this.outSideDismiss = dismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean enable) {
        this.backPressEnable = enable;
        return this;
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public BasePopupWindow setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public void showPopupWindow() {
        View view = getContentView();
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOnDismissListener(() -> {
                onDismiss();
                if (onDismissListener != null) onDismissListener.onDismiss();
            });
        }
        popupWindow.setOutsideTouchable(outSideTouchable && outSideDismiss);
        // Back press is switched off by making the PopupWindow unfocusable, which also keeps its
        // views from taking key or soft-keyboard input; BasePopup turns off only the back key.
        popupWindow.setFocusable(backPressEnable);
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : view;
        popupWindow.showAtLocation(anchor, gravity, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) popupWindow.dismiss();
    }

    public void onDismiss() {
    }

    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }
}
