/*
 * Launches MainActivity with the server address set where requests fail, so lists keep their asset
 * data, then clicks bottom-navigation tabs and inspects the screen the nav host shows. It checks
 * the ad scans web view's URL, refresh and restore after recreate, the store list's link intents,
 * each settings entry's intent, the error text when a layout lacks a view, and per tab the action
 * bar, logo and ad banner. Every test starts from start(), which prepares the device before
 * building the activity.
 */
package com.lorvatix.BlackFriday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorvatix.BlackFriday.ui.adscans.AdScansFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import requests.ServerRequest;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    static final String PAGE = "/black-friday/app/app_data/black_friday_ads.php?platform=android";
    /**
     * The full address the ad scans page is expected to load.
     */
    static final String ADS = "https://shop.example" + PAGE;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // Set before building the activity so its fetches fail and the stores tab shows its 3
        // asset entries.
        ServerRequest.serverUrl = "http://127.0.0.1:1";
        TestHost.prepareDevice();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the navigation item, idles so navigation commits, then returns the nav host's primary
     * navigation fragment, the screen now shown.
     */
    Fragment tab(int id) {
        activity.findViewById(id).performClick();
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void adScansLoadsRefreshesAndKeepsState() {
        AdScansFragment ads = (AdScansFragment) tab(R.id.navigation_ad_scans);
        assertEquals(ADS, shadowOf(ads.webView).getLastLoadedUrl());
        // The refresh item must reload the page rather than load it anew, hence one reload call.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        assertEquals(1, shadowOf(ads.webView).getReloadInvocations());
        // Adds a page-2 entry to the view's history so the state saved on recreate carries it.
        shadowOf(ads.webView).pushEntryToHistory(ADS + "&page=2");

        controller.recreate();
        activity = controller.get();
        idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        AdScansFragment rebuilt = (AdScansFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        WebView web = rebuilt.webView;
        // The rebuilt view restores page 2 instead of loading the start address.
        assertEquals(ADS + "&page=2", shadowOf(web).getLastLoadedUrl());
        // Blanking the page and tapping the already-selected tab must load the start address
        // again.
        web.loadUrl("about:blank");
        tab(R.id.navigation_ad_scans);
        assertEquals(ADS, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void storesListsAndOpensLinks() {
        tab(R.id.navigation_stores);
        ListView list = activity.findViewById(R.id.listStores);
        assertEquals(3, list.getCount());
        assertEquals("Target", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // Position 1 is the second asset store; the click opens its address with ACTION_VIEW.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.bestbuy.com/", intent.getDataString());
    }

    String clicked(PreferenceFragmentCompat settings, String key) {
        settings.findPreference(key).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Action and data joined as one string, so each settings entry is checked in one
        // assertion.
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void settingsEntriesDoTheirJobs() {
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) tab(R.id.navigation_settings);
        assertEquals("1.1.1", settings.findPreference("settings_app_version").getSummary());
        settings.findPreference("settings_share").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The send intent is wrapped in a chooser; EXTRA_INTENT holds it.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.lorvatix.BlackFriday"));
        String view = Intent.ACTION_VIEW + " ";
        assertEquals(view + "market://details?id=com.lorvatix.BlackFriday", clicked(settings, "settings_rate"));
        assertEquals(view + "https://www.facebook.com/lorvatix", clicked(settings, "settings_facebook"));
        assertEquals(view + "https://twitter.com/lorvatix", clicked(settings, "settings_twitter"));
    }

    /** An inflater whose layouts come out empty, to check the screens' missing-view errors. */
    static void assertMissing(Fragment fragment, String id) {
        // Returns itself from cloneInContext and an empty FrameLayout from every inflate, so view
        // binding finds no child and throws a NullPointerException naming the missing id.
        LayoutInflater empty = new LayoutInflater(fragment.requireContext()) {
            public LayoutInflater cloneInContext(Context context) {
                return this;
            }

            public View inflate(int resource, ViewGroup root, boolean attach) {
                return new FrameLayout(getContext());
            }
        };
        try {
            fragment.onCreateView(empty, null, null);
            // Reached only if onCreateView did not throw.
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.lorvatix.BlackFriday:id/" + id, e.getMessage());
        }
    }

    @Test
    public void missingViewsAreNamed() {
        assertMissing(tab(R.id.navigation_home), "listDeals");
        assertMissing(tab(R.id.navigation_ad_scans), "adScansWebView");
        assertMissing(tab(R.id.navigation_stores), "listStores");
    }

    @Test
    public void bottomBarAndActionBar() {
        BottomNavigationView bar = activity.findViewById(R.id.nav_view);
        ActionBar actionBar = activity.getSupportActionBar();
        Toolbar toolbar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        View ad = activity.findViewById(R.id.adBannerView);
        assertEquals(View.INVISIBLE, ad.getVisibility());
        String[] titles = {"Stores", "Settings", "Ad Scans"};
        int[] tabs = {R.id.navigation_stores, R.id.navigation_settings, R.id.navigation_ad_scans};
        for (int i = 0; i < tabs.length; i++) {
            // Each pass starts on home, with home logo shown and no up arrow.
            assertEquals(R.id.navigation_home, bar.getSelectedItemId());
            assertNotEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_HOME);
            assertNotNull(toolbar.getLogo());
            assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            // Only ad scans, index 2, shows the banner; 0 + 4 - shown flips it, VISIBLE 0 to
            // INVISIBLE 4 and back.
            int shown = i == 2 ? View.VISIBLE : View.INVISIBLE;
            ad.setVisibility(View.VISIBLE + View.INVISIBLE - shown); // the other state, so the tab must set it
            tab(tabs[i]);
            assertEquals(tabs[i], bar.getSelectedItemId());
            assertEquals(titles[i], actionBar.getTitle().toString());
            assertNotEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
            assertNull(toolbar.getLogo());
            assertEquals(shown, ad.getVisibility());
            // Navigating up returns to home, which the next pass checks.
            assertTrue(activity.onSupportNavigateUp());
            idle();
        }
        // After leaving ad scans the banner is hidden again.
        assertEquals(View.INVISIBLE, ad.getVisibility());
    }
}
