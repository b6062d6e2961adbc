package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * (collector, value, continuation): emits value to collector and gives what emit gives.
 */
public final class DefaultDispatcher implements Function3 {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    @Override
    public final Object invoke(Object collector, Object value, Object continuation) {
        return ((FlowCollector) collector).emit(value, (Continuation) continuation);
    }
}
