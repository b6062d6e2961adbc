/*
 * Handles a button in the rating flow, then cancels the dialog in every case.
 */
package app.ui.main;

import android.content.DialogInterface;

import com.lorvatix.BlackFriday.MainActivity;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int option;

    public RateDialogClickListener(MainActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Option 1 opens a follow-up rating prompt, passing 2 as its last argument; option 2 opens
        // the store page; any other option only cancels.
        if (option == 1)
            activity.showAlertDialog("Please Rate", "Would you please rate it in the Play Store? We would appreciate it. 🙏"
                    , "Yes, of course", "No", 2);
        else if (option == 2)
            activity.openPlayStore();

        dialog.cancel();
    }
}
