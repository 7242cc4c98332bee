/*
 * Stack of the live activities, kept by BaseApplication's lifecycle callbacks; the last one added is
 * the current activity.
 */
package com.solronex.library_base.base_manage;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {
    /**
     * Each synchronized method guards the list with the class lock; it keeps insertion order and
     * can hold the same activity twice.
     */
    private static final List<Activity> activityStack = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static synchronized Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public static synchronized void finishActivity(Class<?> cls) {
        // The loop runs over a copy, so a change to the list meanwhile does not disturb it. Only
        // the exact class matches, not its subclasses, and entries stay until removeActivity drops
        // them.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public static synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Clearing at once makes currentActivity return null straight away, before the finished
        // activities are destroyed.
        activityStack.clear();
    }

    public static void AppExit(Context context) {
        finishAllActivity();
    }
}
