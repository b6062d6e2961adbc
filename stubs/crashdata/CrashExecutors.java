// Stand-in for the crash-report library's shared executors (not served): one background executor.
package crashdata;

import java.util.concurrent.ExecutorService;

import o6.v0_2;

public final class CrashExecutors {
    public static final ExecutorService executor = v0_2.i("Crash report executor");
}
