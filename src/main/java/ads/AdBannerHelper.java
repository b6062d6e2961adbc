package ads;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorvatix.BlackFriday.R;

public final class AdBannerHelper {
    /**
     * Shows the adBannerView of root and loads an ad into it.
     */
    public static void showBanner(Activity activity, View root) {
        AdView adView = root.findViewById(R.id.adBannerView);
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
