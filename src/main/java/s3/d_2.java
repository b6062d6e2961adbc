package s3;

import androidx.preference.Preference;

import com.lorvatix.BlackFriday.MainActivity;
import com.lorvatix.BlackFriday.ui.settings.SettingsFragment;

/**
 * Settings' rate entry: opens the app's store page.
 */
public final class d_2 implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public d_2(int kind, SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        ((MainActivity) fragment.requireActivity()).openPlayStore();
        return true;
    }
}
