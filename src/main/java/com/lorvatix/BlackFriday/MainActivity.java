/*
 * Main screen. On create it counts launches in activity preferences and checks that its layout has
 * the required views before installing it. It wires the bottom bar to a NavController with
 * listeners for the toolbar, bar visibility and the ad-scans destination, then sends a launch
 * report on a background thread through ServerRequest. checkForUpdate reads a JSON config and,
 * when a newer version is flagged, posts UpdateRunnable to the UI thread; showUpdateDialog builds
 * the update prompt. openPlayStore opens the app's store listing, and showAlertDialog shows a
 * two-button prompt and counts each display that succeeds. Both counters share the
 * SharedPreferences held in prefs.
 */
package com.lorvatix.BlackFriday;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import androidx.navigation.NavController;

import bindings.ViewLookup;

import com.google.android.material.navigation.NavigationBarView;

import requests.ServerRequest;

import navui.AppBarConfig;
import navui.NavVisibilityListener;
import navui.ToolbarNavListener;

import navitems.NavItemSelectedListener;

import dialogs.DismissListener;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashSet;

import app.ui.main.AdScansNavListener;
import app.ui.main.ButtonColorListener;
import app.ui.main.DialogButtonColorizer;
import app.ui.main.DismissDialogClickListener;
import app.ui.main.RateDialogClickListener;
import mainactions.UpdateNowClickListener;

