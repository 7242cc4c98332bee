/*
 * Declares the typed binding for the fg_account_login_for_pad layout, with the same view fields
 * and the same two bindable variables as FgAccountLoginBinding. All inflate overloads end in
 * ViewDataBinding.inflateInternal and all bind overloads end in ViewDataBinding.bind, each with
 * the fg_account_login_for_pad resource id. DataBinderMapperImpl then builds
 * FgAccountLoginForPadBindingImpl for a view tagged layout/fg_account_login_for_pad_0.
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

public abstract class FgAccountLoginForPadBinding extends ViewDataBinding {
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
   * Last value given to setViewModel; getViewModel returns it, null until set.
   */
  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * Last value given to setEventHandlers, null until set.
   */
  @Bindable
  protected LoginFgPlugin.AccountLoginEvent mEventHandlers;

  /**
   * Passes _localFieldCount to ViewDataBinding as the number of observable fields to track, then
   * stores the view references in argument order.
   */
  protected FgAccountLoginForPadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnLoginBg, TextView btnLoginForGuest,
      ClearEditText etAccount, CodeEditText etKey, ImageView ivAgree, ImageView ivBack,
      ImageView ivTop, LinearLayout llAgreement, RelativeLayout llKey, RelativeLayout llPhone,
      ProgressBar loading, RelativeLayout parent, ScrollView rootView, View shadow,
      TextView tvAgreement, TextView tvVerifyCode) {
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

  /**
   * Abstract, so what a set triggers depends on the subclass.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Takes the click handler object; null is allowed.
   */
  public abstract void setEventHandlers(@Nullable LoginFgPlugin.AccountLoginEvent eventHandlers);

  @Nullable
  public LoginFgPlugin.AccountLoginEvent getEventHandlers() {
    return mEventHandlers;
  }

  /**
   * Passes the default DataBindingComponent from DataBindingUtil to the four-argument overload.
   */
  @NonNull
  public static FgAccountLoginForPadBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FgAccountLoginForPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root, as LayoutInflater.inflate does; with
    // false, root only supplies layout params.
    return ViewDataBinding.<FgAccountLoginForPadBinding>inflateInternal(inflater, com.solronex.module_login.R.layout.fg_account_login_for_pad, root, attachToRoot, component);
  }

  /**
   * Inflates with the default component and no parent.
   */
  @NonNull
  public static FgAccountLoginForPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Internal use only: try to avoid use it as much as possible.
   */
  @NonNull
  @Deprecated
  public static FgAccountLoginForPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the view is returned detached.
    return ViewDataBinding.<FgAccountLoginForPadBinding>inflateInternal(inflater, com.solronex.module_login.R.layout.fg_account_login_for_pad, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout instead of inflating a new one.
   */
  public static FgAccountLoginForPadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Internal use only: try to avoid use it as much as possible.
   */
  @Deprecated
  public static FgAccountLoginForPadBinding bind(@NonNull View view, @Nullable Object component) {
    // The binder mappers resolve this call: DataBinderMapperImpl throws IllegalArgumentException
    // if the view tag is not layout/fg_account_login_for_pad_0, and the cast expects the result to
    // be this type.
    return (FgAccountLoginForPadBinding)bind(component, view, com.solronex.module_login.R.layout.fg_account_login_for_pad);
  }
}
