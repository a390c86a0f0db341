package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jlt.benbsc.R;
import com.ui.activity.Login;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Base of the job tests: the app runs against the in-process stub server. */
@RunWith(AppTestRunner.class)
public abstract class JobTest {

    protected static StubServer server() {
        return AppTestRunner.server;
    }

    /**
     * Runs the main looper, letting its clock go on, until the condition holds (HTTP replies
     * arrive on other threads).
     */
    protected static void waitFor(BooleanSupplier condition) {
        // The wall-clock limit is 15 s. Each round advances the looper clock 50 ms so delayed
        // posts run, then sleeps so network threads can reply.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits until a dialog other than the network progress indicator is the latest one shown, and
     * returns it.
     */
    protected static AlertDialog awaitDialog() {
        // ProgressDialog is itself an AlertDialog, so it has to be excluded by name. A dismissed
        // dialog also stays "latest", hence the isShowing check.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Logs the member in through the Login screen, as a user does; the Intent it opens Main with. */
    protected static Intent logIn(String phone, String password) {
        Login login = open(Login.class, new Intent());
        ((EditText) login.findViewById(R.id.editText1)).setText(phone);
        ((EditText) login.findViewById(R.id.editText2)).setText(password);
        login.findViewById(R.id.button1).performClick();
        // Waits with peek, which leaves the intent queued for nextStarted to take.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return nextStarted(login);
    }

    /** Starts a screen as the app does, with the given intent extras already set. */
    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass overwrites any component already on the caller's intent.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), screen));
        // setup drives the activity through create, start, resume and visible.
        return controller.setup().get();
    }

    /** The next activity the app started from the given one, or null. */
    protected static Intent nextStarted(Activity from) {
        // This consumes the intent; a second call returns the one after it, or null.
        return shadowOf(from).getNextStartedActivity();
    }
}
