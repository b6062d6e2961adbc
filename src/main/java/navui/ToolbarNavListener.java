/*
 * Updates the activity's support action bar on each destination change of the NavController it is
 * registered with, using config's top-level set to decide whether Up appears.
 */
package navui;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

/**
 * On each destination: the action bar's title becomes the destination's label, and Up shows
 * everywhere but on the top-level destinations.
 */
public final class ToolbarNavListener implements NavController.OnDestinationChangedListener {
    public final AppCompatActivity activity;
    public final AppBarConfig config;

    public ToolbarNavListener(AppCompatActivity activity, AppBarConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) {
            // With no support action bar, for example under a theme without one, there is nothing
            // to update.
            return;
        }
        // A destination without a label keeps the title that was shown before.
        if (destination.getLabel() != null) {
            actionBar.setTitle(destination.getLabel());
        }
        // The int id is boxed so contains compares by value. For example, with
        // topLevelDestinations {home, stores}, going to stores hides Up and going to any other id
        // shows it.
        actionBar.setDisplayHomeAsUpEnabled(!config.topLevelDestinations.contains(destination.getId()));
    }
}
