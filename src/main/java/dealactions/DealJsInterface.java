package dealactions;

import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.lorvatix.BlackFriday.ui.deal.DealInformationFragment;

/**
 * Called by the description page with its height in CSS pixels; sizes the description WebView to it.
 */
public final class DealJsInterface {
    public final DealInformationFragment fragment;

    public DealJsInterface(DealInformationFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public final void resize(final float height) {
        fragment.requireActivity().runOnUiThread(() -> {
            ViewGroup.LayoutParams params = fragment.descriptionWebView.getLayoutParams();
            params.height = (int) (height * fragment.getResources().getDisplayMetrics().density);
            fragment.descriptionWebView.setLayoutParams(params);
        });
    }
}
