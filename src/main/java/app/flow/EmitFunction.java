package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * (collector, value, continuation): emits value to collector and gives what emit gives.
 */
public final class EmitFunction implements Function3 {
    public static final EmitFunction INSTANCE = new EmitFunction();

    @Override
    public final Object invoke(Object collector, Object value, Object continuation) {
        return ((FlowCollector) collector).emit(value, (Continuation) continuation);
    }
}
