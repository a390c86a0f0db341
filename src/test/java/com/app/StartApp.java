/*
 * Starts the app from its package's launcher intent and follows it through at most five screens.
 * For each screen it runs the main looper until that screen starts another activity, prints its
 * class name, and draws it to a PNG under target/screens. It then builds the next activity from
 * the Intent the screen started. The walk stops when a screen starts nothing within its wait.
 */
package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user does (the README's start command): the launcher intent opens the
 * launcher activity against the stub server; each screen the app goes on to is followed, printed
 * and drawn to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends JobTest {

    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class comes from the launcher intent's component, so the test holds no
        // fixed entry class.
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; screen != null && i < 5; i++) {
            // The test waits at most 40 steps of 250 ms each, about ten seconds of looper time. It
            // stops as soon as the screen has started another activity.
            for (int s = 0; s < 40 && shadowOf(screen).peekNextStartedActivity() == null; s++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                // The real sleep gives HTTP threads time to reply, since their results only reach
                // the looper later.
                Thread.sleep(25);
            }
            show(screen, i);
            // getNextStartedActivity consumes the intent. A null here ends the walk.
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    static void show(Activity screen, int index) throws Exception {
        System.out.println("StartApp: screen " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        // An undrawn decor view reports 0 for its size, so a 480 × 800 bitmap is used in that
        // case.
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file name is the screen's index, a dash and the simple class name, so screens of the
        // same class do not overwrite each other.
        try (FileOutputStream out = new FileOutputStream(new File(dir, index + "-" + screen.getClass().getSimpleName() + ".png"))) {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
