/*
 * Drives a tick callback through an Android Handler by reposting one Runnable every interval until
 * it is stopped. Timers built with an interval, a duration and a listener count down: each tick
 * reports the remaining length, and the timer stops itself and calls onFinish once that reaches
 * zero. The no-argument timer counts up from zero in steps of 500. start, stop and pause share the
 * started flag and the elapsed value with the posted task.
 */
package com.common.timer;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Handler;

import com.ali.fixHelper;

/**
 * 一个简单的计时器
 * 
 */
@SuppressWarnings("ALL")
public final class SimpleTimer {
    /** 周期长度 */
    private long interval = 500;

    /** 是否周期性更新 */
    private boolean periodic = false;

    /** 是否已开始 */
    private boolean started = false;

    /** 监听器 */
    private TimerListener listener = null;

    /** 当前经过长度 */
    private long elapsed = 0;

    /**
     * Bound to the Looper of the thread that builds the timer, so ticks and callbacks run on that
     * thread; building a timer on a thread without a Looper fails.
     */
    private Handler handler = new Handler();

    private Runnable tickTask = new Runnable() {
        static {
            fixHelper.fixfunchotfix(new int[]{1474, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * 周期性计时器：回调剩余长度后减去一个周期，到 0 时停止；否则累加经过长度
         */
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (periodic) {
                if (listener != null) {
                    listener.onTick(elapsed);
                }
                // Example: interval 500 and duration 1500 report 1500, 1000, 500 and 0, then stop;
                // duration 1200 reports 1200, 700, 200 and -300 before stopping, because only
                // values at or below 0 end the countdown.
                if (elapsed <= 0) {
                    stop();
                    return;
                }
                elapsed -= interval;
            } else {
                elapsed += interval;
                if (listener != null) {
                    listener.onTick(elapsed);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    private SimpleTimer() {

    }

    private SimpleTimer(int interval, int duration, TimerListener listener) {
        super();
        this.interval = interval;
        this.elapsed = duration;
        this.periodic = true;
        this.listener = listener;
    }

    private SimpleTimer(long interval, long duration, TimerListener listener) {
        super();
        this.interval = interval;
        this.elapsed = duration;
        this.periodic = true;
        this.listener = listener;
    }

    public static SimpleTimer newTimer() {
        return new SimpleTimer();
    }

    public static SimpleTimer newTimer(long interval, long duration, TimerListener listener) {
        return new SimpleTimer(interval, duration, listener);
    }

    public static SimpleTimer newTimer(int interval, int duration, TimerListener listener) {
        return new SimpleTimer(interval, duration, listener);
    }

    public void start() {
        started = true;
        // post, not postDelayed, so the first tick runs at once and a countdown first reports its
        // full duration.
        handler.post(tickTask);
    }

    /**
     * 停止计时器 清空经过长度，有监听器时重置状态并回调
     * 
     * @return 停止时刻经过的长度
     */
    public long stop() {
        long duration = 0;
        if (started) {
            duration = elapsed;
            handler.removeCallbacks(tickTask);
            elapsed = 0;
            if (listener != null) {
                // onFinish is called, and started cleared, only when a listener is set.
                started = false;
                listener.onFinish();
            }
        }
        return duration;
    }

    /**
     * 暂停计时器 无回调，清空经过长度
     * 
     * @return 暂停时刻经过的长度
     */
    public long pause() {
        long duration = 0;
        if (started) {
            duration = elapsed;
            // Unlike stop, this leaves started true and fires no callback.
            handler.removeCallbacks(tickTask);
            elapsed = 0;
        }
        return duration;
    }

    public interface TimerListener {
        void onTick(long duration);

        void onFinish();
    }

}
