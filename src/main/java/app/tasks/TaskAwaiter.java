/*
 * Blocks the caller until a Play services Task finishes or a time limit passes, then turns the
 * task's final state into a result or an exception. Every call queues its latch-holding
 * continuation on the one shared single-thread executor.
 */
package app.tasks;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import crashdata.CrashExecutors;

public abstract class TaskAwaiter {
    public static final ExecutorService executor = CrashExecutors.newSingleThreadExecutor("awaitEvenIfOnMainThread task continuation executor");

    public static Object await(Task task) throws InterruptedException, TimeoutException {
        CountDownLatch latch = new CountDownLatch(1);
        final LatchCountDownContinuation latchCountDown = new LatchCountDownContinuation(latch);
        task.continueWith(executor, latchCountDown);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            latch.await(3, TimeUnit.SECONDS);
        } else {
            latch.await(4, TimeUnit.SECONDS);
        }

        // The latch's return value is ignored. A task still incomplete after the wait falls
        // through every check to TimeoutException, and a failed task has its exception wrapped in
        // IllegalStateException.
        if (task.isSuccessful())
            return task.getResult();

        if (task.isCanceled())
            throw new CancellationException("Task is already canceled");

        if (task.isComplete())
            throw new IllegalStateException(task.getException());

        throw new TimeoutException();
    }
}
