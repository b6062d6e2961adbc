/*
 * Starts MainActivity with requests pointed at local port 1 and finds the Home fragment as the
 * primary navigation fragment inside the nav host. It then checks the deals ListView: row content,
 * price rules, search with its store fallbacks, and taps that open DealInformationActivity. search
 * types into the options menu's SearchView and waits until the list shows the expected number of
 * rows, since a Filter publishes its result after filtering off the main thread. tap clicks a
 * position and returns the started intent's extras in DealScreenTest.KEYS order, each followed by
 * '|'.
 */
package com.lorvatix.BlackFriday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvatix.BlackFriday.ui.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.deal.DealsAdapter;
import models.Deal;
import requests.ServerRequest;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    MainActivity activity;
    HomeFragment home;
    ListView list;

    @Before
    public void start() {
        ServerRequest.serverUrl = "http://127.0.0.1:1";
        TestHost.prepareDevice();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        list = activity.findViewById(R.id.listDeals);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void listsAssetDeals() {
        assertEquals(3, list.getCount());
        View tv = list.getAdapter().getView(0, null, list);
        assertEquals("Walmart", text(tv, R.id.dealSeller));
        assertEquals("Nov 27, 2026", text(tv, R.id.dealAddedDated));
        assertEquals("55-inch 4K Smart TV", text(tv, R.id.dealTitle));
        assertEquals(View.GONE, shown(tv, R.id.dealCoupon));
        assertEquals("$248.00", text(tv, R.id.dealPrice));
        assertEquals("$399.99", text(tv, R.id.dealActualPrice));
        TextView actual = tv.findViewById(R.id.dealActualPrice);
        assertTrue((actual.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.VISIBLE, shown(list.getAdapter().getView(1, null, list), R.id.dealCoupon));
        View general = list.getAdapter().getView(2, null, list);
        assertEquals(View.GONE, shown(general, R.id.dealPrice));
        assertEquals(View.GONE, shown(general, R.id.dealActualPrice));
    }

    @Test
    public void priceRules() {
        // Both "0.00" and "0" count as a zero price whichever field holds which, so both rows show
        // FREE with the actual price hidden. A date that fails to parse, "tomorrow", is shown as
        // given.
        Deal free = deal("0.00", "0", "2026-11-27 08:30:00"), zero = deal("0", "0.00", "tomorrow");
        DealsAdapter adapter = new DealsAdapter(activity, new ArrayList<>(Arrays.asList(free, zero)));
        View row = adapter.getView(0, null, list);
        assertEquals("FREE", text(row, R.id.dealPrice));
        assertEquals(View.GONE, shown(row, R.id.dealActualPrice));
        row = adapter.getView(1, null, list);
        assertEquals("FREE", text(row, R.id.dealPrice));
        assertEquals(View.GONE, shown(row, R.id.dealActualPrice));
        assertEquals("tomorrow", text(row, R.id.dealAddedDated));
    }

    /**
     * Only the fields a row needs for price, coupon and date are set; title and seller are not
     * set.
     */
    static Deal deal(String price, String actual, String date) {
        Deal d = new Deal();
        d.addedDate = date;
        d.coupon = "";
        d.price = price;
        d.actualPrice = actual;
        d.isGeneral = "0";
        return d;
    }

    SearchView search(String query, int rows) {
        SearchView view = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.search_view).getActionView();
        // Passing false sets the text without submitting it.
        view.setQuery(query, false);
        TestHost.idleUntil(() -> list.getCount() == rows);
        return view;
    }

    String tap(int position) {
        // A null view is passed, with the position used as both position and id.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealInformationActivity.class.getName(), intent.getComponent().getClassName());
        StringBuilder values = new StringBuilder();
        for (String key : DealScreenTest.KEYS) {
            // A missing extra is appended as "null".
            values.append(intent.getStringExtra(key)).append('|');
        }
        return values.toString();
    }

    @Test
    public void tapOpensDealScreen() {
        // Position 1 is the earbuds deal, and the string pins every extra in KEYS order.
        assertEquals("102|https://shop.example/black-friday/images/102.png|Amazon|2026-11-26 19:05:00|Wireless Earbuds|"
                + "<p>Use the coupon at checkout.</p>|EARBUDS20|39.99|79.99|https://www.amazon.com/dp/102|0|", tap(1));
    }

    @Test
    public void tapRules() {
        search("best", 1);
        assertTrue(tap(0).startsWith("103|"));
        // Clearing the visible deal's url makes the click throw IllegalArgumentException naming
        // dealURL, and nothing is started.
        home.dealsAdapter.visibleDeals.get(0).url = null;
        try {
            list.performItemClick(null, 0, 0);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("\"dealURL\""));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchFiltersAndOffersStores() {
        // An upper-case query still finds the one earbuds deal.
        SearchView view = search("EARBUDS", 1);
        assertEquals("Amazon", home.dealsAdapter.visibleDeals.get(0).seller);
        View box = activity.findViewById(R.id.noResultMessageViewContainer);
        // A query with no match shows the no-result box, whose buttons search the stores with the
        // same query.
        search("tv stand & mount", 0);
        assertEquals(View.VISIBLE, box.getVisibility());
        activity.findViewById(R.id.searchWalmartButton).performClick();
        String walmart = shadowOf(activity).getNextStartedActivity().getDataString();
        // The Walmart search address sits percent-encoded inside the opened URL, with the query's
        // spaces as %20 and & as %26.
        assertTrue(walmart, walmart.contains("walmart.com%2Fsearch%3Fq%3Dtv%20stand%20%26%20mount%26sort"));
        activity.findViewById(R.id.searchAmazonButton).performClick();
        Intent amazon = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, amazon.getAction());
        // The Amazon URL carries the query itself as k, encoded the same way.
        assertTrue(amazon.getDataString().startsWith("https://www.amazon.com/s?k=tv%20stand%20%26%20mount&"));
        // An empty query brings back all three rows and hides the box.
        search("", 3);
        assertEquals(View.GONE, box.getVisibility());
        view.setIconified(false);
        assertTrue(view.hasFocus());
        // A touch on the list takes focus away from the expanded SearchView.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(view.hasFocus());
    }
}
