/*
 * Passes a click on its preference to MainActivity.openPlayStore through the activity hosting the
 * settings fragment.
 */
package com.lorvatix.BlackFriday.ui.settings;

import androidx.preference.Preference;

import com.lorvatix.BlackFriday.MainActivity;

/**
 * Settings' rate entry: opens the app's store page.
 */
public final class RateAppClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public RateAppClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * requireActivity throws IllegalStateException when the fragment has no activity, and the cast
     * throws ClassCastException unless the host is a MainActivity.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((MainActivity) fragment.requireActivity()).openPlayStore();
        // true marks the click as handled.
        return true;
    }
}