import tasks.UpdateRunnable;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Used as the preferences mode, as the default for both counters, and as the value passed to
     * the dismiss listener and the button colorizer.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * Builds an update prompt that can't be cancelled. A flags value of 2 drops the Later button,
     * leaving Update Now as the only button. The same flags value goes to ButtonColorListener when
     * the dialog is shown.
     */
    public static void showUpdateDialog(MainActivity mainActivity, int flags) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
        builder.setMessage("A newer version of this app is available. Please update now.");
        builder.setTitle("Update Available");
        builder.setCancelable(false);
        builder.setPositiveButton("Update Now", new UpdateNowClickListener(mainActivity));

        if (flags != 2) {
            builder.setNegativeButton("Later", new DismissListener());
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new ButtonColorListener(mainActivity, flags, alertDialog));
        alertDialog.show();
    }

    /**
     * Returns without action unless check_for_updates is true and latest_app_version sorts after
     * the built-in "1.1.1" under String.compareTo: "1.2.0" passes and "1.1.1" does not. A missing
     * key or a wrong type throws JSONException, which is caught and printed, so a config that
     * can't be read never posts anything.
     */
    public static void checkForUpdate(MainActivity mainActivity, JSONObject jsonObject) {
        try {
            if (!jsonObject.getBoolean("check_for_updates") ||
                    jsonObject.getString("latest_app_version").compareTo("1.1.1") <= 0) {
                return;
            }

            jsonObject.getString("app_url");
            boolean shouldForceUpdate = jsonObject.getBoolean("should_force_update");

            // runOnUiThread runs UpdateRunnable on the main thread, which Android requires for UI
            // work. The force-update flag is passed along with it.
            mainActivity.runOnUiThread(new UpdateRunnable(mainActivity, shouldForceUpdate));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity-private preferences from getPreferences, holding number_of_launches and
     * count_review_requested.
     */
    public SharedPreferences prefs;
    /**
     * Set only after all required views are found. AdScansFragment reads it to attach a banner.
     */
    public ConstraintLayout rootLayout;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        FirebaseAnalytics.getInstance(this);
        prefs = getPreferences(DEFAULT_MODE);

        // The launch counter is incremented first, so the first launch reads the default 0 and
        // stores 1. apply writes to disk later but updates the in-memory value at once, so the
        // read further down sees the new count.
        int launchCount = prefs.getInt("number_of_launches", DEFAULT_MODE);
        prefs.edit().putInt("number_of_launches", launchCount + 1).apply();

        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);

        // Every required child view must be present in the inflated layout
        NavigationBarView navBar = null;
        int missingId = 0;
        // The checks run in the order ad banner, nav host, nav bar; the first absent view is
        // reported and the rest are skipped. navBar is assigned only on the last branch, so it is
        // non-null whenever missingId stays 0.
        if (ViewLookup.findChild(view, R.id.adBannerView) == null) {
            missingId = R.id.adBannerView;
        } else if (ViewLookup.findChild(view, R.id.nav_host_fragment_activity_main) == null) {
            missingId = R.id.nav_host_fragment_activity_main;
        } else {
            navBar = (BottomNavigationView) ViewLookup.findChild(view, R.id.nav_view);
            if (navBar == null) {
                missingId = R.id.nav_view;
            }
        }
        if (missingId != 0) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        rootLayout = (ConstraintLayout) view;
        setContentView(rootLayout);

        // The four top-level destinations, handed to AppBarConfig as a set.
        int[] navItems = {R.id.navigation_home, R.id.navigation_ad_scans,
                R.id.navigation_stores, R.id.navigation_settings};

        HashSet<Integer> navItemsSet = new HashSet<>();
        for (int item : navItems) {
            navItemsSet.add(item);
        }

        AppBarConfig appBarConfig = new AppBarConfig(navItemsSet);

        // The nav host is looked up by the container id verified above. The cast requires that
        // container to hold a NavHostFragment.
        NavController navController = ((NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();

        navController.addOnDestinationChangedListener(new ToolbarNavListener(this, appBarConfig));

        // Taps on bottom-bar items are forwarded to the NavController through
        // NavItemSelectedListener.
        navBar.setOnItemSelectedListener(new NavItemSelectedListener(navController));

        // The NavController keeps the visibility listener for its lifetime. The weak reference
        // lets that listener reach the bar without keeping the view alive on its own.
        WeakReference<NavigationBarView> navBarReference = new WeakReference<>(navBar);

        NavVisibilityListener navVisibilityListener = new NavVisibilityListener(navBarReference, navController);
        navController.addOnDestinationChangedListener(navVisibilityListener);

        String deviceId;
        // Uses an empty device id when no ContentResolver is available; otherwise it reads
        // ANDROID_ID from Settings.Secure.
        if (getApplicationContext().getContentResolver() == null) {
            deviceId = "";
        } else {
            ContentResolver contentResolver = getApplicationContext().getContentResolver();
            deviceId = Settings.Secure.getString(contentResolver, "android_id");
        }

        String phoneSystem = Build.VERSION.RELEASE;
        String appVersion = "1.1.1";
        // Read again after the increment, so it matches the value stored above.
        int launches = prefs.getInt("number_of_launches", DEFAULT_MODE);

        // A one-element array shared with ServerRequest. Arrays are passed by reference, so
        // anything the request stores in slot 0 is visible through this variable.
        String[] responseBody = {""};

        // Each value is URL-encoded as UTF-8 and joined into a form-style query such as
        // device_id=<id>&app_version=1.1.1&number_of_launches=3&system_name=android&system_version=<release>.
        // Encoding declares a checked exception. If anything here throws, the error is printed and
        // no request is started.
        try {
            String params = "device_id=" + URLEncoder.encode(deviceId, "utf-8");
            params += "&app_version=" + URLEncoder.encode(appVersion, "utf-8");
            params += "&number_of_launches=" + URLEncoder.encode(String.valueOf(launches), "utf-8");
            StringBuilder sb = new StringBuilder();
            sb.append(params);
            sb.append("&system_name=android&system_version=");
            sb.append(URLEncoder.encode(phoneSystem, "utf-8"));
            String allParams = sb.toString();

            // The request runs on its own thread, which keeps network access off the main thread.
            Thread thread = new Thread(new ServerRequest(this, allParams, responseBody));
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Added after the try block, so this listener is registered even when building the request
        // failed.
        navController.addOnDestinationChangedListener(new AdScansNavListener(this));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }

    /**
     * Opens the store listing through the market: scheme. If no installed app handles it, the
     * ActivityNotFoundException leads to the web listing instead.
     */
    public final void openPlayStore() {
        String packageString = "market://details?id=com.lorvatix.BlackFriday";

        Uri playStoreUri = Uri.parse(packageString);

        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, playStoreUri);


        // NO_HISTORY keeps the store screen out of history, while NEW_DOCUMENT together with
        // MULTIPLE_TASK opens it as a separate task.
        playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            startActivity(playStoreIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lorvatix.BlackFriday")));
        }
    }

    /**
     * Builds a two-button dialog that can't be cancelled. The positive button goes to
     * RateDialogClickListener with the given identifier, and the negative button to
     * DismissDialogClickListener.
     */
    public final void showAlertDialog(String title, String message,
                                      String positiveBtn, String negativeBtn, int identifier) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setPositiveButton(positiveBtn, new RateDialogClickListener(this, identifier));
        builder.setNegativeButton(negativeBtn, new DismissDialogClickListener(DEFAULT_MODE));

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogButtonColorizer(this, alertDialog, DEFAULT_MODE));

        // show throws BadTokenException when the activity's window is no longer valid.
        // count_review_requested is incremented only after show returns, so a failed display is
        // not counted.
        try {
            alertDialog.show();

            prefs = getPreferences(DEFAULT_MODE);
            int count = prefs.getInt("count_review_requested", DEFAULT_MODE);
            ++count;
            prefs.edit().putInt("count_review_requested", count)
                    .apply();
        } catch (WindowManager.BadTokenException badTokenException) {
            badTokenException.printStackTrace();
        }
    }
}
