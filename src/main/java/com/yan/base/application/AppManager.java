/*
 * Tracks live activities in one stack shared through a singleton. BaseAty pushes on create and
 * removes on destroy. The finish methods pop from the top and finish each activity, which is how
 * logout and app exit close every screen.
 */
package com.yan.base.application;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 管理打开的 Activity，栈底为最早打开的
 */
public class AppManager {
    /**
     * Created lazily on the first getAppManager call.
     */
    private static AppManager instance;
    private Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Appends to the top of the stack. Adding the same activity twice stores it twice.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry and does nothing if the activity is absent.
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        finishActivityKeepBottom(0);
    }

    /**
     * 关闭除栈底 n 个以外的所有 Activity
     */
    public void finishActivityKeepBottom(int n) {
        // Example: with size 5 and n = 2, the three topmost activities are popped and the bottom
        // two stay.
        while (activityStack.size() > n) {
            Activity activity = activityStack.pop();
            // Activities already finishing are still popped but are not finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void AppExit(Context context) {
        finishAllActivity();
    }
}
