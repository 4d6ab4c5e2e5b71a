/*
 * Tracks at most one timeout per WorkSpec id: startTimer registers a TimeoutTask and a listener
 * under the id and schedules the task on a single-thread executor, and stopTimer drops both
 * entries. Both maps are touched only while holding lock, and starting a timer for an id that
 * already has one clears the old entries first.
 */
package app.work.impl;

import androidx.work.Logger;

import background.TimerListener;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WorkTimer {
    public static final String TAG;
    public final ScheduledExecutorService executor;
    /**
     * Keyed by WorkSpec id and changed only under lock, in step with timeoutTasks.
     */
    public final HashMap listeners;
    public final Object lock;
    public final HashMap timeoutTasks;

    static {
        TAG = Logger.tagWithPrefix("WorkTimer");
    }

    public WorkTimer() {
        WorkTimerThreadFactory workTimerThreadFactory = new WorkTimerThreadFactory();
        this.timeoutTasks = new HashMap();
        this.listeners = new HashMap();
        this.lock = new Object();
        executor = Executors.newSingleThreadScheduledExecutor(workTimerThreadFactory);
    }

    public final void startTimer(String workSpecId, TimerListener listener) {
        synchronized (lock) {
            Logger.get().debug(TAG, "Starting timer for " + workSpecId);
            // Runs while this thread already holds lock; Java monitors are reentrant, so the
            // nested synchronized does not block, and a second start for the same id replaces the
            // first.
            stopTimer(workSpecId);
            TimeoutTask timeoutTask = new TimeoutTask(this, workSpecId);
            this.timeoutTasks.put(workSpecId, timeoutTask);
            this.listeners.put(workSpecId, listener);
            // Fires after 10 minutes.
            executor.schedule(timeoutTask, 600000L, TimeUnit.MILLISECONDS);
        }
    }

    public final void stopTimer(String workSpecId) {
        synchronized (lock) {
            // The listener is removed only when a task was found, so stopping an unknown id does
            // nothing.
            TimeoutTask timeoutTask = (TimeoutTask) this.timeoutTasks.remove(workSpecId);
            if (timeoutTask != null) {
                Logger.get().debug(TAG, "Stopping timer for " + workSpecId);
                this.listeners.remove(workSpecId);
            }
        }
    }
}
