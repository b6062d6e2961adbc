/*
 * Contract for matching a SelectNode and listing its child continuations.
 */
package app.flow;

import kotlin.coroutines.Continuation;

public abstract class Selector {
    public abstract Continuation[] getChildren(SelectNode owner);

    public abstract boolean matches(SelectNode owner);
}
