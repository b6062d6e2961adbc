package mainactions;

import android.content.DialogInterface;

import com.lorvatix.BlackFriday.MainActivity;

/**
 * The update dialog's Update Now button: opens the app's store page.
 */
public final class UpdateNowClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public UpdateNowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.openPlayStore();
    }
}
