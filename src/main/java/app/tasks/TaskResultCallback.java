package app.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResultCallback implements Continuation {
    public final int mode;
    public final TaskCompletionSource callback;

    public TaskResultCallback(int mode, TaskCompletionSource callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object then(Task task) {
        // Mode 1 passes results to setResult and exceptions to setException; every other mode uses
        // trySetResult and trySetException.
        switch (this.mode) {
            case 1:
                // When the task failed with no exception, no callback runs and null is returned.
                if (task.isSuccessful()) {
                    this.callback.setResult(task.getResult());
                    return null;
                } else if (task.getException() != null) {
                    this.callback.setException(task.getException());
                    return null;
                }
                return null;
            default: // mode 0 and any other value behave the same
                if (task.isSuccessful()) {
                    this.callback.trySetResult(task.getResult());
                    return null;
                } else if (task.getException() != null) {
                    this.callback.trySetException(task.getException());
                    return null;
                }
                return null;
        }
    }
}
