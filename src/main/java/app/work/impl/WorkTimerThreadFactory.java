/*
 * Names each thread made for the timer's executor with a rising number, the first being
 * WorkManager-WorkTimer-thread-0.
 */
package app.work.impl;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class WorkTimerThreadFactory implements ThreadFactory {
    public int threadCount;

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = Executors.defaultThreadFactory().newThread(runnable);
        // The count is read before it is incremented, so the second thread gets suffix 1.
        thread.setName("WorkManager-WorkTimer-thread-" + this.threadCount);
        this.threadCount++;
        return thread;
    }
}
