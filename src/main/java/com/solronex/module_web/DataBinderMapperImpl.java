/*
 * Resolves this module's layouts to their binding classes: the root view's tag must be
 * "layout/<name>_0". A layout of another module gives null.
 */
package com.solronex.module_web;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The tag is read once, then checked against whichever of the three layout ids matches.
        final Object tag = view.getTag();
        // Each known layout id is tested in turn. On a match the tag must agree or the call
        // throws, so a layout id never falls through to a later branch.
        if (layoutId == R.layout.ac_web) {
            if ("layout/ac_web_0".equals(tag)) {
                return new com.solronex.module_web.databinding.AcWebBindingImpl(component, view);
            }
            // For example, ac_web inflated under the tag "layout/ac_custom_web_0" throws here
            // rather than building the wrong binding class.
            throw new IllegalArgumentException("The tag for ac_web is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.ac_custom_web) {
            if ("layout/ac_custom_web_0".equals(tag)) {
                return new com.solronex.module_web.databinding.AcCustomWebBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for ac_custom_web is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.ac_debug) {
            if ("layout/ac_debug_0".equals(tag)) {
                return new com.solronex.module_web.databinding.AcDebugBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for ac_debug is invalid. Received: " + tag);
        }
        // Ids that match none of the three layouts give null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only single-root layouts are bound, so the array form gives null for every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The inverse of getDataBinder: each of the three tags maps back to its layout id.
        if ("layout/ac_web_0".equals(tag)) return R.layout.ac_web;
        if ("layout/ac_custom_web_0".equals(tag)) return R.layout.ac_custom_web;
        if ("layout/ac_debug_0".equals(tag)) return R.layout.ac_debug;
        // 0 is never a valid resource id, so it marks a tag this module does not know.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR declares ids in this module, but this mapper converts none of them to names.
        return null;
    }
}
