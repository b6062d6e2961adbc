package app.ui.main;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.lorvatix.BlackFriday.MainActivity;
import com.lorvatix.BlackFriday.R;
import com.lorvatix.BlackFriday.ui.adscans.AdScansFragment;

import androidx.navigation.NavDestination;

public final class AdScansNavListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public AdScansNavListener(MainActivity context) {
        this.activity = context;
    }

    @Override
    public final void onDestinationChanged(NavController nav_controller, NavDestination nav_destination, Bundle arguments) {
        // The host fragment is replaced by element 0 of k().c.s(); an empty list makes get(0)
        // throw.
        Fragment current_fragment = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        if (current_fragment != null)
            current_fragment = current_fragment.getChildFragmentManager().getFragments().get(0);

        // The ads page reloads only when the current destination is the ad scans screen and its
        // fragment has a WebView, so other screens are left alone.
        if (current_fragment != null && nav_controller.getCurrentDestination() != null
                && nav_controller.getCurrentDestination().getId() == R.id.navigation_ad_scans && current_fragment instanceof AdScansFragment) {
            final AdScansFragment ad_scans_fragment = (AdScansFragment) current_fragment;
            final WebView web_view = ad_scans_fragment.webView;
            if (web_view != null)
                web_view.loadUrl("https://shop.example/black-friday/app/app_data/black_friday_ads.php?platform=" + "android");
        }
    }
}
