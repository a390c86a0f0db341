/*
 * Checks the SMS code resend countdown of MessageVerifier on Robolectric's main looper. Each test
 * sets three seconds with init, attaches a Handler that records every message, starts the
 * countdown, and moves the paused looper clock on with idleFor. The assertions read what 1 as a
 * tick whose obj is the remaining milliseconds as a String, and what 2 as the finish.
 */
package app.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SMS code resend countdown (J4, J5, J6, J67): one tick a second, then the finish message. */
@RunWith(RobolectricTestRunner.class)
public class MessageVerifierTest {

    @Test
    public void countdownTicksEachSecondThenFinishes() {
        List<Integer> what = new ArrayList<>();
        List<Object> left = new ArrayList<>();
        MessageVerifier verifier = new MessageVerifier();
        verifier.init(3);
        verifier.setHandler(new Handler(Looper.getMainLooper(), msg -> {
            what.add(msg.what);
            left.add(msg.obj);
            return true;
        }));
        verifier.start();
        // Four seconds of looper time cover ticks at 0, 1000 and 2000 ms and the finish at 3000
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(List.of(1, 1, 1, 2), what);
        // The first tick is sent at once, with the full 3 × 1000 ms left.
        assertEquals("3000", left.get(0));
        assertTrue(Long.parseLong((String) left.get(2)) <= 1000);
    }

    @Test
    public void startingAgainWhileCountingRunsOneCountdown() {
        List<Integer> what = new ArrayList<>();
        MessageVerifier verifier = new MessageVerifier();
        verifier.init(3);
        verifier.setHandler(new Handler(Looper.getMainLooper(), msg -> what.add(msg.what)));
        verifier.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        verifier.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // Two ticks come before the second start at 1.5 s and three after it, with a single
        // finish. The second start therefore replaced the running countdown, since a countdown
        // left running would have sent a second finish.
        assertEquals(List.of(1, 1, 1, 1, 1, 2), what);
    }
}
