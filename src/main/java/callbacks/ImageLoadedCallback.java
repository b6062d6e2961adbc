package callbacks;

import android.util.Log;

import com.squareup.picasso.Callback;

/**
 * Logs how loading the deal's image went; on failure the placeholder stays.
 */
public final class ImageLoadedCallback implements Callback {
    @Override
    public final void onSuccess() {
        Log.d("ImageLoadedCallback", "Deal image loaded");
    }

    @Override
    public final void onError(Exception e) {
        Log.e("ImageLoadedCallback", "Deal image not loaded", e);
    }
}
