package app.timer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class TimerHandlerCallback implements Handler.Callback {

    final CountdownTimer timer;

    TimerHandlerCallback(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Uses the same monitor as the synchronized start(), so starting and tick handling never
        // interleave.
        synchronized (timer) {

            final long millisLeft = timer.finishTime - SystemClock.elapsedRealtime();

            if (millisLeft <= 0) {
                timer.onFinish();
            } else if (millisLeft < timer.countDownInterval) {
                // no tick, just delay until done
                timer.handler.sendMessageDelayed(timer.handler.obtainMessage(1), millisLeft);
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();

                timer.onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();

                // special case: user's onTick took more than interval to
                // complete, trigger next tick immediately
                while (delay < 0) delay += timer.countDownInterval;

                timer.handler.sendMessageDelayed(timer.handler.obtainMessage(1), delay);
            }

            // Returning false lets the Handler also run its own handleMessage.
            return false;
        }
    }
}
