package com.lorvatix.BlackFriday.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.wa1;
import com.lorvatix.BlackFriday.MainActivity;
import com.lorvatix.BlackFriday.R;

import e.o_2;
import e.x0_2;

import j1.a0_2;
import j1.s;
import j1.w_2;

import n2.g_2;

import s3.d_2;

/**
 * Settings screen built from R.xml.settings, with share, rate, version and social entries. It also
 * hides the ad banner.
 */
public class SettingsFragment extends s
{
    /**
     * Entry point to start this fragment class
     * @param savedInstanceState
     */
    @Override
    public final void y(Bundle savedInstanceState)
    {
        super.y(savedInstanceState);

        // back button on the action bar
        if (j() != null)
        {
            o_2 activity = (o_2) j();
            x0_2 actionBar = activity.o();

            if (actionBar != null)
            {
                actionBar.U(0, 2); // display options of the action bar
                actionBar.V(true); // showing arrow button on the left

                ColorDrawable colorDrawable = new ColorDrawable(o().getColor(R.color.black));
                actionBar.W.setPrimaryBackground(colorDrawable);
            }
        }

        // getting and assigning screen components of the settings.xml resource.
        Preference shareBtn = Y("settings_share"); // share button
        // Each lookup is null-checked, so a key missing from the XML only leaves that entry
        // without a handler.
        if (shareBtn != null)
        {
            shareBtn.B = new g_2(22, this);
        }

        Preference rateBtn = Y("settings_rate"); // rate button
        if (rateBtn != null)
        {
            rateBtn.B = new d_2(17, this);
        }

        Preference appVersion = Y("settings_app_version"); // app version
        if (appVersion != null)
        {
            // The version text is a fixed literal, not read from the package, so it changes only
            // when this line is edited.
            appVersion.u("1.1.1");
        }

        Preference facebookBtn = Y("settings_facebook"); // facebook button
        if (facebookBtn != null)
        {
            facebookBtn.B = new e.w_2(19, this);
        }

        Preference twitterBtn = Y("settings_twitter"); // twitter button
        if (twitterBtn != null)
        {
            twitterBtn.B = new i6.d_2(23, this);
        }

        // hiding the ad banner
        if (j() != null)
        {
            if (j() instanceof MainActivity)
            {
                if (((MainActivity) j()).rootLayout != null)
                {
                    MainActivity activity = ((MainActivity) this.j());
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
    public final void Z(String rootKey)
    {
        // v0 must already be set, so this may only run after super.onCreate; otherwise it throws.
        a0_2 preferenceManager = this.v0;
        if (preferenceManager == null)
        {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        Context prefContext = this.R();
        preferenceManager.e = true;
        w_2 inflater = new w_2(prefContext, preferenceManager);
        XmlResourceParser parser = prefContext.getResources().getXml(R.xml.settings);
        PreferenceGroup onMerged;
        try
        {
            onMerged = inflater.c(parser);
        }
        finally
        {
            // The parser is closed whether or not inflation throws.
            parser.close();
        }

        // The root element of settings.xml must be a PreferenceScreen, or this cast throws.
        PreferenceScreen root = (PreferenceScreen) onMerged;
        root.j(preferenceManager);

        // committing pending preference edits
        SharedPreferences.Editor editor = preferenceManager.d;
        if (editor != null)
        {
            editor.apply();
        }

        preferenceManager.e = false;
        // A null rootKey shows the whole screen. A non-null key must name a nested
        // PreferenceScreen, or IllegalArgumentException is thrown.
        if (rootKey != null)
        {
            Preference preference = root.x(rootKey);
            if (!(preference instanceof PreferenceScreen))
            {
                throw new IllegalArgumentException(wa1.l("Preference object with key ", rootKey, " is not a PreferenceScreen"));
            }

            root = (PreferenceScreen) preference;
        }

        a0_2 preferenceManager1 = this.v0;

        boolean result = true;
        PreferenceScreen lastScreen = root;
        PreferenceGroup preferenceScreen = preferenceManager1.g;
        // result is true only when the screen actually changes. Setting the same screen again
        // skips everything below, and the old screen gets m() before it is replaced.
        if (lastScreen != preferenceScreen)
        {
            if (preferenceScreen != null)
            {
                preferenceScreen.m();
            }

            preferenceManager1.g = lastScreen;
            result = true;
        }
        else
        {
            result = false;
        }

        if (result && lastScreen != null)
        {
            this.x0 = true;
            if (this.y0)
            {
                // sends message 1 to the handler unless one is already queued
                Handler handler = A0;
                // The hasMessages check merges repeated calls into one queued message 1.
                if (!handler.hasMessages(1))
                {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }
    }
}
