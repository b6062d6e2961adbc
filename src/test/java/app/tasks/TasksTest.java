/*
 * Tests TaskAwaiter.await on finished, late and never-finishing tasks, and TaskResultCallback
 * copying a task's outcome into a TaskCompletionSource under its modes, along with RunnableAction.
 * fed runs one callback synchronously and returns the task of the source it filled.
 */
package app.tasks;

import static org.junit.Assert.*;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.util.concurrent.*;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    @Test
    public void awaitGivesResultOrError() throws Exception {
        assertEquals("x", TaskAwaiter.await(Tasks.forResult("x")));
        IOException io = new IOException();
        // A failed task's exception comes back as the cause of an IllegalStateException, and a
        // canceled task throws CancellationException.
        assertSame(io, assertThrows(IllegalStateException.class,
                () -> TaskAwaiter.await(Tasks.forException(io))).getCause());
        assertThrows(CancellationException.class, () -> TaskAwaiter.await(Tasks.forCanceled()));
    }

    @Test
    public void awaitWakesOnLateResultAndTimesOut() throws Exception {
        TaskCompletionSource late = new TaskCompletionSource();
        new Thread(() -> {
            LockSupport.parkNanos(200_000_000L);
            late.setResult("late");
        }).start();
        long start = System.nanoTime();
        assertEquals("late", TaskAwaiter.await(late.getTask()));
        // The wait ends when the task completes about 200 ms in, well short of two seconds. A task
        // nobody completes ends in TimeoutException.
        assertTrue(System.nanoTime() - start < 2_000_000_000L);
        assertThrows(TimeoutException.class, () -> TaskAwaiter.await(new TaskCompletionSource().getTask()));
    }

    static Task fed(int mode, Task task) {
        TaskCompletionSource source = new TaskCompletionSource();
        new TaskResultCallback(mode, source).then(task);
        return source.getTask();
    }

    @Test
    public void resultCallbackCompletesSourceInEachMode() {
        IOException io = new IOException();
        for (int mode : new int[] {1, 0}) {
            assertEquals("r", fed(mode, Tasks.forResult("r")).getResult());
            assertSame(io, fed(mode, Tasks.forException(io)).getException());
            // In modes 1 and 0, a canceled task leaves the source incomplete.
            assertFalse(fed(mode, Tasks.forCanceled()).isComplete());
        }
        TaskCompletionSource done = new TaskCompletionSource();
        done.setResult("first");
        // Modes 0 and 2 leave an already completed source as it is, while mode 1 throws
        // IllegalStateException on it.
        new TaskResultCallback(0, done).then(Tasks.forResult("second"));
        new TaskResultCallback(2, done).then(Tasks.forException(io));
        assertEquals("first", done.getTask().getResult());
        assertThrows(IllegalStateException.class,
                () -> new TaskResultCallback(1, done).then(Tasks.forResult("second")));
    }

    @Test
    public void runnableActionRunsItsRunnable() {
        int[] runs = {0};
        // execute runs the wrapped Runnable exactly once.
        new RunnableAction(() -> runs[0]++).execute();
        assertEquals(1, runs[0]);
    }
}
