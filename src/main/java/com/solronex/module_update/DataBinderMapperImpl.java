/*
 * Resolves this module's layouts to their binding classes: the root view's tag must be
 * "layout/<name>_0". A layout of another module gives null.
 */
package com.solronex.module_update;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is read once from the root view and is then compared against the only layout
        // this module binds.
        final Object tag = view.getTag();
        if (layoutId == R.layout.ac_update_layout) {
            if ("layout/ac_update_layout_0".equals(tag)) {
                return new com.solronex.module_update.databinding.AcUpdateLayoutBindingImpl(component, view);
            }
            // A matching layout id with any other tag is treated as an error, not as a
            // fall-through, so a mismatched view fails here and never yields null.
            throw new IllegalArgumentException("The tag for ac_update_layout is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This mapper only binds layouts with a single root, so the array form gives null for
        // every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The inverse of getDataBinder's tag check; 0 means an unknown tag, since no valid
        // resource id is 0.
        if ("layout/ac_update_layout_0".equals(tag)) return R.layout.ac_update_layout;
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR ids are mapped, so every id converts to null.
        return null;
    }
}
