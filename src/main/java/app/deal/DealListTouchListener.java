package app.deal;

import android.view.MotionEvent;
import android.view.View;

import com.lorvatix.BlackFriday.ui.home.HomeFragment;

/**
 * Touching the deal list takes the focus off the search view; the touch itself goes on to the list.
 */
public final class DealListTouchListener implements View.OnTouchListener {
    public final HomeFragment fragment;

    public DealListTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (fragment.searchView != null) {
            fragment.searchView.clearFocus();
        }
        return false;
    }
}
