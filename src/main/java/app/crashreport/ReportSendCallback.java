/*
 * Completes the task for one crash report once the transport reports its schedule outcome. A
 * failure becomes the task's exception; otherwise the report becomes its result. When
 * awaitDelivery is set, it first starts a thread running an IndexedRunnable with the reporter and
 * a latch, then blocks for up to two seconds on that latch.
 */
package app.crashreport;

import crashdata.CrashReport;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import runnables.IndexedRunnable;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.datatransport.TransportScheduleCallback;

public final class ReportSendCallback implements TransportScheduleCallback {
   public final RateLimitedReporter sender;
   public final TaskCompletionSource taskSource;
   public final boolean awaitDelivery;
   public final CrashReport report;

   public ReportSendCallback(RateLimitedReporter sender, TaskCompletionSource taskSource, boolean awaitDelivery, CrashReport report) {
      this.sender = sender;
      this.taskSource = taskSource;
      this.awaitDelivery = awaitDelivery;
      this.report = report;
   }

   @Override
   public final void onSchedule(Exception error) {
      // On error the task fails and no result is ever set for this report.
      if(error != null) {
         this.taskSource.setException(error);
      } else {
         if(this.awaitDelivery) {
            // The latch is counted down only from outside this method, so the wait ends early only
            // if that started thread releases it.
            CountDownLatch latch = new CountDownLatch(1);
            new Thread(new IndexedRunnable(this.sender, 12, latch)).start();
            boolean interrupted = false;
            // Waits up to two seconds for the latch, restoring the interrupt flag afterwards.
            try {
               long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
               long deadline = System.nanoTime() + remainingNanos;
               while(true) {
                  try {
                     latch.await(remainingNanos, TimeUnit.NANOSECONDS);
                     break;
                  } catch (InterruptedException e) {
                     // After an interrupt, the wait resumes with only the time left until the
                     // fixed deadline, so the total stays near two seconds. A negative remainder
                     // makes await return at once.
                     remainingNanos = deadline - System.nanoTime();
                     interrupted = true;
                  }
               }
            } finally {
               if(interrupted) {
                  Thread.currentThread().interrupt();
               }
            }
         }

         // Reached whether the latch was released or the wait timed out, so a successful schedule
         // always yields the report as the result.
         this.taskSource.setResult(this.report);
      }
   }
}
