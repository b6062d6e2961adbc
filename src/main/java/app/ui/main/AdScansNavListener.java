package app.ui.main;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.z_2;

import com.lorvatix.BlackFriday.MainActivity;
import com.lorvatix.BlackFriday.R;
import com.lorvatix.BlackFriday.ui.adscans.AdScansFragment;

import f1.b0_2;
import f1.n_2;
import f1.u_2;

public final class AdScansNavListener implements n_2 {
    public final MainActivity activity;

    public AdScansNavListener(MainActivity context) {
        this.activity = context;
    }

    @Override
    public final void a(u_2 nav_controller, b0_2 nav_destination, Bundle arguments) {
        // The host fragment is replaced by element 0 of k().c.s(); an empty list makes get(0)
        // throw.
        Fragment current_fragment = ((z_2) activity.P.b).W.C(R.id.nav_host_fragment_activity_main);
        if (current_fragment != null)
            current_fragment = (Fragment) current_fragment.k().c.s().get(0);

        // The ads page reloads only when the current destination is the ad scans screen and its
        // fragment has a WebView, so other screens are left alone.
        if (current_fragment != null && nav_controller.g() != null
                && nav_controller.g().E == R.id.navigation_ad_scans && current_fragment instanceof AdScansFragment) {
            final AdScansFragment ad_scans_fragment = (AdScansFragment) current_fragment;
            final WebView web_view = ad_scans_fragment.webView;
            if (web_view != null)
                web_view.loadUrl("https://deals.example/black-friday/app/app_data/black_friday_ads.php?platform=" + "android");
        }
    }
}
