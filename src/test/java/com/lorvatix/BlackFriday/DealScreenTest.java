/*
 * Opens DealInformationActivity from an intent carrying one deal's extras and checks what it shows
 * and what it starts. open fills KEYS in order from a fixed earbuds deal with the given coupon,
 * prices and general flag, then idles the main looper so posted work has run. text reads a
 * TextView, and opened clicks a view and returns the data of the activity that click started.
 */
package com.lorvatix.BlackFriday;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import dealactions.DealJsInterface;
import requests.ServerRequest;

@RunWith(RobolectricTestRunner.class)
public class DealScreenTest {
    static final String URL = "https://www.amazon.com/dp/102";
    static final String[] KEYS = {"dealID", "dealImageURL", "dealSeller", "dealAddedDate", "dealTitle", "dealDescription",
            "dealCoupon", "dealPrice", "dealPriceActual", "dealURL", "dealIsGeneral"};

    static DealInformationActivity open(String coupon, String price, String actual, String general) {
        ServerRequest.serverUrl = "http://127.0.0.1:1";
        TestHost.prepareDevice();
        String[] values = {"102", "http://127.0.0.1:1/102.png", "Amazon", "2026-11-26 19:05:00", "Wireless Earbuds",
                "<p>Use the coupon.</p>", coupon, price, actual, URL, general};
        Intent intent = new Intent(Intent.ACTION_VIEW);
        for (int i = 0; i < KEYS.length; i++) {
            intent.putExtra(KEYS[i], values[i]);
        }
        DealInformationActivity activity = Robolectric.buildActivity(DealInformationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(DealInformationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String opened(DealInformationActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    @Test
    public void showsDealAndActions() {
        DealInformationActivity a = open("EARBUDS20", "39.99", "79.99", "0");
        ImageView image = a.findViewById(R.id.fragmentDealImage);
        assertEquals(R.mipmap.deal_placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("Amazon", text(a, R.id.fragmentDealSeller));
        // The added date is shown in MMM d, yyyy form, so 2026-11-26 19:05:00 becomes Nov 26,
        // 2026.
        assertEquals("Nov 26, 2026", text(a, R.id.fragmentDealAddedDate));
        assertEquals("Wireless Earbuds", text(a, R.id.fragmentDealTitle));
        assertEquals("EARBUDS20", text(a, R.id.fragmentDealCoupon));
        // Prices get a $ prefix, and the actual price is struck through.
        assertEquals("$39.99", text(a, R.id.fragmentDealPrice));
        assertEquals("$79.99", text(a, R.id.fragmentDealActualPrice));
        TextView actual = a.findViewById(R.id.fragmentDealActualPrice);
        assertNotEquals(0, actual.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.VISIBLE, a.findViewById(R.id.adBannerView).getVisibility());

        WebView web = a.findViewById(R.id.fragmentDealDescriptionWebView);
        ShadowWebView shadowWeb = shadowOf(web);
        // The description HTML is loaded wrapped in a div.
        assertTrue(shadowWeb.getLastLoadDataWithBaseURL().data.contains("<div><p>Use the coupon.</p></div>"));
        // Finishing the page makes the installed client load the height script; its resize call is
        // then made by hand on the registered interface.
        shadowWeb.getWebViewClient().onPageFinished(web, "about:blank");
        assertEquals("javascript:AndroidGetHeightFunction.resize(document.body.scrollHeight)", shadowWeb.getLastLoadedUrl());
        ((DealJsInterface) shadowWeb.getJavascriptInterface("AndroidGetHeightFunction")).resize(120f);
        shadowOf(Looper.getMainLooper()).idle();
        // The reported 120 is scaled by display density into the WebView's layout height, e.g. 240
        // at density 2.
        assertEquals((int) (120 * a.getResources().getDisplayMetrics().density), web.getLayoutParams().height);

        // Both views open the same jump address carrying deal_id, the encoded deal URL,
        // request_from and app_version; only the end of the address is compared.
        String jump = "shop.example/black-friday/app/actions/jump.php?deal_id=102&deal_url=" + Uri.encode(URL)
                + "&request_from=android_app&app_version=1.1.1";
        assertTrue(opened(a, R.id.fragmentOpenDealURLButton).endsWith(jump));
        assertTrue(opened(a, R.id.couponLayout).endsWith(jump));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the coupon also copies the code to the clipboard.
        assertEquals("EARBUDS20", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A down then an up at the same point counts as a tap on the image and opens the jump
        // address too.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().endsWith(jump));

        a.findViewById(R.id.fragmentDealShareButton).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is passed as the assertion message, so a failure shows it.
        assertTrue(shared, shared.contains("Wireless Earbuds") && shared.contains("$39.99"));
    }

    @Test
    public void priceAndCouponRules() {
        // A general deal hides both prices and the coupon row.
        DealInformationActivity general = open("", "0.00", "0.00", "1");
        assertEquals(View.GONE, general.findViewById(R.id.fragmentDealPrice).getVisibility());
        assertEquals(View.GONE, general.findViewById(R.id.fragmentDealActualPrice).getVisibility());
        assertEquals(View.GONE, general.findViewById(R.id.couponLayout).getVisibility());
        // A price of "0" with an empty coupon shows FREE and hides the actual price, and the deal
        // fragment has no couponLayout at all.
        DealInformationActivity free = open("", "0", "0", "0");
        assertEquals("FREE", text(free, R.id.fragmentDealPrice));
        assertEquals(View.GONE, free.findViewById(R.id.fragmentDealActualPrice).getVisibility());
        TabsTest.assertMissing(free.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_deal_information), "couponLayout");
    }
}
