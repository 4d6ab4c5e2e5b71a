/*
 * Checks identity, not just presence, under timer.lock, so a task replaced for the same id finds
 * another task in the map and leaves it alone. The listener is called after the lock is released,
 * so its callback may reach back into the timer without the lock being held.
 */
package app.work.impl;

import androidx.work.Logger;

import background.TimerListener;

/**
 * The task that WorkTimer schedules for one work spec id. When it fires while it is still the
 * timer's task for that id, it removes the id and tells the listener of that id; a task that was
 * stopped or replaced by a restart does nothing.
 */
public final class TimeoutTask implements Runnable {
    private final WorkTimer timer;
    private final String workSpecId;

    public TimeoutTask(WorkTimer timer, String workSpecId) {
        this.timer = timer;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        TimerListener listener = null;
        synchronized (timer.lock) {
            if (timer.timeoutTasks.get(workSpecId) == this) {
                timer.timeoutTasks.remove(workSpecId);
                listener = (TimerListener) timer.listeners.remove(workSpecId);
            } else {
                Logger.get().debug(WorkTimer.TAG, "Timer with " + workSpecId + " is already marked as complete.");
            }
        }
        if (listener != null) {
            listener.onTimeLimitExceeded(workSpecId);
        }
    }
}
