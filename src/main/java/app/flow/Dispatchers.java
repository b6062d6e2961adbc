/*
 * Stores the shared EmitFunction instance as a three-argument function, checking its arity once
 * when the class loads.
 */
package app.flow;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.TypeIntrinsics;

public abstract class Dispatchers {
    public static final Function3 emitFunction;

    static {
        EmitFunction function = EmitFunction.INSTANCE;
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 3);
        emitFunction = function;
    }
}
