package app.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback implements Continuation {
    public final int mode;
    public final TaskCompletionSource taskSource;

    public TaskResultCallback(int mode, TaskCompletionSource taskSource) {
        this.mode = mode;
        this.taskSource = taskSource;
    }

    @Override
    public final Object then(Task task) {
        // Mode 1 passes results to setResult and exceptions to setException; every other mode uses
        // trySetResult and trySetException.
        switch (this.mode) {
            case 1:
                // When the task failed with no exception, nothing is set and null is returned.
                if (task.isSuccessful()) {
                    this.taskSource.setResult(task.getResult());
                    return null;
                } else if (task.getException() != null) {
                    this.taskSource.setException(task.getException());
                    return null;
                }
                return null;
            default: // mode 0 and any other value behave the same
                if (task.isSuccessful()) {
                    this.taskSource.trySetResult(task.getResult());
                    return null;
                } else if (task.getException() != null) {
                    this.taskSource.trySetException(task.getException());
                    return null;
                }
                return null;
        }
    }
}
