/*
 * Stand-in for ARouter: routes a path to the class registered under it. build(path).navigation()
 * starts an activity with the postcard's extras, or hands out the provider instance (one per
 * path, init called once). An unregistered path gives null, as the real router does.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final ARouter instance = new ARouter();
    private static Application application;
    private final Map<String, Class<?>> routes = new HashMap<>();
    private final Map<String, Object> providers = new HashMap<>();

    public static void init(Application app) {
        application = app;
        instance.providers.clear();
    }

    public static ARouter getInstance() {
        return instance;
    }

    public synchronized void register(String path, Class<?> destination) {
        routes.put(path, destination);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public synchronized Class<?> destination(String path) {
        return routes.get(path);
    }

    public synchronized Object provider(String path, Class<?> cls) {
        Object provider = providers.get(path);
        if (provider == null) {
            try {
                provider = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + cls, e);
            }
            ((com.alibaba.android.arouter.facade.template.IProvider) provider).init(application);
            providers.put(path, provider);
        }
        return provider;
    }

    public static Context context() {
        return application;
    }
}
