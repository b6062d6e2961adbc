/*
 * Runs MainActivity and DealInformationActivity under Robolectric against a local AppServer whose
 * address is written into ServerRequest.serverUrl, then checks lists, cached files, dialogs and
 * started intents. The helpers build the server, launch after TestHost.prepareDevice, and poll the
 * main looper through TestHost.idleUntil, because the app's requests finish on other threads. Each
 * server a test starts registers its stop in stops, which stopServers runs after every test.
 * Dialog helpers search Robolectric's record of shown dialogs by title or message, so counts taken
 * across several launches within one test include earlier launches.
 */
package com.lorvatix.BlackFriday;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import appserver.AppServer;
import models.Deal;
import models.Store;
import requests.ServerRequest;

/**
 * The app's four server jobs (home and stores feeds, update check at start with the rate prompt after
 * a home fetch, deal report), each started as a user starts it; then their rules and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    static final String STORE_PAGE = "market://details?id=com.lorvatix.BlackFriday";
    final List<Runnable> stops = new ArrayList<>();
    /**
     * Private "MainActivity" preferences; tests seed number_of_launches here before a launch and
     * read count_review_requested afterwards.
     */
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", 0);

    @After
    public void stopServers() {
        stops.forEach(Runnable::run);
    }

    /** A stand-in server with one deal and one store, set as the app's server. */
    AppServer server(String latest, String minimum) throws Exception {
        AppServer s = new AppServer(latest, minimum);
        // Registered before the puts below, so the server is stopped even if building its data
        // throws.
        stops.add(s::stop);
        // Exactly one deal, so launchFetched can take a home count of 1 to mean the server's list
        // has arrived.
        s.deals.put(new JSONObject().put("deal_id", "201").put("title", "Robot Vacuum").put("seller", "Target")
                .put("price", "129.99").put("actual_price", "0").put("coupon", "").put("is_general", "0"));
        s.stores.put(new JSONObject().put("name", "Costco").put("url", "https://costco.example/"));
        // serverUrl is static, so every launch after this call talks to this server; calling
        // server() again in the same test repoints later launches to the new one.
        ServerRequest.serverUrl = s.url();
        return s;
    }

    static ActivityController<MainActivity> launch() {
        // The android id and Picasso provider must exist before the activity is built; setup()
        // then drives it through create, start and resume.
        TestHost.prepareDevice();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static ListView list(MainActivity a, int id) {
        return a.findViewById(id);
    }

    /** Launches and waits until the home list holds the server's one deal. */
    static MainActivity launchFetched() {
        MainActivity a = launch().get();
        // Without server data the home list holds 3 asset entries (see listsKept), so a count of 1
        // means the fetched list has replaced them.
        TestHost.idleUntil(() -> list(a, R.id.listDeals).getCount() == 1);
        return a;
    }

    static void toStores(MainActivity a) {
        a.findViewById(R.id.navigation_stores).performClick();
        // Idles so the navigation's fragment transaction runs before the caller looks up the
        // stores list.
        shadowOf(getMainLooper()).idle();
    }

    /** The dialogs shown so far whose title or message is text. */
    static List<AlertDialog> shown(String text) {
        List<AlertDialog> found = new ArrayList<>();
        // Includes dialogs already dismissed, so the result grows with each launch in a test;
        // every shown dialog is cast to AlertDialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ShadowAlertDialog s = shadowOf((AlertDialog) d);
            // String.valueOf turns a missing title or message into "null", so such a dialog is
            // simply not matched.
            if (text.equals(String.valueOf(s.getTitle())) || text.equals(String.valueOf(s.getMessage()))) {
                found.add((AlertDialog) d);
            }
        }
        return found;
    }

    /** The latest dialog with title or message text, waiting for one. */
    static AlertDialog dialog(String text) {
        TestHost.idleUntil(() -> !shown(text).isEmpty());
        List<AlertDialog> found = shown(text);
        // The last match is the newest, so after several launches this returns the latest launch's
        // dialog.
        return found.get(found.size() - 1);
    }

    /** Waits for a dialog and for it to be hidden again. */
    static void shownThenHidden(String text) {
        AlertDialog d = dialog(text);
        // Seeing the progress dialog hidden again shows the fetch has ended, with or without
        // success.
        TestHost.idleUntil(() -> !d.isShowing());
    }

    /** Runs the main looper for a second, for work whose end can't be seen. */
    static void settle() {
        // Used where a test checks that something did not happen: one second of idling lets
        // pending requests answer, well inside idleUntil's ten-second limit.
        long end = System.currentTimeMillis() + 1000;
        TestHost.idleUntil(() -> System.currentTimeMillis() > end);
    }

    static String read(MainActivity a, String name) throws Exception {
        return new String(Files.readAllBytes(new File(a.getFilesDir(), name).toPath()));
    }

    static Button openDealReportButton() {
        TestHost.prepareDevice();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealInformationActivity.class);
        for (String key : ("dealID dealImageURL dealSeller dealAddedDate dealTitle dealDescription dealCoupon "
                + "dealPrice dealPriceActual dealURL dealIsGeneral").split(" ")) {
            // Every extra is "201" except the empty coupon, so a confirmed report posts deal id
            // 201, the id AppServer records.
            intent.putExtra(key, key.equals("dealCoupon") ? "" : "201");
        }
        return Robolectric.buildActivity(DealInformationActivity.class, intent).setup().get()
                .findViewById(R.id.fragmentDealReportButton);
    }

    @Test
    public void homeRefreshShowsAndCachesServerDeals() throws Exception {
        // Latest 1.1.1 equals the app's version, so check_for_updates is false; 1.1.1 is not below
        // minimum 1.0.0, so no forced update.
        AppServer s = server("1.1.1", "1.0.0");
        MainActivity a = launch().get();
        shownThenHidden("Fetching latest deals...");
        TestHost.idleUntil(() -> list(a, R.id.listDeals).getCount() == 1);
        assertEquals("Robot Vacuum", ((Deal) list(a, R.id.listDeals).getItemAtPosition(0)).title);
        // The cache must equal the server's answer serialized plus one trailing newline; a one-key
        // object serializes the same both ways.
        assertEquals(new JSONObject().put("deals", s.deals) + "\n", read(a, "deals.json"));
    }

    @Test
    public void storesRefreshShowsAndCachesServerStores() throws Exception {
        AppServer s = server("1.1.1", "1.0.0");
        MainActivity a = launch().get();
        toStores(a);
        shownThenHidden("Finding top stores...");
        TestHost.idleUntil(() -> list(a, R.id.listStores).getCount() == 1);
        assertEquals("Costco", ((Store) list(a, R.id.listStores).getItemAtPosition(0)).name);
        assertEquals(new JSONObject().put("response", s.stores) + "\n", read(a, "stores.json"));
    }

    @Test
    public void updateCheckAtStartOffersNewerVersion() throws Exception {
        // compareVersions("1.2.0", "1.1.1") is positive, so an update is offered; 1.1.1 is not
        // below 1.0.0, so it is not forced and Later stays visible.
        server("1.2.0", "1.0.0");
        MainActivity a = launch().get();
        AlertDialog d = dialog("Update Available");
        assertEquals("Later", d.getButton(BUTTON_NEGATIVE).getText().toString());
        assertEquals(View.VISIBLE, d.getButton(BUTTON_NEGATIVE).getVisibility());
        d.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(STORE_PAGE, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratePromptYesLeadsToStorePage() throws Exception {
        // Stored count 2 makes this launch the third, the first one that asks for feedback.
        prefs.edit().putInt("number_of_launches", 2).commit();
        server("1.1.1", "1.0.0");
        MainActivity a = launchFetched();
        dialog("Quick Feedback").getButton(BUTTON_POSITIVE).performClick();
        dialog("Please Rate").getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(STORE_PAGE, shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(2, prefs.getInt("count_review_requested", 0));
    }

    @Test
    public void dealReportIsSentAfterConfirmOnly() throws Exception {
        AppServer s = server("1.1.1", "1.0.0");
        Button report = openDealReportButton();
        report.performClick();
        // Cancelling first and later finding only one recorded id shows the negative button sends
        // nothing.
        dialog("Report Deal").getButton(BUTTON_NEGATIVE).performClick();
        report.performClick();
        dialog("Report Deal").getButton(BUTTON_POSITIVE).performClick();
        // Waits for the button to turn disabled, then settles so the server's answer can reach the
        // button text.
        TestHost.idleUntil(() -> !report.isEnabled());
        settle();
        assertEquals("Reported", report.getText().toString());
        assertEquals(List.of("201"), s.reportedDealIds);
    }

    @Test
    public void progressShowsOnFirstFetchOnly() throws Exception {
        AppServer s = server("1.1.1", "1.0.0");
        ActivityController<MainActivity> c = launch();
        TestHost.idleUntil(() -> list(c.get(), R.id.listDeals).getCount() == 1);
        // A second deal and store, so counts of 2 below can only come from a fetch made after
        // recreate.
        s.deals.put(new JSONObject().put("deal_id", "202").put("title", "Speaker").put("coupon", ""));
        s.stores.put(new JSONObject().put("name", "Kmart"));
        // recreate destroys and rebuilds the activity, which fetches again; the progress count
        // staying at 1 means that fetch showed no dialog.
        c.recreate();
        TestHost.idleUntil(() -> list(c.get(), R.id.listDeals).getCount() == 2);
        assertEquals(1, shown("Fetching latest deals...").size());
        toStores(c.get());
        TestHost.idleUntil(() -> list(c.get(), R.id.listStores).getCount() == 2);
        c.recreate();
        TestHost.idleUntil(() -> list(c.get(), R.id.listStores).getCount() == 2);
        assertEquals(1, shown("Finding top stores...").size());
    }

    @Test
    public void updateForcedHasNoLaterAndSameVersionShowsNothing() throws Exception {
        // Version 1.1.1 is below minimum 1.2.0, so should_force_update is true and the Later
        // button is not visible.
        server("1.2.0", "1.2.0");
        launch();
        AlertDialog d = dialog("Update Available");
        assertNotEquals(View.VISIBLE, d.getButton(BUTTON_NEGATIVE).getVisibility());
        // Latest now equals the app's version, so no new dialog; the count of 1 is the forced
        // dialog from the first launch.
        server("1.1.1", "1.0.0");
        launchFetched();
        settle();
        assertEquals(1, shown("Update Available").size());
    }

    @Test
    public void ratePromptFromThirdLaunchOnceAndNoJustCloses() throws Exception {
        server("1.1.1", "1.0.0");
        // With no stored launches this first launch shows no prompt.
        launchFetched();
        assertTrue(shown("Quick Feedback").isEmpty());
        prefs.edit().putInt("number_of_launches", 2).commit();
        MainActivity a = launchFetched();
        AlertDialog q = dialog("Quick Feedback");
        q.getButton(BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(q.isShowing());
        assertTrue(shown("Please Rate").isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A further launch after declining; the count staying 1 means the prompt is shown only
        // once.
        launchFetched();
        assertEquals(1, shown("Quick Feedback").size());
    }

    /** Home and stores keep their asset lists and cache nothing; no update dialog shows. */
    static void listsKept() {
        MainActivity a = launch().get();
        shownThenHidden("Fetching latest deals...");
        assertEquals(3, list(a, R.id.listDeals).getCount());
        toStores(a);
        shownThenHidden("Finding top stores...");
        assertEquals(3, list(a, R.id.listStores).getCount());
        assertArrayEquals(new String[0], a.getFilesDir().list());
        settle();
        assertTrue(shown("Update Available").isEmpty());
    }

    @Test
    public void serverDownChangesNothing() {
        // Nothing is expected to listen at this address, so each request fails.
        ServerRequest.serverUrl = "http://127.0.0.1:1";
        listsKept();
        Button report = openDealReportButton();
        report.performClick();
        dialog("Report Deal").getButton(BUTTON_POSITIVE).performClick();
        settle();
        // A failed report leaves the button enabled.
        assertTrue(report.isEnabled());
    }

    @Test
    public void nonJsonAnswersChangeNothing() throws Exception {
        // StringBuffer is synchronized; the handler appends on the HTTP server's thread while the
        // test reads from the main thread.
        StringBuffer posted = new StringBuffer();
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        h.createContext("/", e -> {
            posted.append(new String(e.getRequestBody().readAllBytes()));
            // 5 is the byte length of "busy!", which is not JSON.
            e.sendResponseHeaders(200, 5);
            e.getResponseBody().write("busy!".getBytes());
            e.close();
        });
        h.start();
        stops.add(() -> h.stop(0));
        ServerRequest.serverUrl = "http://127.0.0.1:" + h.getAddress().getPort();
        listsKept();
        // Comparing the whole buffer expects the deals and stores requests to post empty bodies,
        // leaving only the app-info form.
        TestHost.idleUntil(() -> posted.indexOf("system_version") >= 0);
        assertEquals("device_id=test-device&app_version=1.1.1&number_of_launches=1&system_name=android"
                + "&system_version=" + Build.VERSION.RELEASE, posted.toString());
    }
}
