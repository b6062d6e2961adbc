package app.flow;

import functions.Function3;

import intrinsics.Intrinsics;

public abstract class Dispatchers {
    /**
     * A three-argument function, fixed once when the class loads.
     */
    public static final Function3 defaultDispatcher;

    static {
        DefaultDispatcher dispatcher = DefaultDispatcher.INSTANCE;
        Intrinsics.checkArity(3, dispatcher);
        defaultDispatcher = dispatcher;
    }
}
