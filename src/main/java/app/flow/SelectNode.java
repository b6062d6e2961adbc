package app.flow;

/**
 * What a Selector matches and takes the child continuations of.
 */
public interface SelectNode {
}
