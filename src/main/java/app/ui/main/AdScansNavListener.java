/*
 * Reloads the ad-scans web page whenever navigation lands on the ad-scans destination. On each
 * destination change it finds the activity's navigation host fragment and takes its first child.
 * It loads the ads page for the android platform only when the controller's current destination is
 * navigation_ad_scans and that child is an AdScansFragment holding a WebView.
 */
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

    public AdScansNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle arguments) {
        // The host fragment is replaced by the first of its child fragments; an empty list makes
        // get(0) throw.
        Fragment currentFragment = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        if (currentFragment != null)
            currentFragment = currentFragment.getChildFragmentManager().getFragments().get(0);

        // The destination is read from the controller rather than from the destination argument.
        if (currentFragment != null && navController.getCurrentDestination() != null
                && navController.getCurrentDestination().getId() == R.id.navigation_ad_scans && currentFragment instanceof AdScansFragment) {
            final AdScansFragment adScansFragment = (AdScansFragment) currentFragment;
            final WebView webView = adScansFragment.webView;
            // A null webView skips the load without error.
            if (webView != null)
                webView.loadUrl("https://shop.example/black-friday/app/app_data/black_friday_ads.php?platform=" + "android");
        }
    }
}
