package app.flow;

import kotlinx.coroutines.flow.internal.SafeCollector;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.internal.ScopeCoroutine;

public final class ContextChecker extends Lambda implements Function2 {
    public final SafeCollector safeCollector;

    public ContextChecker(SafeCollector safeCollector) {
        super(2);
        this.safeCollector = safeCollector;
    }

    // Counts context elements matching the collector's context; Integer.MIN_VALUE marks a mismatch.
    @Override
    public final Object invoke(Object p1, Object p2) {
        int value = ((Number) p1).intValue();
        Element element = (Element) p2;
        Key key = element.getKey();
        Element collectElement = this.safeCollector.collectContext.get(key);
        // For the Job key, element identity is not required. The emitting job only has to descend
        // from the collecting job through scope coroutines.
        if (key == Job.Key) {
            Job currentJob = (Job) collectElement;
            Job parentJob = (Job) element;
            // Walk up through scope coroutines until the collecting job or another kind of job is reached.
            while (true) {
                if (parentJob == null) {
                    break;
                }
                if (parentJob == currentJob || !(parentJob instanceof ScopeCoroutine)) {
                    break;
                }
                // The parent handle is read from the job. A missing handle ends the walk with
                // null, which passes only if the collecting job is also null.
                ChildHandle handle = ((JobSupport) parentJob).getParentHandle$kotlinx_coroutines_core();
                if (handle != null) {
                    parentJob = handle.getParent();
                    continue;
                }
                parentJob = null;
            }

            if (parentJob != currentJob) {
                throw new IllegalStateException("Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of " + parentJob + ", expected child of " + currentJob + ".\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
            }
            // A matching job counts as one element. With no collecting job, nothing is counted.
            return currentJob != null ? value + 1 : value;
        }
        if (element != collectElement) {
            // Any single mismatch drives the count to MIN_VALUE, and later increments leave it far
            // negative.
            value = Integer.MIN_VALUE;
        } else {
            value++;
        }
        return value;
    }
}
