/*
 * Holds the views for the ac_web layout, exposing the parent RelativeLayout and the tvSpik
 * TextView as final fields. Unlike the two other holders, it declares no bindable variables,
 * getters or setters. The static inflate and bind methods pass R.layout.ac_web to ViewDataBinding.
 * The overloads without a component argument use DataBindingUtil's default component.
 */
package com.solronex.module_web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solronex.module_web.R;

public abstract class AcWebBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView tvSpik;

  /**
   * Stores views that a subclass has already located. The local field count goes unchanged to
   * ViewDataBinding.
   */
  protected AcWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
                         RelativeLayout parent, TextView tvSpik) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parent = parent;
    this.tvSpik = tvSpik;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AcWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AcWebBinding>inflateInternal(inflater, R.layout.ac_web, root, attachToRoot, component);
  }

  @NonNull
  public static AcWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root has no container layout parameters until it is added to
    // one.
    return ViewDataBinding.<AcWebBinding>inflateInternal(inflater, R.layout.ac_web, null, false, component);
  }

  public static AcWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an ac_web layout.
    return (AcWebBinding)bind(component, view, R.layout.ac_web);
  }
}
