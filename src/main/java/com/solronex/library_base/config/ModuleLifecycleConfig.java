/*
 * Early start-up of the modules, run by the Application: points the web origin and the API at the
 * stored or configured addresses, registers every route with the router and starts the modules'
 * services. Classes are named by string so that this base module needs none of the modules.
 */
package com.solronex.library_base.config;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solronex.library_base.BaseApplication;
import com.solronex.library_base.base_util.LogUtil;
import com.solronex.library_base.base_util.SPUtil;
import com.solronex.library_base.constant.RouterActivityPath;
import com.solronex.library_base.constant.RouterProviderPath;
import com.solronex.library_base.provider.RouterServiceManager;

public class ModuleLifecycleConfig {
    private static final String[][] ROUTES = {
            {RouterActivityPath.Web.PAGER_WEB, "com.solronex.module_web.activity.WebActivity"},
            {RouterActivityPath.Web.PAGER_CUSTOM_WEB, "com.solronex.module_web.activity.CustomWebActivity"},
            {RouterActivityPath.Debug.PAGER_DEBUG, "com.solronex.module_web.activity.DebugActivity"},
            {RouterActivityPath.Login.PAGER_LOGIN, "com.solronex.module_login.activity.LoginActivity"},
            {RouterActivityPath.Pay.PAGER_WX_PAY, "com.raldadex.library_pay.activity.WXPayLoadingActivity"},
            {RouterProviderPath.LibraryWeb.MAIN_WEB, "com.solronex.module_web.provider.MainWebViewServiceImpl"},
            {RouterProviderPath.LibraryPush.PUSH, "com.solronex.library_push.api.PushServiceImpl"},
            {RouterProviderPath.LibraryUM.UM, "com.solronex.library_umeng.api.UMServiceImpl"},
    };
    private static final ModuleLifecycleConfig instance = new ModuleLifecycleConfig();

    public static ModuleLifecycleConfig getInstance() {
        return instance;
    }

    public void initModuleAhead(Application application) {
        BaseApplication.BaseWebUrl = setting(application, "MAIN_WEB_URL", BaseApplication.BaseWebUrl);
        BaseApplication.BASE_API_URL = setting(application, "BASE_API_URL", BaseApplication.BASE_API_URL);
        ARouter.init(application);
        for (String[] route : ROUTES) {
            try {
                ARouter.getInstance().register(route[0], Class.forName(route[1]));
            } catch (ClassNotFoundException e) {
                LogUtil.show("route not found: " + route[1]);
            }
        }
        RouterServiceManager.provide(RouterProviderPath.LibraryUM.UM);
        RouterServiceManager.provide(RouterProviderPath.LibraryPush.PUSH);
    }

    /**
     * The stored value (DebugActivity writes it) wins, then the system property of the same name.
     */
    private static String setting(Application application, String key, String fallback) {
        String stored = String.valueOf(SPUtil.get(application, key, ""));
        if (!TextUtils.isEmpty(stored)) return stored;
        return System.getProperty(key, fallback);
    }
}
