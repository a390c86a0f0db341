/*
 * Checks whether any running task's base activity belongs to this package.
 */
package util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用运行状态
 */
public class AppState {
	/** 本应用是否有界面任务在运行 */
	public static boolean isRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 100 tasks are scanned; a null list counts as not running.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
		if (tasks != null) {
			for (ActivityManager.RunningTaskInfo task : tasks) {
				if (task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())) {
					return true;
				}
			}
		}
		return false;
	}
}
