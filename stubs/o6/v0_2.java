// Stand-in for the crash-report library's executor factory (not served): a single daemon thread so named.
package o6;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class v0_2 {
    public static ExecutorService i(String name) {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
