/*
 * Tests ContextChecker, folded over an emitting context against a SafeCollector's collect context,
 * and also tests AbortingContext, FlowAbortException and Dispatchers.emitFunction. check returns
 * the result of the fold: the count of matching elements, or Integer.MIN_VALUE once one element
 * differs. sink records the value and continuation it receives and answers "r".
 */
package app.flow;

import static org.junit.Assert.*;

import kotlin.coroutines.*;
import kotlinx.coroutines.*;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;
import org.junit.Test;

public class FlowTest {
    static final CoroutineContext NONE = EmptyCoroutineContext.INSTANCE;
    final Object[] got = new Object[2];
    final FlowCollector sink = (v, c) -> { got[0] = v; got[1] = c; return "r"; };
    final Job job = JobKt.Job(null);
    final CoroutineContext ctx = job.plus(new CoroutineName("a"));

    Object check(CoroutineContext collect, CoroutineContext emit) {
        return emit.fold(0, new ContextChecker(new SafeCollector(sink, collect)));
    }

    static ScopeCoroutine scope(CoroutineContext parent) {
        return new ScopeCoroutine(parent, EmptyContinuation.INSTANCE);
    }

    @Test
    public void countsMatchingElementsAndMarksMismatch() {
        assertEquals(2, check(ctx, ctx));
        // Keeping the same Job but using another CoroutineName marks a mismatch.
        assertEquals(Integer.MIN_VALUE, check(ctx, job.plus(new CoroutineName("b"))));
    }

    @Test
    public void jobMustDescendThroughScopeCoroutines() {
        // A Job reached by walking up ScopeCoroutine parents to the collector's Job still counts
        // as a match. With no Job on either side, the count is 0.
        assertEquals(2, check(ctx, ctx.plus(scope(scope(job)))));
        assertEquals(0, check(NONE, scope(NONE)));
        // A child Job, a scope over an unrelated Job, and a scope with no parent Job each break
        // the invariant.
        for (CoroutineContext other : new CoroutineContext[] {
                JobKt.Job(job), scope(JobKt.Job(null)), scope(NONE)}) {
            assertTrue(assertThrows(IllegalStateException.class, () -> check(ctx, ctx.plus(other)))
                    .getMessage().startsWith("Flow invariant is violated"));
        }
    }

    @Test
    public void abortingContextAnswersAsWrapped() {
        AbortingContext ac = new AbortingContext(ctx, new RuntimeException());
        // AbortingContext answers get, minusKey and plus just as the context it wraps does.
        assertSame(job, ac.get(Job.Key));
        assertEquals(2, check(ctx, ac));
        assertEquals(new CoroutineName("a"), ac.minusKey(Job.Key));
        assertEquals(ctx.plus(new CoroutineName("b")), ac.plus(new CoroutineName("b")));
    }

    @Test
    public void abortKeepsOwnerWithoutStackTrace() {
        FlowAbortException e = new FlowAbortException(sink);
        assertSame(sink, e.owner);
        assertEquals(0, e.getStackTrace().length);
    }

    @Test
    public void emitFunctionEmitsToGivenCollector() {
        assertEquals("r", Dispatchers.emitFunction.invoke(sink, "deal", EmptyContinuation.INSTANCE));
        assertEquals("deal", got[0]);
        assertSame(NONE, ((Continuation) got[1]).getContext());
    }
}
