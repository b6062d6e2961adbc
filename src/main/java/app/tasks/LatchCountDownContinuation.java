package app.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

/**
 * Counts the latch down once the task it continues is done.
 */
public final class LatchCountDownContinuation implements Continuation {
    public final CountDownLatch latch;

    public LatchCountDownContinuation(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public final Object then(Task task) {
        latch.countDown();
        return null;
    }
}
