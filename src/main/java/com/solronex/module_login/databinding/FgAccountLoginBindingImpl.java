/*
 * Binds the fg_account_login views to a LoginViewModel and a click handler object. The constructor
 * collects the view tree into sixteen slots, hands them to the base class, creates five click
 * callbacks and marks everything dirty. Setters record a variable, set its dirty bit and request a
 * rebind. executeBindings later consumes the bits to copy view-model values into views and, on the
 * first pass, install the click listeners. Clicks reach _internalCallbackOnClick, which forwards
 * them by source id to the current handler object.
 */
package com.solronex.module_login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solronex.module_login.BR;
import com.solronex.module_login.R;
import com.solronex.module_login.generated.callback.OnClickListener;

public class FgAccountLoginBindingImpl extends FgAccountLoginBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id fill slots 7 to 15; slots 0 to 6 are the views whose tags are cleared
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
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
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public FgAccountLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count, indexes 0 to 15, matching the largest index used in the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FgAccountLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: no observable fields are watched, and onFieldChange likewise reports no
        // change.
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
        this.btnLoginBg.setTag(null);
        this.btnLoginForGuest.setTag(null);
        this.ivAgree.setTag(null);
        this.ivBack.setTag(null);
        this.rootView.setTag(null);
        this.shadow.setTag(null);
        this.tvVerifyCode.setTag(null);
        // Tags are cleared once mapping is done; setRootTag then ties the root view back to this
        // binding.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 3);
        mCallback6 = new OnClickListener(this, 1);
        mCallback10 = new OnClickListener(this, 5);
        mCallback9 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 2);
        // Sets flag 0x4 so the first executeBindings installs listeners and reads the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the all-bits start value becomes just 0x4, which
                // executeBindings matches in both its 0x6 and 0x4 tests, so everything is applied
                // on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.eventHandlers == variableId) {
            setEventHandlers((com.solronex.module_login.plugin.LoginFgPlugin.AccountLoginEvent) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.solronex.module_login.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventHandlers(@Nullable com.solronex.module_login.plugin.LoginFgPlugin.AccountLoginEvent EventHandlers) {
        this.mEventHandlers = EventHandlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.eventHandlers);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.solronex.module_login.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so setters running meanwhile set bits for a
        // later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solronex.module_login.plugin.LoginFgPlugin.AccountLoginEvent eventHandlers = mEventHandlers;
        com.solronex.module_login.login.LoginViewModel viewModel = mViewModel;
        java.lang.CharSequence guestLoginRichText = null;
        int disableBack = 0;
        int disableGuest = 0;
        int shadowView = 0;

        // Example: after construction and setViewModel the flags are 0x6, so both this read and
        // the listener block run; after a later setViewModel alone they are 0x2, so only the read
        // and the view update run.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null view model the defaults stay: null text, and visibility 0, which is
                // View.VISIBLE, for the three views.
                if (viewModel != null) {
                    // read viewModel.disableBack
                    disableBack = viewModel.getDisableBack();
                    // read viewModel.guestLoginRichText
                    guestLoginRichText = viewModel.getGuestLoginRichText();
                    // read viewModel.disableGuest
                    disableGuest = viewModel.getDisableGuest();
                    // read viewModel.shadowView
                    shadowView = viewModel.getShadowView();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnLoginBg.setOnClickListener(mCallback8);
            this.btnLoginForGuest.setOnClickListener(mCallback9);
            this.ivAgree.setOnClickListener(mCallback10);
            this.ivBack.setOnClickListener(mCallback6);
            this.tvVerifyCode.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnLoginForGuest, guestLoginRichText);
            this.btnLoginForGuest.setVisibility(disableGuest);
            this.ivBack.setVisibility(disableBack);
            this.shadow.setVisibility(shadowView);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // eventHandlers
        com.solronex.module_login.plugin.LoginFgPlugin.AccountLoginEvent eventHandlers = mEventHandlers;
        // eventHandlers != null
        boolean eventHandlersJavaLangObjectNull = (eventHandlers) != (null);
        // The handler is read at click time, so clicks before setEventHandlers, or after it is set
        // to null, do nothing.
        if (!eventHandlersJavaLangObjectNull) {
            return;
        }
        // Ids match the listeners set in executeBindings: 1 ivBack, 2 tvVerifyCode, 3 btnLoginBg,
        // 4 btnLoginForGuest, 5 ivAgree.
        switch(sourceId) {
            case 1: {
                eventHandlers.back();
                break;
            }
            case 2: {
                eventHandlers.clickSendVerifyCode();
                break;
            }
            case 3: {
                eventHandlers.clickLogin();
                break;
            }
            case 4: {
                eventHandlers.clickGuestLogin();
                break;
            }
            case 5: {
                eventHandlers.clickSwitchAgreeButton();
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): eventHandlers
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
