package app.flow;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.TypeIntrinsics;

public abstract class Dispatchers {
    /**
     * A three-argument function, fixed once when the class loads.
     */
    public static final Function3 defaultDispatcher;

    static {
        DefaultDispatcher dispatcher = DefaultDispatcher.INSTANCE;
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(dispatcher, 3);
        defaultDispatcher = dispatcher;
    }
}
