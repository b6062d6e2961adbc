package com.lorvatix.BlackFriday;

import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import requests.ServerRequest;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        ServerRequest.serverUrl = "http://127.0.0.1:1";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.listDeals);
        assertNotNull(list);
        System.out.println("COUNT " + list.getAdapter().getCount());
    }
}
