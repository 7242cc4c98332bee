/*
 * Binds the pad layout of the account login screen to a LoginViewModel and a
 * LoginFgPlugin.AccountLoginEvent handler. Each setter records a dirty bit and requests a rebind,
 * and executeBindings later consumes those bits to copy view-model values onto views and, on a
 * full rebind, attach click listeners. Five click listeners share one dispatcher that routes by
 * source id to the matching handler method. mDirtyFlags is shared between setters and the binding
 * pass and is only touched under the instance lock.
 */
package com.solronex.module_login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solronex.module_login.BR;
import com.solronex.module_login.R;
import com.solronex.module_login.login.LoginViewModel;
import com.solronex.module_login.plugin.LoginFgPlugin;

public class FgAccountLoginForPadBindingImpl extends FgAccountLoginForPadBinding implements com.solronex.module_login.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps views that have ids but no binding expressions to slots 7–15 of the bindings array;
        // slots 0–6 are the tagged views found by mapBindings itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent, 7);
        sViewsWithIds.put(R.id.ivTop, 8);
        sViewsWithIds.put(R.id.llPhone, 9);
        sViewsWithIds.put(R.id.etAccount, 10);
        sViewsWithIds.put(R.id.llKey, 11);
        sViewsWithIds.put(R.id.etKey, 12);
        sViewsWithIds.put(R.id.llAgreement, 13);
        sViewsWithIds.put(R.id.tvAgreement, 14);
        sViewsWithIds.put(R.id.loading, 15);
    }
    // variables
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    public FgAccountLoginForPadBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count, covering indices 0–15 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FgAccountLoginForPadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by index, so the order must match the parent constructor's view
        // parameters; the 0 is the number of observed local fields, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.solronex.widget.ClearEditText) bindings[10]
            , (com.solronex.widget.CodeEditText) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            );
        // The layout tags that let mapBindings find slots 0–6 are cleared once those views are
        // captured.
        this.btnLoginBg.setTag(null);
        this.btnLoginForGuest.setTag(null);
        this.ivAgree.setTag(null);
        this.ivBack.setTag(null);
        this.rootView.setTag(null);
        this.shadow.setTag(null);
        this.tvVerifyCode.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.solronex.module_login.generated.callback.OnClickListener(this, 4);
        // Each listener carries a source id that _internalCallbackOnClick switches on: 1 ivBack, 2
        // tvVerifyCode, 3 btnLoginBg, 4 btnLoginForGuest, 5 ivAgree, as wired in executeBindings.
        mCallback2 = new com.solronex.module_login.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.solronex.module_login.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.solronex.module_login.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.solronex.module_login.generated.callback.OnClickListener(this, 1);
        // Called last so all five callback fields exist before the first binding pass attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs the full-rebind bit 0x4; because 0x4 falls inside both the
            // 0x4 and 0x6 masks, it drives both listener wiring and view-model reads.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit (0x1 handlers, 0x2 view model, 0x4 full) counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids leave this false so the caller can tell the variable does not belong to this
        // layout.
        boolean variableSet = true;
        if (BR.eventHandlers == variableId) {
            setEventHandlers((LoginFgPlugin.AccountLoginEvent) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventHandlers(@Nullable LoginFgPlugin.AccountLoginEvent EventHandlers) {
        // Bit 0x1 matches neither mask in executeBindings, so this setter updates no views; click
        // dispatch reads mEventHandlers at click time, which is how a new handler takes effect.
        this.mEventHandlers = EventHandlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventHandlers);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies in the 0x6 mask, so the next pass re-reads all four view-model values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the view model do not trigger a
        // rebind; only setViewModel or invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so bits set by a setter during this pass survive for
        // the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.solronex.module_login.plugin.LoginFgPlugin.AccountLoginEvent eventHandlers = mEventHandlers;
        // The 0 defaults equal View.VISIBLE, so with a null view model the back button, guest
        // button and shadow are all shown and the guest text is set to null.
        int viewModelViewDisableBack = 0;
        com.solronex.module_login.login.LoginViewModel viewModel = mViewModel;
        int viewModelViewShadowVisibility = 0;
        android.text.SpannableString viewModelGuestLoginRichText = null;
        int viewModelViewDisableGuest = 0;

        // For example after only setViewModel, flags are 0x2: 0x2 & 0x6 = 0x2 runs the reads,
        // while 0x2 & 0x4 = 0 skips listener wiring.
        if ((dirtyFlags & 0x6L) != 0) {


                if (viewModel != null) {
                    // read viewModel.disableBack
                    viewModelViewDisableBack = viewModel.getDisableBack();
                    // read viewModel.guestLoginRichText
                    viewModelGuestLoginRichText = viewModel.getGuestLoginRichText();
                    // read viewModel.disableGuest
                    viewModelViewDisableGuest = viewModel.getDisableGuest();
                    // read viewModel.shadowView
                    viewModelViewShadowVisibility = viewModel.getShadowView();
                }
        }

        // Listeners are attached only on a full rebind because the callback objects never change
        // after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnLoginBg.setOnClickListener(mCallback3);
            this.btnLoginForGuest.setOnClickListener(mCallback4);
            this.ivAgree.setOnClickListener(mCallback5);
            this.ivBack.setOnClickListener(mCallback1);
            this.tvVerifyCode.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The int getters are passed straight to setVisibility, so their values are read as
            // View visibility constants.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnLoginForGuest, viewModelGuestLoginRichText);
            this.btnLoginForGuest.setVisibility(viewModelViewDisableGuest);
            this.ivBack.setVisibility(viewModelViewDisableBack);
            this.shadow.setVisibility(viewModelViewShadowVisibility);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case snapshots mEventHandlers and does nothing when it is null, so clicks before
        // setEventHandlers are silently ignored.
        switch(sourceId) {
            case 1: {
                boolean eventHandlersJavaLangObjectNull = false;
                com.solronex.module_login.plugin.LoginFgPlugin.AccountLoginEvent eventHandlers = mEventHandlers;

                eventHandlersJavaLangObjectNull = (eventHandlers) != (null);
                if (eventHandlersJavaLangObjectNull) {


                    eventHandlers.back();
                }
                break;
            }
            case 2: {
                boolean eventHandlersJavaLangObjectNull = false;
                com.solronex.module_login.plugin.LoginFgPlugin.AccountLoginEvent eventHandlers = mEventHandlers;

                eventHandlersJavaLangObjectNull = (eventHandlers) != (null);
                if (eventHandlersJavaLangObjectNull) {


                    eventHandlers.clickSendVerifyCode();
                }
                break;
            }
            case 3: {
                boolean eventHandlersJavaLangObjectNull = false;
                com.solronex.module_login.plugin.LoginFgPlugin.AccountLoginEvent eventHandlers = mEventHandlers;

                eventHandlersJavaLangObjectNull = (eventHandlers) != (null);
                if (eventHandlersJavaLangObjectNull) {


                    eventHandlers.clickLogin();
                }
                break;
            }
            case 4: {
                boolean eventHandlersJavaLangObjectNull = false;
                com.solronex.module_login.plugin.LoginFgPlugin.AccountLoginEvent eventHandlers = mEventHandlers;

                eventHandlersJavaLangObjectNull = (eventHandlers) != (null);
                if (eventHandlersJavaLangObjectNull) {


                    eventHandlers.clickGuestLogin();
                }
                break;
            }
            case 5: {
                boolean eventHandlersJavaLangObjectNull = false;
                com.solronex.module_login.plugin.LoginFgPlugin.AccountLoginEvent eventHandlers = mEventHandlers;

                eventHandlersJavaLangObjectNull = (eventHandlers) != (null);
                if (eventHandlersJavaLangObjectNull) {


                    eventHandlers.clickSwitchAgreeButton();
                }
                break;
            }
        }
    }
}
