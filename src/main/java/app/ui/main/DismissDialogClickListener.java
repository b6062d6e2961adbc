/*
 * Cancels the clicked dialog. Both branches call cancel, so the dialog is cancelled for every
 * which value and every button index.
 */
package app.ui.main;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;

    public DismissDialogClickListener(int which) {
        this.which = which;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int optionNegative) {
        if (which == 0) {
            dialog.cancel();
        } else {
            dialog.cancel();
        }
    }
}
