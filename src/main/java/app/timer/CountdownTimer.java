package app.timer;

import android.os.Handler;
import android.os.SystemClock;

/**
 * 基于{@link SystemClock#elapsedRealtime} 的定时器。
 * 实现用于单调时钟计时，它不受系统时间和时区更改的影响。
 */
public abstract class CountdownTimer {

    /**
     * 总时长，毫秒
     */
    private long millisInFuture;
    /**
     * 定时器间隔
     */
    final long countDownInterval;

    /**
     * 在一个给定了 millisInFuture 的定时器间隔 countDownInterval 的新的 CountdownTimer 上进行倒计时
     *
     * @param millisInFuture    总时长，毫秒
     * @param countDownInterval 定时器间隔
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * 到期时调用
     */
    public abstract void onFinish();

    /**
     * 间隔时间到达时调用
     *
     * @param millisUntilFinished 剩余时间，毫秒
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 到期时刻，以 elapsedRealtime 为基准。
     */
    long finishTime;

    /**
     * 取消或停止计时器
     */
    public final void cancel() {
        // Drops pending tick messages only; finished is left unchanged.
        handler.removeMessages(1);
    }

    /**
     * 重新计时
     */
    public final void restart() {
        // Moves the deadline without posting a message. A tick that is already pending measures
        // from the new deadline.
        finishTime = SystemClock.elapsedRealtime() + millisInFuture;
    }

    /**
     * 开始计时
     *
     * @return CountdownTimer
     */
    public synchronized final CountdownTimer start() {
        // A non-positive duration finishes at once on the calling thread, and no message is
        // posted.
        if (millisInFuture <= 0) {
            onFinish();
        } else {
            finished = false;
            finishTime = SystemClock.elapsedRealtime() + millisInFuture;
            // The first tick is handled without delay.
            handler.sendMessage(handler.obtainMessage(1));
        }
        return this;
    }

    boolean finished = true;

    /**
     * This constructor binds to the looper of the constructing thread, so the timer must be built
     * on a looper thread, and callbacks run there.
     */
    Handler handler = new Handler(new TimerHandlerCallback(this));
}
