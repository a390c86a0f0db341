/*
 * Application base that keeps a static reference to itself, forwards key-value access to the
 * KeyValueStore singleton, and tracks live activities in a map keyed by class name. The activity
 * map drives finishAllActivities, which ExitTask runs when restartApp fires, and
 * showTimeoutDialog, which prefers the registered activity matching the front task. Session and
 * state hooks are empty here.
 */
package app.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Handler;

import app.Activity.ActivityCallback;

import java.util.HashMap;
import java.util.List;

import org.cj.R;

import util.KeyValueStore;
import view.Widget.CustomDialog;

public abstract class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    protected static MyApplication instance;
    public static MyApplication getInstance(){return instance;}

    HashMap<String, Object> values = new HashMap<String, Object>();
    /**
     * Keyed by class name, so registering a second instance of the same class replaces the first.
     */
    HashMap<String, ActivityCallback> activities = new HashMap<String, ActivityCallback>();

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }

    public void setValue(String key, Object value) {
        synchronized (this) {
            try {
                KeyValueStore.getInstance().put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Object getValue(String key) {
        Object r = null;
        synchronized (this) {
            try {
                // A fresh Object is passed as the default for a missing key; if the store throws,
                // null is returned.
                r = KeyValueStore.getInstance().get(key, new Object());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return r;
    }

    /**
     * Unlike getValue, this read is not synchronized on the application and swallows errors,
     * returning null.
     */
    public Object getValueOrDefault(String key, Object d) {
        Object r = null;
        try {
            r = KeyValueStore.getInstance().get(key, d);
        } catch (Exception e) {

        }
        return r;
    }

    public boolean hasValue(String key) {
        return KeyValueStore.getInstance().contains(key);
    }

    public void clearState() {

    }

    public void registerActivity(ActivityCallback callback) {
        activities.put(callback.getClass().getName(), callback);
    }

    public void unregisterActivity(ActivityCallback callback) {
        if (activities.containsKey(callback.getClass().getName()))
            activities.remove(callback.getClass().getName());
    }

    public void restartApp() {
        // ExitTask runs after 100 ms; new Handler() binds to the calling thread's Looper, so the
        // caller needs one.
        new Handler().postDelayed(new ExitTask(this), 100);
    }

    public ActivityCallback findActivity(String name) {
        return activities.containsKey(name) ? activities.get(name) : null;
    }

    /**
     * Casts each callback to Activity, so a registered callback that is not an Activity throws
     * ClassCastException here.
     */
    public void finishAllActivities() {
        for (String key : activities.keySet()) {
            ActivityCallback cb = activities.get(key);
            Activity activity = (Activity)cb;
            activity.finish();
        }
    }

    public void onSessionStart() {

    }

    public void onSessionEnd() {

    }

    CustomDialog timeoutDialog;
    public void showTimeoutDialog(Activity caller) {
        // Only one timeout dialog exists at a time; an earlier one is dismissed before
        // replacement.
        if (timeoutDialog != null)
            timeoutDialog.dismiss();

        String topActivity = getTopActivityName();
        // Example: if the front task's activity class is registered, the dialog attaches to that
        // activity; otherwise, including an empty name, it attaches to caller.
        Activity activity = activities.containsKey(topActivity) ? (Activity)(activities.get(topActivity)) : caller;

        timeoutDialog = new CustomDialog(activity);
        timeoutDialog.setMessage(R.string.sessino_timeout).setCancelable(false).setCanceledOnTouchOutside(false).setPositiveButton(R.string.dialog_ok, new DialogClickListener(this));
        timeoutDialog.show();
    }

    public String getTopActivityName() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(1);
        // getRunningTasks(1) asks only for the front task; a null or empty list yields an empty
        // name.
        String topActivity = task != null && task.size()>0 ? task.get(0).topActivity.getClassName() : "";
        return topActivity;
    }
}
