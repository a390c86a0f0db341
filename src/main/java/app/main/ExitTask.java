package app.main;

import android.os.Process;

// Finishes all registered activities and then kills the process.
class ExitTask implements Runnable {
    final MyApplication app;

    ExitTask(MyApplication application) {
        this.app = application;
    }

    @Override
    public void run() {
        app.finishAllActivities();
        // Runs only after every registered activity has had finish() called.
        Process.killProcess(Process.myPid());
    }
}
