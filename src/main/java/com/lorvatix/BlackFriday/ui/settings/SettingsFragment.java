package com.lorvatix.BlackFriday.ui.settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.google.android.gms.ads.AdView;
import com.lorvatix.BlackFriday.MainActivity;
import com.lorvatix.BlackFriday.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

/**
 * Settings screen built from R.xml.settings, with share, rate, version and social entries. It also
 * hides the ad banner.
 */
public class SettingsFragment extends PreferenceFragmentCompat
{
    /**
     * Entry point to start this fragment class
     * @param savedInstanceState
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // back button on the action bar
        if (getActivity() != null)
        {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null)
            {
                actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME); // display options of the action bar
                actionBar.setDisplayHomeAsUpEnabled(true); // showing arrow button on the left

                ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.black));
                actionBar.setBackgroundDrawable(colorDrawable);
            }
        }

        // getting and assigning screen components of the settings.xml resource.
        Preference shareBtn = findPreference("settings_share"); // share button
        // Each lookup is null-checked, so a key missing from the XML only leaves that entry
        // without a handler.
        if (shareBtn != null)
        {
            shareBtn.setOnPreferenceClickListener(new ShareAppClickListener(this));
        }

        Preference rateBtn = findPreference("settings_rate"); // rate button
        if (rateBtn != null)
        {
            rateBtn.setOnPreferenceClickListener(new RateAppClickListener(this));
        }

        Preference appVersion = findPreference("settings_app_version"); // app version
        if (appVersion != null)
        {
            // The version text is a fixed literal, not read from the package, so it changes only
            // when this line is edited.
            appVersion.setSummary("1.1.1");
        }

        Preference facebookBtn = findPreference("settings_facebook"); // facebook button
        if (facebookBtn != null)
        {
            facebookBtn.setOnPreferenceClickListener(new FacebookClickListener(this));
        }

        Preference twitterBtn = findPreference("settings_twitter"); // twitter button
        if (twitterBtn != null)
        {
            twitterBtn.setOnPreferenceClickListener(new TwitterClickListener(this));
        }

        // hiding the ad banner
        if (getActivity() != null)
        {
            if (getActivity() instanceof MainActivity)
            {
                if (((MainActivity) getActivity()).rootLayout != null)
                {
                    MainActivity activity = ((MainActivity) this.getActivity());
                    View adLayout = activity.rootLayout;

                    AdView adView = adLayout.findViewById(R.id.adBannerView);

                    if (adView != null)
                    {
                        adView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Inflates the layout of settings.xml and shows the screen with the given key.
     * @param rootKey
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // The preference manager must already be set, so this may only run after super.onCreate;
        // otherwise it throws.
        PreferenceManager preferenceManager = this.getPreferenceManager();
        if (preferenceManager == null)
        {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        Context prefContext = this.requireContext();
        // The root element of settings.xml must be a PreferenceScreen, or inflating it throws.
        PreferenceScreen root = preferenceManager.inflateFromResource(prefContext, R.xml.settings, null);

        // A null rootKey shows the whole screen. A non-null key must name a nested
        // PreferenceScreen, or IllegalArgumentException is thrown.
        if (rootKey != null)
        {
            Preference preference = root.findPreference(rootKey);
            if (!(preference instanceof PreferenceScreen))
            {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }

            root = (PreferenceScreen) preference;
        }

        setPreferenceScreen(root);
    }
}
