package dialogs;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whose button was clicked.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
