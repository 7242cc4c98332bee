/*
 * Declares the typed binding for the fg_account_login layout: final fields for its views, two
 * bindable variables (a LoginViewModel and a LoginFgPlugin.AccountLoginEvent) with abstract
 * setters, and static factories. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with this layout's resource id, and every bind overload ends in ViewDataBinding.bind. As a
 * result, the concrete subclass returned comes from the module's binder mapper. Subclasses fill
 * the view fields through the protected constructor and implement the setters.
 */
package com.solronex.module_login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.module_login.login.LoginViewModel;
import com.solronex.module_login.plugin.LoginFgPlugin;
import com.solronex.widget.ClearEditText;
import com.solronex.widget.CodeEditText;

public abstract class FgAccountLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnLoginBg;

  @NonNull
  public final TextView btnLoginForGuest;

  @NonNull
  public final ClearEditText etAccount;

  @NonNull
  public final CodeEditText etKey;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final RelativeLayout llKey;

  @NonNull
  public final RelativeLayout llPhone;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvVerifyCode;

  /**
   * Holds the last value passed to setViewModel; getViewModel returns it and the subclass reads it
   * when it rebinds.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * Holds the click handler object; null until setEventHandlers is called.
   */
  @Bindable
  protected LoginFgPlugin.AccountLoginEvent mEventHandlers;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields tracked; the view
   * arguments are stored as given.
   */
  protected FgAccountLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnLoginBg, TextView btnLoginForGuest, ClearEditText etAccount,
      CodeEditText etKey, ImageView ivAgree, ImageView ivBack, ImageView ivTop,
      LinearLayout llAgreement, RelativeLayout llKey, RelativeLayout llPhone, ProgressBar loading,
      RelativeLayout parent, ScrollView rootView, View shadow, TextView tvAgreement,
      TextView tvVerifyCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginBg = btnLoginBg;
    this.btnLoginForGuest = btnLoginForGuest;
    this.etAccount = etAccount;
    this.etKey = etKey;
    this.ivAgree = ivAgree;
    this.ivBack = ivBack;
    this.ivTop = ivTop;
    this.llAgreement = llAgreement;
    this.llKey = llKey;
    this.llPhone = llPhone;
    this.loading = loading;
    this.parent = parent;
    this.rootView = rootView;
    this.shadow = shadow;
    this.tvAgreement = tvAgreement;
    this.tvVerifyCode = tvVerifyCode;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  /**
   * Returns null until a view model is set.
   */
  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setEventHandlers(@Nullable LoginFgPlugin.AccountLoginEvent eventHandlers);

  @Nullable
  public LoginFgPlugin.AccountLoginEvent getEventHandlers() {
    return mEventHandlers;
  }

  /**
   * Uses the application-wide default DataBindingComponent from DataBindingUtil.
   */
  @NonNull
  public static FgAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Internal use only: try to avoid use it as much as possible.
   */
  @NonNull
  @Deprecated
  public static FgAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot true the
    // inflated view is added to root.
    return ViewDataBinding.<FgAccountLoginBinding>inflateInternal(inflater, com.solronex.module_login.R.layout.fg_account_login, root, attachToRoot, component);
  }

  @NonNull
  public static FgAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, via the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Internal use only: try to avoid use it as much as possible.
   */
  @NonNull
  @Deprecated
  public static FgAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the view comes back unattached and without parent-derived layout params.
    return ViewDataBinding.<FgAccountLoginBinding>inflateInternal(inflater, com.solronex.module_login.R.layout.fg_account_login, null, false, component);
  }

  /**
   * Wraps a view already inflated from fg_account_login instead of inflating a new one.
   */
  public static FgAccountLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Internal use only: try to avoid use it as much as possible.
   */
  @Deprecated
  public static FgAccountLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup goes through the registered binder mappers, where DataBinderMapperImpl requires
    // the view tag layout/fg_account_login_0; the cast expects the result to be this type.
    return (FgAccountLoginBinding)bind(component, view, com.solronex.module_login.R.layout.fg_account_login);
  }
}
