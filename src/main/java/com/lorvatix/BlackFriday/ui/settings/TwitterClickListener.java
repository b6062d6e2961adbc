/*
 * Turns a click on its preference into a view intent for a fixed Twitter page, started from the
 * settings fragment so the system picks the app that shows it.
 */
package com.lorvatix.BlackFriday.ui.settings;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

/**
 * Settings' Twitter entry: opens the app's Twitter page in the browser.
 */
public final class TwitterClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public TwitterClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/lorvatix")));
        // Returning true tells the preference the click is handled.
        return true;
    }
}
