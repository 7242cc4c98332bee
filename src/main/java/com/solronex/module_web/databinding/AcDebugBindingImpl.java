/*
 * Concrete binding for ac_debug. It finds its eight views with ids once, at construction, and
 * keeps a single dirty-flag word. The setters only store the variables, and executeBindings only
 * clears the flags, so nothing is written to the views. hasPendingBindings is true from
 * construction until the first executeBindings call.
 */
package com.solronex.module_web.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solronex.module_web.BR;
import com.solronex.module_web.R;

public class AcDebugBindingImpl extends AcDebugBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to a slot in the bindings array. Slot 0 is the root layout, so the ids use
    // slots 1 to 8; for example, btn_share is slot 8.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_log, 1);
    sViewsWithIds.put(R.id.ll_option_1, 2);
    sViewsWithIds.put(R.id.btn_hide, 3);
    sViewsWithIds.put(R.id.btn_change, 4);
    sViewsWithIds.put(R.id.btn_filter_web, 5);
    sViewsWithIds.put(R.id.btn_filter_app, 6);
    sViewsWithIds.put(R.id.ll_option_2, 7);
    sViewsWithIds.put(R.id.btn_share, 8);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public AcDebugBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private AcDebugBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order. btnChange comes from slot
    // 4, btnFilterApp from 6 and btnFilterWeb from 5, so these casts must change together with
    // sViewsWithIds.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[6]
        , (android.widget.Button) bindings[5]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag left on the root by inflation before setRootTag records this binding on the
    // root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the earlier flag value rather than combining with it.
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
      setEventHandlers((com.solronex.module_web.activity.DebugActivity.WebEvent) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((com.solronex.module_web.mvvm.WebViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEventHandlers(@Nullable com.solronex.module_web.activity.DebugActivity.WebEvent EventHandlers) {
    this.mEventHandlers = EventHandlers;
  }

  @Override
  public void setViewModel(@Nullable com.solronex.module_web.mvvm.WebViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass, which makes hasPendingBindings false until the
        // next invalidateAll.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
