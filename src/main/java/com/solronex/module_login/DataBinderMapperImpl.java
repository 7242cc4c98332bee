/*
 * Resolves the login module's three layouts to their binding classes for the data binding library.
 * getDataBinder turns a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and constructs the matching binding.
 * getLayoutId and convertBrIdToString are the reverse lookups, from tag to resource id and from
 * variable id to name. collectDependencies lists the other modules' mappers, so layouts this one
 * returns null for can be found there.
 */
package com.solronex.module_login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solronex.module_login.databinding.AcLoginBindingImpl;
import com.solronex.module_login.databinding.FgAccountLoginBindingImpl;
import com.solronex.module_login.databinding.FgAccountLoginForPadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_ACLOGIN = 1;

    private static final int LAYOUT_FGACCOUNTLOGIN = 2;

    private static final int LAYOUT_FGACCOUNTLOGINFORPAD = 3;

    /**
     * SparseIntArray.get returns 0 for an absent key, and the local constants start at 1, so 0
     * means the layout is not one of these three.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_login, LAYOUT_ACLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_account_login, LAYOUT_FGACCOUNTLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fg_account_login_for_pad, LAYOUT_FGACCOUNTLOGINFORPAD);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The root tag must equal the layout's tag string; for example, fg_account_login needs
            // "layout/fg_account_login_0". A missing tag raises RuntimeException and a different
            // one IllegalArgumentException.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACLOGIN: {
                    if("layout/ac_login_0".equals(tag)) {
                        return new AcLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ac_login is invalid. Received: " + tag);
                }
                case  LAYOUT_FGACCOUNTLOGIN: {
                    if("layout/fg_account_login_0".equals(tag)) {
                        return new FgAccountLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fg_account_login is invalid. Received: " + tag);
                }
                case  LAYOUT_FGACCOUNTLOGINFORPAD: {
                    if("layout/fg_account_login_for_pad_0".equals(tag)) {
                        return new FgAccountLoginForPadBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fg_account_login_for_pad is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller this mapper does not own the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of these layouts has a multi-root binding, so after the tag check this variant
        // returns null for every layout, and a null or empty array returns null at once.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // An unknown tag maps to 0, the same value getDataBinder treats as not found.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for an id outside 0 to 3.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 7 matches the seven mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solronex.library_base.DataBinderMapperImpl());
        result.add(new com.solronex.library_db.DataBinderMapperImpl());
        result.add(new com.solronex.library_event.DataBinderMapperImpl());
        result.add(new com.solronex.library_media.DataBinderMapperImpl());
        result.add(new com.solronex.module_network.DataBinderMapperImpl());
        result.add(new com.solronex.widget.DataBinderMapperImpl());
        return result;
    }

    /**
     * Index-to-name table for the module's variable ids 0 to 3.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(4);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "eventHandlers");
            sKeys.put(2, "toolbarViewModel");
            sKeys.put(3, "viewModel");
        }
    }

    /**
     * Inverse of INTERNAL_LAYOUT_ID_LOOKUP's keys: each root tag string to its layout resource id.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/ac_login_0", com.solronex.module_login.R.layout.ac_login);
            sKeys.put("layout/fg_account_login_0", com.solronex.module_login.R.layout.fg_account_login);
            sKeys.put("layout/fg_account_login_for_pad_0", com.solronex.module_login.R.layout.fg_account_login_for_pad);
        }
    }
}
