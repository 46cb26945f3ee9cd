package com.syrerio.view.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs an action once calls for the same key have paused for the given delay: each new call for
 * a key cancels the pending one. Actions run on the main thread.
 */
public class Debouncer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Object, Runnable> pending = new HashMap<>();

    public synchronized void debounce(final Object key, final Runnable runnable, long delay, TimeUnit unit) {
        Runnable previous = pending.remove(key);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (Debouncer.this) {
                    pending.remove(key);
                }
                runnable.run();
            }
        };
        pending.put(key, task);
        handler.postDelayed(task, unit.toMillis(delay));
    }

    public synchronized void cancel(Object key) {
        Runnable previous = pending.remove(key);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
    }
}
