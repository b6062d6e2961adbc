package app.tasks;

/**
 * A unit of work that RunnableAction and its kind run through execute.
 */
public abstract class Task {
    public abstract void execute();
}
