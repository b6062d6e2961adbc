/*
 * Passes each touch on the deal image to the fragment's gestureDetector, and reports the touch as
 * consumed only when the detector handled it.
 */
package dealactions;

import android.view.MotionEvent;
import android.view.View;

import com.lorvatix.BlackFriday.ui.deal.DealInformationFragment;

/**
 * Hands the deal image's touches to the fragment's GestureDetector.
 */
public final class DealImageTouchListener implements View.OnTouchListener {
    public final DealInformationFragment fragment;

    public DealImageTouchListener(DealInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // While gestureDetector is null, this returns false and the touch goes on to the view's
        // default handling.
        return fragment.gestureDetector != null && fragment.gestureDetector.onTouchEvent(event);
    }
}
