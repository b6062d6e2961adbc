/*
 * Wraps a Runnable as a Task whose execute runs it on the calling thread.
 */
package app.tasks;

public final class RunnableAction extends Task {
    public final Runnable runnable;

    public RunnableAction(Runnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public final void execute() {
        this.runnable.run();
    }
}
