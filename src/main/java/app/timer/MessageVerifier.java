/*
 * Singleton that drives a countdown and reports it to a Handler: message 1 carries the remaining
 * milliseconds as a string on each tick, and message 2 marks the end. init must run before
 * setHandler or start.
 */
package app.timer;

import android.os.Handler;

public class MessageVerifier {

    public class VerifyTimer extends CountdownTimer {

        Handler handler;

        public VerifyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onFinish() {

            // 2: 计时结束
            if (handler != null)
                handler.sendEmptyMessage(2);
            finished = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // 1: 倒计时剩余时间
            if (handler != null)
                handler.sendMessage(handler.obtainMessage(1, String.valueOf(millisUntilFinished)));
        }
    }

    long timeoutSeconds;
    VerifyTimer timer;

    Handler handler;

    static MessageVerifier instance;

    public static MessageVerifier getInstance() {

        if (instance == null)
            instance = new MessageVerifier();
        return instance;
    }

    public void init(long verifyTimeout) {
        // The timeout is in seconds and non-positive values become 60: init(0) gives a 60000 ms
        // countdown ticking every 1000 ms.
        timeoutSeconds = verifyTimeout > 0 ? verifyTimeout : 60;

        timer = new VerifyTimer(timeoutSeconds * 1000, 1000);
    }

    public void start() {

        if (timer == null)
            throw new NullPointerException("MessageVerify should init first");

        // Cancelling first drops pending timer messages, so a restart does not leave two tick
        // loops running.
        timer.cancel();
        timer.restart();
        timer.start();
    }

    public void setHandler(Handler handler) {

        if (timer == null)
            throw new NullPointerException("MessageVerify should init first");

        this.handler = handler;
        timer.setHandler(handler);
    }

    public void stop() {
        // The handler is cleared first, so any later onTick or onFinish call posts nothing.
        timer.setHandler(null);
        timer.cancel();
    }

}
