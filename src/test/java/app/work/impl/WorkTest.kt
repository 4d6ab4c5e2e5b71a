/*
 * Exercises WorkTimer and the progress path under Robolectric. The timer test restarts the timer
 * for one id and runs the replaced task by hand to show that it is inert. It then checks that both
 * maps drain and what the executor thread is named. The progress test runs MultiTaskRunnable
 * against specs in different states and checks what is stored and how the future completes.
 */
package app.work.impl

import android.app.Application
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.utils.futures.SettableFuture
import background.TimerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkTest {
    @Test
    fun restartedTimerKeepsOneTaskAndTellsOnlyTheCurrentListener() {
        val timer = WorkTimer()
        val told = mutableListOf<String>()
        timer.startTimer("x", TimerListener { told += "A:$it" })
        // Keeping the first task lets the test run it after the restart; it must tell nobody,
        // because only the current listener for "x" is told.
        val first = timer.timeoutTasks["x"] as Runnable
        timer.startTimer("x", TimerListener { told += "B:$it" })
        assertEquals(1, timer.timeoutTasks.size)
        first.run()
        assertEquals(listOf<String>(), told)
        (timer.timeoutTasks["x"] as Runnable).run()
        assertEquals(listOf("B:x"), told)
        assertTrue(timer.timeoutTasks.isEmpty() && timer.listeners.isEmpty())
        // Stopping an id that has no timer must not throw.
        timer.stopTimer("unknown")
        assertEquals("WorkManager-WorkTimer-thread-0", timer.executor.submit<String> { Thread.currentThread().name }.get())
        timer.executor.shutdownNow()
    }

    @Test
    fun progressIsStoredOnlyForARunningSpecAndTheFutureCompletes() {
        val db = WorkDatabase.create(RuntimeEnvironment.getApplication(), Executors.newSingleThreadExecutor(), true)
        val updater = WorkProgressUpdater(db, null)
        val data = Data.Builder().putInt("p", 7).build()
        // Inserts a spec in the given state, or none for null, and runs the progress update on the
        // calling thread; the future is expected to be done on return in every case.
        fun run(state: WorkInfo.State?): Pair<UUID, SettableFuture<Void>> {
            val id = UUID.randomUUID()
            if (state != null) db.workSpecDao().insertWorkSpec(WorkSpec(id.toString(), "W").also { it.state = state })
            val future = SettableFuture.create<Void>()
            MultiTaskRunnable(updater, id, data, future, 0).run()
            assertTrue(future.isDone)
            return id to future
        }
        val (running, done) = run(WorkInfo.State.RUNNING)
        assertEquals(data, db.workProgressDao().getProgressForWorkSpecId(running.toString()))
        assertNull(done.get())
        assertNull(db.workProgressDao().getProgressForWorkSpecId(run(WorkInfo.State.ENQUEUED).first.toString()))
        // With no spec, the future fails with an IllegalStateException wrapped in
        // ExecutionException, and no database transaction may be left open.
        val missing = run(null).second
        val e = runCatching { missing.get() }.exceptionOrNull()
        assertTrue(e is ExecutionException && e.cause is IllegalStateException)
        assertFalse(db.inTransaction())
        db.close()
    }
}
