/*
 * A module's service, reached by its route through RouterServiceManager and called by method name.
 */
package com.solronex.library_base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RouterService extends IProvider {
    void execute(String method, Object... args);

    Object executeForResult(String method, Object... args);

    void killProcess();
}
