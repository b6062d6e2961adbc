/*
 * Builds two deals as JSON rows on an AppServer, each with its own image and shop links. It then
 * waits until the Home ListView's adapter holds that many rows before reading titles and drawing
 * the window. The server is stopped in finally, even when starting the activity or the wait fails.
 */
package com.lorvatix.BlackFriday;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import appserver.AppServer;
import requests.ServerRequest;

/**
 * Starts the app as its host would: the stand-in server with a few deals, the server setting
 * pointed at it, then MainActivity. Prints the titles the Home list shows and saves the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppServer server = new AppServer("1.1.1", "1.0.0");
        // Columns are deal_id, seller, title, price and actual_price.
        String[][] deals = {{"201", "Target", "Robot Vacuum", "129.99", "249.99"},
                {"202", "Amazon", "Smart Speaker", "0", "49.99"}};
        for (String[] deal : deals) {
            server.deals.put(new JSONObject().put("deal_id", deal[0]).put("seller", deal[1])
                    .put("title", deal[2]).put("price", deal[3]).put("actual_price", deal[4])
                    .put("added_date", "2026-11-27 06:00:00").put("coupon", "").put("is_general", "0")
                    .put("image_url", server.url() + "/images/" + deal[0] + ".png")
                    .put("description", "<p>" + deal[2] + "</p>").put("url", "https://shop.example/" + deal[0]));
        }
        // Requests go to this server from here on, so the setting must be made before the activity
        // starts.
        ServerRequest.serverUrl = server.url();
        TestHost.prepareDevice();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.listDeals);
            // The adapter fills after setup returns, so the test waits until its count matches the
            // number of deals.
            TestHost.idleUntil(() -> list.getAdapter().getCount() == deals.length);
            // Only rows the ListView has laid out as children are printed.
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.dealTitle);
                System.out.println("Home list: " + title.getText());
            }
            View decor = activity.getWindow().getDecorView();
            // NATIVE graphics mode makes this drawing produce real pixels, sized to the decor
            // view.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to target/app-start.png");
        } finally {
            server.stop();
        }
    }
}
