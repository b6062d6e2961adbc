/*
 * Builds a plain-text send intent carrying a fixed message with the app's store link, and starts
 * it from the settings fragment when its preference is clicked.
 */
package com.lorvatix.BlackFriday.ui.settings;

import android.content.Intent;

import androidx.preference.Preference;

/**
 * Settings' share entry: shares the app's store link.
 */
public final class ShareAppClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public ShareAppClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, "Find the best Black Friday deals: "
                + "https://play.google.com/store/apps/details?id=com.lorvatix.BlackFriday");
        // createChooser makes the system show its app picker with the given title each time,
        // instead of using a remembered default app.
        fragment.startActivity(Intent.createChooser(share, "Share app"));
        return true;
    }
}
