/*
 * Keeps the bottom bar's checked item in step with the NavController by checking the menu item
 * whose id equals the new destination's id. The bar is held only weakly, and once it has been
 * collected the listener removes itself from the controller.
 */
package navui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.google.android.material.navigation.NavigationBarView;

import java.lang.ref.WeakReference;

/**
 * Checks the bottom bar's item of the current destination; once the bar is gone it removes itself.
 */
public final class NavVisibilityListener implements NavController.OnDestinationChangedListener {
    /**
     * A weak reference, so this listener, which the controller keeps, does not keep a discarded
     * bar alive.
     */
    public final WeakReference<NavigationBarView> navBar;
    public final NavController navController;

    public NavVisibilityListener(WeakReference<NavigationBarView> navBar, NavController navController) {
        this.navBar = navBar;
        this.navController = navController;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        NavigationBarView view = navBar.get();
        if (view == null) {
            // Unregisters so later destination changes no longer reach this listener; this change
            // is not applied to any bar.
            navController.removeOnDestinationChangedListener(this);
            return;
        }
        MenuItem item = view.getMenu().findItem(destination.getId());
        // A destination with no menu item of the same id leaves the bar's current check as it is.
        if (item != null) {
            item.setChecked(true);
        }
    }
}
