/*
 * Tests the app's start screens under Robolectric: auto-login of a saved member, the first-run
 * guide, a failing config request on the alternative start screen, and starting with no network.
 * They use the stub server and the `waitFor` and `awaitDialog` helpers from `JobTest`. `launch`
 * and `nextScreen` work as a pair: one runs `Launcher` from the package's launch intent, and the
 * other waits for the screen it starts and reads that screen's class name.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.app.JobTest;
import com.model.Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.main.MyApplication;
import util.KeyValueStore;
import util.Md5Utils;

/** J1 start with auto-login, J2 first-run guide, and the start without a network. */
public class StartJobsTest extends JobTest {

    /**
     * Builds `Launcher` with the same launch intent the home screen would send, and runs it
     * through `setup()` (create, start, resume and so on).
     */
    static Launcher launch() {
        Context app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(Launcher.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    static String nextScreen(Launcher launcher) {
        // The next screen is started only after asynchronous work, so this peeks until a start is
        // recorded. The `getNextStartedActivity` call below then consumes it, so a second call
        // sees any later start.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        return shadowOf(launcher).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void j1_savedMemberLogsInAutomaticallyThenMain() throws Exception {
        // Sets the flag that j2 shows a first start stores, so this run is not a first start.
        KeyValueStore.getInstance().put("First", true);
        Order saved = new Order();
        saved.setPhone("13800000001");
        // The saved password is an MD5 hash, and the last assertion checks it is still the same
        // after auto-login.
        saved.setPassword(Md5Utils.md5("123456"));
        MyApplication.getInstance().setValue(Order.class.getName(), saved);

        Launcher launcher = launch();

        assertEquals(Main.class.getName(), nextScreen(launcher));
        Order user = (Order) MyApplication.getInstance().getValue(Order.class.getName());
        // A member code that matches the server's member row shows a real login request was
        // answered.
        assertEquals(server().member("13800000001").s("code"), user.getMemberCode());
        assertEquals(saved.getPassword(), user.getPassword());
    }

    @Test
    public void j2_firstStartShowsGuideStoresFlagThenMain() {
        Launcher launcher = launch();

        ViewGroup layout = (ViewGroup) launcher.findViewById(com.jlt.benbsc.R.id.layout);
        // The guide pager is the last child added to the root layout.
        assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof ViewPager);
        assertTrue(KeyValueStore.getInstance().getBoolean("First"));
        assertEquals(Main.class.getName(), nextScreen(launcher));
    }

    /** J1 from the alternative start screen: a config request that fails (404) opens Main once, not again at 2 s. */
    @Test
    public void loadingOpensMainOnceWhenTheConfigRequestFails() throws Exception {
        KeyValueStore.getInstance().put("First", true);
        // With the trailing "?", whatever path the app appends becomes part of the query string.
        // The `finally` block restores the plain URL so later tests reach the server normally.
        org.cj.config.Remote.getInstance().setBaseUrl(server().getBaseUrl() + "?");
        try {
            Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
            // the clock stops just after the request goes out at 1 s, so the failure comes before the 2 s timer
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
            // The reply arrives on another thread in real time, so the main looper is idled every
            // 20 ms until the screen finishes, for at most 15 s.
            for (long end = System.currentTimeMillis() + 15000; !loading.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(20))
                shadowOf(android.os.Looper.getMainLooper()).idle();
            // Moves the clock 3 s past the 2 s timer, so a second start of `Main`, if there were
            // one, would now be recorded.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            assertEquals(Main.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
            // The line above consumed the only start, so any further one would make this non-null.
            assertNull(shadowOf(loading).getNextStartedActivity());
        } finally {
            org.cj.config.Remote.getInstance().setBaseUrl(server().getBaseUrl());
        }
    }

    @Test
    public void noNetworkShowsTheAlert() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow reports no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Launcher launcher = launch();
        AlertDialog alert = awaitDialog();
        assertEquals(launcher.getString(com.jlt.benbsc.R.string.no_internet),
                shadowOf(alert).getMessage().toString());
    }
}
