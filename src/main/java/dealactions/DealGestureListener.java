/*
 * Gesture callbacks for the deal image. Each down event is claimed so the detector follows the
 * gesture, and a single tap reads the deal's id and url from the host activity's intent extras and
 * opens the deal through the fragment.
 */
package dealactions;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorvatix.BlackFriday.ui.deal.DealInformationFragment;

/**
 * A tap on the deal's image opens the deal.
 */
public final class DealGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final DealInformationFragment fragment;

    public DealGestureListener(DealInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // If this returned false, the detector would drop the rest of the gesture and
        // onSingleTapUp would never fire.
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        Bundle extras = fragment.requireActivity().getIntent().getExtras();
        if (extras == null) {
            // With no extras there is no deal to open, so the tap is left unhandled.
            return false;
        }
        fragment.openDealUrl(extras.getString("dealID"), extras.getString("dealURL"));
        return true;
    }
}
