package app.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorvatix.BlackFriday.MainActivity;
import com.lorvatix.BlackFriday.R;


public final class ButtonColorListener implements DialogInterface.OnShowListener {
    public final MainActivity activity;
    public final int kind;
    public final AlertDialog dialog;

    public ButtonColorListener(MainActivity activity, int kind, AlertDialog dialog) {
        this.activity = activity;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The buttons recolored are those of the stored dialog, not the DialogInterface passed to
        // onShow.
        // Kind 2 keeps the default negative color; every kind turns the positive button green.
        if (kind != 2)
            this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.medium_gray));
        this.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.green));
    }
}
