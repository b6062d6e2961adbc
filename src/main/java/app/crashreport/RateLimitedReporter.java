/*
 * Sends crash reports through a DataTransport transport and completes a task completion source
 * with the outcome. The constructor sizes a bounded queue and a one-thread executor from the
 * settings. getQuota keeps a counter that rises while that queue is full and falls otherwise.
 * sendReport wraps each report's payload in an urgent event and hands the schedule result to a
 * ReportSendCallback, which resolves the task. Reports sent within two seconds of construction are
 * flagged so that the callback waits before resolving.
 */
package app.crashreport;

import android.os.SystemClock;
import android.util.Log;

import crashdata.CrashReport;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import reporting.ReportListener;

import settings.ReportSettings;

import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.datatransport.Event;

import com.google.android.datatransport.Transport;

public final class RateLimitedReporter {
   public final Transport transport;
   public final ReportListener listener;
   public final double maxPermits;
   public final double refillRate;
   public final int queueCapacity;
   public final long refillIntervalMs;
   public final long startTimeMs;
   public final ArrayBlockingQueue pendingQueue;
   public final ThreadPoolExecutor executor;
   public int quota;
   public long lastRefillMs;

   /**
    * The refill interval arrives in seconds and is stored in milliseconds. Queue capacity is
    * maxPermits truncated to int, so 4.9 gives 4. ArrayBlockingQueue rejects a capacity below 1,
    * so a maxPermits under 1 makes construction throw. The executor has exactly one worker thread,
    * so extra tasks wait in the queue, and once the queue is full the executor's default policy
    * rejects them.
    */
   public RateLimitedReporter(Transport transport, ReportSettings settings, ReportListener listener) {
      double maxPermits = settings.maxPermits;
      long intervalSeconds = settings.refillIntervalSeconds;
      long intervalMs = intervalSeconds * 1000L;
      this.maxPermits = maxPermits;
      this.refillRate = settings.refillRate;
      this.refillIntervalMs = intervalMs;
      this.transport = transport;
      this.listener = listener;
      // elapsedRealtime is monotonic since boot, so the two-second window in sendReport is
      // unaffected by wall-clock changes.
      this.startTimeMs = SystemClock.elapsedRealtime();
      this.queueCapacity = (int)maxPermits;
      this.pendingQueue = new ArrayBlockingQueue(this.queueCapacity);
      this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.pendingQueue);
      this.quota = 0;
      this.lastRefillMs = 0L;
   }

   // Grows while the queue is full and shrinks otherwise, one step per elapsed interval, within 0..100.
   public final int getQuota() {
      // The first call only starts the clock, so elapsedIntervals is 0 then and the quota stays
      // unchanged.
      if(this.lastRefillMs == 0L) {
         this.lastRefillMs = System.currentTimeMillis();
      }

      // Integer division counts whole intervals only: with a 60000 ms interval and 150000 ms
      // elapsed this gives 2. refillIntervalMs must be nonzero, since long division by zero throws
      // ArithmeticException.
      int elapsedIntervals = (int)((System.currentTimeMillis() - this.lastRefillMs) / this.refillIntervalMs);
      int newQuota;
      if(this.pendingQueue.size() == this.queueCapacity) {
         newQuota = Math.min(100, this.quota + elapsedIntervals);
      } else {
         newQuota = Math.max(0, this.quota - elapsedIntervals);
      }

      // The timestamp moves only when the quota changes, so idle intervals accumulate. For
      // example, a quota of 0 with a non-full queue for five intervals stays 0 and keeps the old
      // timestamp; if the queue is then full, all five are added at once. When the quota does
      // change, any partial interval is dropped.
      if(this.quota != newQuota) {
         this.quota = newQuota;
         this.lastRefillMs = System.currentTimeMillis();
      }

      return newQuota;
   }

   public final void sendReport(CrashReport report, TaskCompletionSource taskSource) {
      String message = "Sending report through Google DataTransport: " + report.reportId;
      if(Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
         Log.d("FirebaseCrashlytics", message, null);
      }

      boolean awaitDelivery;
      // Only reports sent within 2000 ms of construction make the callback block before completing
      // the task.
      if(SystemClock.elapsedRealtime() - this.startTimeMs < 2000L) {
         awaitDelivery = true;
      } else {
         awaitDelivery = false;
      }

      // The transport later calls the callback's onSchedule with either an exception or null.
      Event event = Event.ofUrgent(report.payload);
      ReportSendCallback callback = new ReportSendCallback(this, taskSource, awaitDelivery, report);
      this.transport.schedule(event, callback);
   }
}
