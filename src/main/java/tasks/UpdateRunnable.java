package tasks;

import com.lorvatix.BlackFriday.MainActivity;

/**
 * Shows the update dialog; a forced update (flags 2) has no Later button.
 */
public final class UpdateRunnable implements Runnable {
    public final MainActivity activity;
    public final boolean force;

    public UpdateRunnable(MainActivity activity, boolean force) {
        this.activity = activity;
        this.force = force;
    }

    @Override
    public final void run() {
        MainActivity.showUpdateDialog(activity, force ? 2 : 1);
    }
}
