/*
 * Holds the views and variables for the ac_custom_web layout. It exposes the back ImageView and
 * the parent LinearLayout as final fields, and it stores two bindable variables: a
 * CustomWebActivity.WebEvent and a WebViewModel. Callers get an instance from the static inflate
 * or bind methods, each of which passes R.layout.ac_custom_web to ViewDataBinding.
 * AcCustomWebBindingImpl supplies the two setters, and the getters here return whatever was last
 * stored.
 */
package com.solronex.module_web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.module_web.R;
import com.solronex.module_web.activity.CustomWebActivity;
import com.solronex.module_web.mvvm.WebViewModel;

public abstract class AcCustomWebBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout parent;

  /**
   * Read back through getEventHandlers. In the shown code it is written only by the subclass
   * setter.
   */
  @Bindable
  protected CustomWebActivity.WebEvent mEventHandlers;

  @Bindable
  protected WebViewModel mViewModel;

  /**
   * Receives views that the subclass has already located. The local field count goes straight to
   * ViewDataBinding.
   */
  protected AcCustomWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageView ivBack, LinearLayout parent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.parent = parent;
  }

  public abstract void setEventHandlers(@Nullable CustomWebActivity.WebEvent eventHandlers);

  public abstract void setViewModel(@Nullable WebViewModel viewModel);

  @Nullable
  public WebViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public CustomWebActivity.WebEvent getEventHandlers() {
    return mEventHandlers;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AcCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and which binding type to return.
    return ViewDataBinding.<AcCustomWebBinding>inflateInternal(inflater, R.layout.ac_custom_web, root, attachToRoot, component);
  }

  @NonNull
  public static AcCustomWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcCustomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters until it is added to a
    // container.
    return ViewDataBinding.<AcCustomWebBinding>inflateInternal(inflater, R.layout.ac_custom_web, null, false, component);
  }

  public static AcCustomWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcCustomWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an ac_custom_web layout.
    return (AcCustomWebBinding)bind(component, view, R.layout.ac_custom_web);
  }
}
