/*
 * Stores itself as a static singleton in onCreate and registers lifecycle callbacks for every
 * activity in the process. Each created activity is added to ActivityUtil and removed when
 * destroyed. A counter of started activities detects when the whole app moves to the foreground or
 * background, and both changes are broadcast to every AppCallBack registered through
 * registerAppCallBack. The two base URLs are static fields chosen by isDebug.
 */
package com.solronex.library_base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.solronex.library_base.base_manage.ActivityUtil;
import com.solronex.library_base.callback.AppCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BaseApplication extends Application {
    public static Boolean isDebug = false;
    /**
     * Both URLs are computed once, when the class is initialised, so changing isDebug at runtime
     * does not change them.
     */
    public static String BaseWebUrl = isDebug ? "https://app-test.sample.example/" : "https://app.sample.example/index";
    public static String BASE_API_URL = isDebug ? "http://203.0.113.10:8001/aiq/" : "https://203.0.113.20:8000/aiq/";
    /**
     * Keyed by the activity's simple class name, so a second registration from the same activity
     * class replaces the earlier callback.
     */
    private static final Map<String,AppCallBack> appCallBackReceiver = new HashMap<>();
    private static BaseApplication instance;
    /**
     * Counts activities that are started but not yet stopped. Example: A starts (1, foreground
     * fires), B starts (2), A stops (1), B stops (0, background fires).
     */
    private static int countActivity = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);

    }

    private void setApplication(BaseApplication application) {
        instance = application;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityUtil.addActivity(activity);
            }
            @Override
            public void onActivityStarted(Activity activity) {
                countActivity++;
                // Map.forEach is only available from API 24 (N), so on older devices the count
                // still changes but no callbacks fire.
                if (countActivity == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    appCallBackReceiver.forEach((s, appCallBack) -> appCallBack.onForeground());
                }
            }
            @Override
            public void onActivityResumed(Activity activity) {
            }
            @Override
            public void onActivityPaused(Activity activity) {
            }
            @Override
            public void onActivityStopped(Activity activity) {
                countActivity--;
                if (countActivity == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    appCallBackReceiver.forEach((s, appCallBack) -> appCallBack.onBackground());
                }
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityUtil.removeActivity(activity);
            }
        });
    }

    public static BaseApplication getInstance(){
        // Throws NullPointerException with this message if called before onCreate has stored the
        // instance.
        return Objects.requireNonNull(instance, "please inherit BaseApplication or call setApplication.");
    }

    public boolean checkPermission(String permission){
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void registerAppCallBack(Activity activity, AppCallBack appCallBack){
        appCallBackReceiver.put(activity.getClass().getSimpleName(), appCallBack);
    }
}
