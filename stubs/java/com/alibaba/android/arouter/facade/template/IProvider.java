/*
 * Stand-in for ARouter's provider interface (the real router finds its routes by scanning the
 * APK's dex files, which this host has not): a service made by the router and given the context.
 */
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
