/*
 * Holds the views of the ac_update_layout layout: the logo, the progress bar with its text and the
 * download tip. It declares no bindable variables.
 */
package com.solronex.module_update.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AcUpdateLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ProgressBar uploadProgress;

  protected AcUpdateLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView tvProgress, TextView tvTip, ProgressBar uploadProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.tvProgress = tvProgress;
    this.tvTip = tvTip;
    this.uploadProgress = uploadProgress;
  }
}
