package i6;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import com.lorvatix.BlackFriday.ui.settings.SettingsFragment;

/**
 * Settings' Twitter entry: opens the app's Twitter page in the browser.
 */
public final class d_2 implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public d_2(int kind, SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/lorvatix")));
        return true;
    }
}
