/*
 * Holds the views and variables for the ac_debug layout. Five buttons, two option LinearLayouts
 * and the rvLog RecyclerView are exposed as final fields. Alongside them it stores bindable
 * DebugActivity.WebEvent and WebViewModel variables. The static inflate and bind methods pass
 * R.layout.ac_debug to ViewDataBinding. AcDebugBindingImpl implements the two setters, while the
 * getters here just return the stored references.
 */
package com.solronex.module_web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solronex.module_web.R;
import com.solronex.module_web.activity.DebugActivity;
import com.solronex.module_web.mvvm.WebViewModel;

public abstract class AcDebugBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChange;

  @NonNull
  public final Button btnFilterApp;

  @NonNull
  public final Button btnFilterWeb;

  @NonNull
  public final Button btnHide;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final LinearLayout llOption1;

  @NonNull
  public final LinearLayout llOption2;

  @NonNull
  public final RecyclerView rvLog;

  /**
   * Read through getEventHandlers and written only by the subclass setter.
   */
  @Bindable
  protected DebugActivity.WebEvent mEventHandlers;

  @Bindable
  protected WebViewModel mViewModel;

  /**
   * The subclass passes the views in this parameter order. All five buttons share one type, so
   * swapping two arguments would still compile but would attach the wrong button to a field.
   */
  protected AcDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           Button btnChange, Button btnFilterApp, Button btnFilterWeb,
                           Button btnHide, Button btnShare, LinearLayout llOption1,
                           LinearLayout llOption2, RecyclerView rvLog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange = btnChange;
    this.btnFilterApp = btnFilterApp;
    this.btnFilterWeb = btnFilterWeb;
    this.btnHide = btnHide;
    this.btnShare = btnShare;
    this.llOption1 = llOption1;
    this.llOption2 = llOption2;
    this.rvLog = rvLog;
  }

  public abstract void setEventHandlers(@Nullable DebugActivity.WebEvent eventHandlers);

  public abstract void setViewModel(@Nullable WebViewModel viewModel);

  /**
   * Returns null until setViewModel, or setVariable with BR.viewModel, has stored a value.
   */
  @Nullable
  public WebViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public DebugActivity.WebEvent getEventHandlers() {
    return mEventHandlers;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AcDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which layout to inflate and which binding type to return.
    return ViewDataBinding.<AcDebugBinding>inflateInternal(inflater, R.layout.ac_debug, root, attachToRoot, component);
  }

  @NonNull
  public static AcDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AcDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view has no container layout parameters yet.
    return ViewDataBinding.<AcDebugBinding>inflateInternal(inflater, R.layout.ac_debug, null, false, component);
  }

  public static AcDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AcDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an ac_debug layout.
    return (AcDebugBinding)bind(component, view, R.layout.ac_debug);
  }
}
