/*
 * Holds the WorkDatabase and task executor for recording worker progress; kind 0 of
 * MultiTaskRunnable reads its database and its tag to run the update.
 */
package app.work.impl;

import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater {
    public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
    public final WorkDatabase workDatabase;
    public final com.velvovik.adapters.exchange.rendering.sdk.b_2 taskExecutor;

    public WorkProgressUpdater(WorkDatabase workDatabase, com.velvovik.adapters.exchange.rendering.sdk.b_2 taskExecutor) {
        this.workDatabase = workDatabase;
        this.taskExecutor = taskExecutor;
    }
}
