package app.tasks;

public final class TaskResultCallback implements q4.a_2 {
    public final int mode;
    public final q4.i_2 callback;

    public TaskResultCallback(int mode, q4.i_2 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object m(q4.h_2 task) {
        // Mode 1 passes results to callback.a and exceptions to callback.a.h; every other mode
        // uses c and b.
        switch (this.mode) {
            case 1:
                // When f() is false and c() is null, no callback runs and null is returned.
                if (task.f()) {
                    this.callback.a(task.d());
                    return null;
                } else if (task.c() != null) {
                    Exception exception = task.c();
                    this.callback.a.h(exception);
                    return null;
                }
                return null;
            default: // mode 0 and any other value behave the same
                if (task.f()) {
                    this.callback.c(task.d());
                    return null;
                } else if (task.c() != null) {
                    Exception result = task.c();
                    this.callback.b(result);
                    return null;
                }
                return null;
        }
    }
}
