/*
 * Handles a click by opening a deal or by asking in a dialog whether to report it. On confirmation
 * a background thread posts the deal id to the server's report path; when that succeeds, the
 * report button is updated on its UI thread. arg is the url String in mode 0 and the Button in any
 * other mode, so each branch's cast needs mode to match what was passed.
 */
package dealactions;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.lorvatix.BlackFriday.ui.deal.DealInformationFragment;

import app.ui.main.DialogButtonColorizer;
import requests.ServerRequest;

/**
 * mode 0: opens the deal (arg is its url). mode 1: the report button (arg); after the user
 * confirms, reports the deal to the server, and the button then says it is reported.
 */
public final class DealClickListener implements View.OnClickListener {
    public final DealInformationFragment fragment;
    public final String dealId;
    /**
     * Its type follows mode: a String url for mode 0, a Button otherwise.
     */
    public final Object arg;
    public final int mode;

    public DealClickListener(DealInformationFragment fragment, String dealId, Object arg, int mode) {
        this.fragment = fragment;
        this.dealId = dealId;
        this.arg = arg;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            fragment.openDealUrl(dealId, (String) arg);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        builder.setTitle("Report Deal");
        builder.setMessage("Is this deal expired or wrong? Report it to us.");
        builder.setPositiveButton("Report", (dialog, which) -> report());
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        AlertDialog alertDialog = builder.create();
        // Set before show() so the listener runs once the dialog and its buttons exist.
        alertDialog.setOnShowListener(new DialogButtonColorizer(fragment, alertDialog, 1));
        alertDialog.show();
    }

    private void report() {
        Button button = (Button) arg;
        // The request runs on its own thread because Android forbids network calls on the main
        // thread.
        new Thread(() -> {
            try {
                ServerRequest.post(ServerRequest.serverUrl + ServerRequest.REPORT_PATH,
                        "deal_id=" + Uri.encode(dealId));
                // Views may only change on their UI thread, so the update is posted there from the
                // worker thread.
                button.post(() -> {
                    button.setText("Reported");
                    button.setEnabled(false);
                });
            } catch (Exception e) {
                // On any failure the button stays enabled and unchanged, so the user can report
                // again; the error is only printed.
                e.printStackTrace();
            }
        }).start();
    }
}
