/*
 * Wraps a coroutine context together with a Throwable and forwards get, fold, plus and minusKey to
 * the wrapped context unchanged.
 */
package app.flow;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function2;

public final class AbortingContext implements CoroutineContext {
    public final Throwable exception;
    public final CoroutineContext context;

    public AbortingContext(CoroutineContext context, Throwable exception) {
        this.exception = exception;
        this.context = context;
    }

    @Override
    public final Element get(Key key) {
        return this.context.get(key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return this.context.fold(initial, operation);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext other) {
        // The returned context comes from the wrapped one alone, so it no longer carries the
        // exception.
        return this.context.plus(other);
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return this.context.minusKey(key);
    }
}
