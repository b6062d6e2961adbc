/*
 * Tests RateLimitedReporter with an inline Transport whose schedule keeps the event and completes
 * with the error field. setUp fills the executor with a task that waits on gate for up to ten
 * seconds, so later work sits in pendingQueue. tearDown opens the gate and shuts the executor
 * down.
 */
package app.crashreport;

import static com.google.common.util.concurrent.Uninterruptibles.awaitUninterruptibly;
import static org.junit.Assert.*;

import com.google.android.datatransport.*;
import com.google.android.gms.tasks.*;
import crashdata.CrashReport;
import java.io.IOException;
import java.util.concurrent.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import settings.ReportSettings;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    Event event;
    Exception error;
    final CrashReport report = new CrashReport("r1", "data");
    final CountDownLatch gate = new CountDownLatch(1);
    final Runnable blocked = () -> awaitUninterruptibly(gate, 10, TimeUnit.SECONDS);
    RateLimitedReporter reporter;

    @Before
    public void setUp() {
        reporter = new RateLimitedReporter(new Transport() {
            public void send(Event e) {}

            public void schedule(Event e, TransportScheduleCallback cb) {
                event = e;
                // error stays null until a test sets it, so scheduling succeeds by default.
                cb.onSchedule(error);
            }
        }, new ReportSettings(1, 1, 1), null);
        reporter.executor.execute(blocked);
    }

    @After
    public void tearDown() {
        gate.countDown();
        reporter.executor.shutdown();
    }

    Task send() {
        TaskCompletionSource source = new TaskCompletionSource();
        reporter.sendReport(report, source);
        return source.getTask();
    }

    @Test
    public void sendsUrgentPayloadAndCompletes() {
        assertSame(report, send().getResult());
        assertEquals(Priority.HIGHEST, event.getPriority());
        assertEquals("data", event.getPayload());
        error = new IOException();
        // A transport error fails the task with that same exception.
        assertSame(error, send().getException());
    }

    @Test
    public void handsOnQueuedOnlyInFirstTwoSeconds() {
        boolean[] handed = {false};
        // handed ends true only if this task runs and its 100 ms wait on gate times out while the
        // gate is still closed.
        reporter.executor.execute(() -> handed[0] = !awaitUninterruptibly(gate, 100, TimeUnit.MILLISECONDS));
        ShadowSystemClock.advanceBy(1999, TimeUnit.MILLISECONDS);
        assertTrue(send().isSuccessful());
        assertTrue(handed[0]);
        reporter.executor.execute(() -> {});
        ShadowSystemClock.advanceBy(1, TimeUnit.MILLISECONDS);
        // At 2000 ms on the Robolectric clock the report still succeeds, but the newly queued task
        // is left in pendingQueue.
        assertTrue(send().isSuccessful());
        assertEquals(1, reporter.pendingQueue.size());
    }

    @Test
    public void waitIsBoundedAndKeepsInterrupt() {
        reporter.executor.execute(blocked);
        // With another blocked task queued and the thread interrupted, send still returns in
        // roughly two to four seconds with the report, and the interrupt survives;
        // Thread.interrupted reads the flag and clears it.
        Thread.currentThread().interrupt();
        long start = System.nanoTime();
        Task task = send();
        long ms = (System.nanoTime() - start) / 1_000_000;
        assertTrue(Thread.interrupted());
        assertTrue(ms >= 1900 && ms < 4000);
        assertSame(report, task.getResult());
    }

    // getQuota reads the wall clock, so the reference time is moved back instead
    int quotaAfter(long seconds) {
        reporter.lastRefillMs -= seconds * 1000;
        return reporter.getQuota();
    }

    @Test
    public void quotaStepsWithinBounds() {
        // Expected quotas: 0 at start, 3 after three seconds while a task is pending, at most 100,
        // then one less per second once the queue is empty, and never below 0.
        assertEquals(0, reporter.getQuota());
        reporter.executor.execute(() -> {});
        assertEquals(3, quotaAfter(3));
        assertEquals(100, quotaAfter(200));
        reporter.pendingQueue.clear();
        assertEquals(99, quotaAfter(1));
        assertEquals(0, quotaAfter(500));
    }
}
