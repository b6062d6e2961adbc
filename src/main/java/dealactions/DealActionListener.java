/*
 * A click handler with two behaviors chosen by mode: mode 0 works on the clipboard and opens the
 * deal through the fragment, and every other mode, not just 1, builds a share message and offers
 * it in a chooser.
 */
package dealactions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lorvatix.BlackFriday.ui.deal.DealInformationFragment;

import requests.ServerRequest;

/**
 * mode 0 (coupon, deal id, url): copies the coupon, says so and opens the deal. mode 1 (deal id,
 * title, price): shares the deal's title, price and link.
 */
public final class DealActionListener implements View.OnClickListener {
    public final DealInformationFragment fragment;
    /**
     * first, second and third change meaning with mode; onClick reads them in the order the class
     * comment lists.
     */
    public final String first;
    public final String second;
    public final String third;
    public final int mode;

    public DealActionListener(DealInformationFragment fragment, String first, String second, String third, int mode) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
        this.third = third;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // requireContext throws IllegalStateException if the click arrives after the fragment has
        // been detached.
        Context context = fragment.requireContext();
        if (mode == 0) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "coupon" is only the clip's label; the clip's text, which is what gets pasted, is
            // first.
            clipboard.setPrimaryClip(ClipData.newPlainText("coupon", first));
            Toast.makeText(context, "Coupon " + first + " copied", Toast.LENGTH_SHORT).show();
            fragment.openDealUrl(second, third);
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The dollar sign is added here, so third is expected as a bare number. Example: first
        // "42", second "Laptop", third "499" gives "Laptop for $499: " followed by serverUrl and
        // the jump path ending in deal_id=42.
        share.putExtra(Intent.EXTRA_TEXT, second + " for $" + third + ": "
                + ServerRequest.serverUrl + "/black-friday/app/actions/jump.php?deal_id=" + first);
        fragment.startActivity(Intent.createChooser(share, "Share deal"));
    }
}
