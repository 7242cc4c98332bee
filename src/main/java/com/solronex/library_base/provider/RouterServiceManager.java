/*
 * Hands out the service registered under a route ("/LibraryUM/UM", "/LibraryPush/PUSH",
 * "/LibraryWeb/MAIN_WEB"), made and initialised by the router on first use and kept by
 * InstantRouterProvider. An unknown route throws IllegalArgumentException.
 */
package com.solronex.library_base.provider;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterServiceManager {
    public static RouterService provide(String path) {
        RouterService service = InstantRouterProvider.get(path);
        if (service == null) {
            Object found = ARouter.getInstance().build(path).navigation();
            if (!(found instanceof RouterService)) {
                throw new IllegalArgumentException("no service at " + path);
            }
            service = (RouterService) found;
            InstantRouterProvider.register(path, service);
        }
        return service;
    }
}
