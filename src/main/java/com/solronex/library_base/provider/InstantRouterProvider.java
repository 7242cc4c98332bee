/*
 * Keeps the services that RouterServiceManager handed out, one instance per route, until
 * unregisterAllProvider lets each of them go (killProcess is called on each).
 */
package com.solronex.library_base.provider;

import java.util.HashMap;
import java.util.Map;

public class InstantRouterProvider {
    private static final Map<String, RouterService> providers = new HashMap<>();

    static synchronized RouterService get(String path) {
        return providers.get(path);
    }

    static synchronized void register(String path, RouterService service) {
        providers.put(path, service);
    }

    public static synchronized void unregisterAllProvider() {
        for (RouterService service : providers.values()) {
            service.killProcess();
        }
        providers.clear();
    }
}
