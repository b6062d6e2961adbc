package viewmodels;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

/**
 * Keeps the ad scans WebView's state while its view is rebuilt; empty until it is first saved.
 */
public final class AdScansViewModel extends ViewModel {
    public final Bundle savedState = new Bundle();
}
