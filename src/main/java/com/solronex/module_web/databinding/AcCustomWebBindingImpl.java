/*
 * Concrete binding for ac_custom_web. It looks up its views once, at construction, and tracks
 * pending work in a single dirty-flag word. Setting either variable only stores the reference.
 * executeBindings writes nothing to the views and just clears the flags, so hasPendingBindings
 * reports true from construction until the first executeBindings pass.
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

public class AcCustomWebBindingImpl extends AcCustomWebBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
    // layout, so the ids start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.parent, 1);
    sViewsWithIds.put(R.id.iv_back, 2);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public AcCustomWebBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root plus the two views with ids. For example, the view with R.id.iv_back
    // lands in bindings[2].
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AcCustomWebBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means onFieldChange has no observed values to handle. The array indices
    // must match sViewsWithIds: slot 2 is cast to ImageView for ivBack, and slot 1 to LinearLayout
    // for parent.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag left on the root view by inflation, then setRootTag records this binding on
    // the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind, so hasPendingBindings is true right
    // after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces any earlier flags, including the all-ones starting value, rather than combining
        // with them.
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
      setEventHandlers((com.solronex.module_web.activity.CustomWebActivity.WebEvent) variable);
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
  public void setEventHandlers(@Nullable com.solronex.module_web.activity.CustomWebActivity.WebEvent EventHandlers) {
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
        // The only effect is clearing the flags, which makes hasPendingBindings return false until
        // the next invalidateAll.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
