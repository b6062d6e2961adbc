package dialogs;

import android.content.DialogInterface;

import com.lorvatix.BlackFriday.MainActivity;

/**
 * Dismisses the dialog whose button was clicked.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(int kind, MainActivity activity) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
