/*
 * Recolors an AlertDialog's buttons when it is shown, taking the colors from the owner that the
 * kind selects. Any nonzero kind casts owner to DealInformationFragment and kind 0 casts it to
 * MainActivity, so an owner of the other type throws ClassCastException in onShow.
 */
package app.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.lorvatix.BlackFriday.MainActivity;
import com.lorvatix.BlackFriday.R;
import com.lorvatix.BlackFriday.ui.deal.DealInformationFragment;

import androidx.appcompat.app.AppCompatActivity;

public final class DialogButtonColorizer implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object owner;
    public final AlertDialog dialog;

    public DialogButtonColorizer(Object owner, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The stored dialog's buttons are changed, not those of the DialogInterface passed in.
        if (kind != 0) {
            Fragment fragment = (DealInformationFragment) owner;
            // Both branches give the negative button medium_gray and the positive button green;
            // only the source of the resources differs.
            this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(fragment.getResources().getColor(R.color.medium_gray));
            this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(fragment.getResources().getColor(R.color.green));
        }
        else {
            AppCompatActivity mainActivity = (MainActivity) owner;
            this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mainActivity.getResources().getColor(R.color.medium_gray));
            this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mainActivity.getResources().getColor(R.color.green));
        }
    }
}
