/*
 * Holds the views of the ac_login layout: the parent RelativeLayout that the login fragment and
 * the background image go into. It declares no bindable variables.
 */
package com.solronex.module_login.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AcLoginBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout parent;

  protected AcLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout parent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parent = parent;
  }
}
