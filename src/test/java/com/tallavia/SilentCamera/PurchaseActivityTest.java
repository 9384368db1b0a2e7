/*
 * Exercises the purchase screen against a local HTTP server on the port and path of
 * verify_server_url, with a store set through BillingHelper.setTestStore. The server records each
 * query string and answers with JSON whose expiry is serverExpiry and whose start is 30 days
 * earlier. Setting that field before opening a screen therefore picks a live or an expired plan.
 * Replies arrive off the main thread, so waitFor polls a condition while draining the main looper.
 * After each test the server stops and the store is reset.
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.android.providers.media.MediaProvider;
import com.georgehawkins.StudioCamera.R;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;
import com.tallavia.SilentCamera.billing.BillingHelper;
import com.tallavia.SilentCamera.billing.Inventory;
import com.tallavia.SilentCamera.billing.Purchase;
import com.tallavia.SilentCamera.billing.SkuDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/* The purchase screen, the billing stand-in and the verification server. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {
    static final String MONTHLY = "ad_block_monthly_200", ANNUAL = "ad_block_annually_500";
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms; the long literal keeps 30 * DAY = 2,592,000,000 from
     * overflowing int.
     */
    static final long DAY = 24 * 3600 * 1000L;

    App app;
    HttpServer server;
    /**
     * Written from the server's handler threads and read by tests, so additions synchronize on the
     * list.
     */
    final List<String> queries = new ArrayList<>();
    /**
     * Read whenever a request arrives, so each test sets it before opening a screen that verifies.
     */
    long serverExpiry;

    @Before
    public void startServer() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        URI uri = URI.create(app.getString(R.string.verify_server_url));
        // Listens on loopback at the URL's port and serves only the URL's path, so the app's
        // verify requests land in this handler.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            synchronized (queries) {
                queries.add(exchange.getRequestURI().getQuery());
            }
            // E.g. serverExpiry = now + 30 days gives startTimeMillis = now and an expiry one
            // month ahead.
            byte[] body = ("{\"startTimeMillis\":" + (serverExpiry - 30 * DAY) + ",\"expiryTimeMillis\":"
                    + serverExpiry + ",\"orderId\":\"GPA.1234\"}").getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, sent before the body is
            // written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clears any store a test set, so the next test starts without one.
        BillingHelper.setTestStore(null, null);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 rounds of a 10 ms sleep, about 5 seconds, each followed by running main looper
        // tasks so posted results arrive; the final assert fails if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    PurchaseActivity openPurchase() {
        return Robolectric.buildActivity(PurchaseActivity.class).setup().get();
    }

    @Test
    public void premiumRowOpensPurchaseScreenWhosePlansAndCloseWork() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.linearLayoutPremiumEdition).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), started.getComponent().getClassName());

        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class, started).setup().get();
        // Opening the screen records 160 under versionCodeOfOpenPurchaseActivity.
        assertEquals(160, app.settingsStore.getInt("versionCodeOfOpenPurchaseActivity", 0));
        activity.findViewById(R.id.radioButtonAdBlockAnnually).performClick();
        // Annual maps to period 1 and monthly to period 0.
        assertEquals(1, activity.selectedPeriod);
        activity.findViewById(R.id.radioButtonAdBlockMonthly).performClick();
        assertEquals(0, activity.selectedPeriod);
        activity.findViewById(R.id.buttonClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void planLabelsShowTitleUpToParenthesisAndPrice() {
        Inventory inventory = new Inventory();
        inventory.addSkuDetails(new SkuDetails(MONTHLY, "No ads, monthly (Silent Camera)", "$2.00"));
        inventory.addSkuDetails(new SkuDetails(ANNUAL, "No ads, annual", "$5.00"));
        BillingHelper.setTestStore(inventory, null);

        PurchaseActivity activity = openPurchase();
        // The title is cut at "(" but keeps the space before it; both lines get two leading
        // spaces, and a title without "(" is kept whole.
        assertEquals("  No ads, monthly \n  $2.00",
                ((RadioButton) activity.findViewById(R.id.radioButtonAdBlockMonthly)).getText().toString());
        assertEquals("  No ads, annual\n  $5.00",
                ((RadioButton) activity.findViewById(R.id.radioButtonAdBlockAnnually)).getText().toString());
    }

    @Test
    public void buyAgainstUnpaidStoreUnlocksNothing() throws Exception {
        // No store is set, so buying returns no purchase: purchasing stays false, no dialog shows,
        // no query is sent and no flag is written.
        PurchaseActivity activity = openPurchase();
        activity.findViewById(R.id.radioButtonAdBlockAnnually).performClick();
        activity.findViewById(R.id.buttonPurchase).performClick();
        // A fixed 100 ms wait and one looper drain give any background work time to act before
        // asserting that nothing happened.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.purchasing);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(queries.isEmpty());
        assertFalse(app.settingsStore.getBoolean(ANNUAL, false));
        assertFalse(app.hasPurchase());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void purchaseIsVerifiedStoredAndOpensCamera() throws Exception {
        serverExpiry = System.currentTimeMillis() + 30 * DAY;
        // Buying returns a MONTHLY purchase with token-1, whose verification then reaches the
        // server.
        BillingHelper.setTestStore(new Inventory(), new Purchase(MONTHLY, "token-1"));
        PurchaseActivity activity = openPurchase();
        activity.findViewById(R.id.buttonPurchase).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The progress dialog shows while verification runs and is gone once the screen finishes.
        assertTrue(dialog.isShowing());

        waitFor(() -> activity.isFinishing());
        // Exactly one request was made, carrying packageName, subscriptionId and token in that
        // order.
        assertEquals(Arrays.asList("packageName=" + app.getPackageName() + "&subscriptionId=" + MONTHLY
                + "&token=token-1"), queries);
        assertFalse(dialog.isShowing());
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.settingsStore.getBoolean(MONTHLY, false));
        assertEquals(serverExpiry, (long) app.settingsStore.getLong(MONTHLY + "-ExpiryTimeMillis", 0L));
        assertEquals(Arrays.asList("GPA.1234"), app.settingsStore.getStringList("orderIdList", null));
        assertEquals("GPA.1234", app.settingsStore.getString("lastOrderId", null));
        // The uuid is read back with "none" as its default; the database path under it must hold
        // the same order id list as the settings.
        String uuid = app.settingsStore.getString("uuid", "none");
        assertEquals(Arrays.asList("GPA.1234"),
                FirebaseDatabase.getInstance().values.get("userId/" + uuid + "/orderId"));
        assertTrue(app.hasPurchase());
    }

    // The screen's own check of a held plan: an expired answer clears the flag and, with no purchase
    // under way, records no order and keeps the screen open.
    @Test
    public void heldPlanRecheckedOnOpenClearsExpiredFlagWithoutOrder() throws Exception {
        // An expiry one day in the past makes the server's answer an expired plan.
        serverExpiry = System.currentTimeMillis() - DAY;
        app.settingsStore.putBoolean(ANNUAL, true);
        Inventory inventory = new Inventory();
        // The held purchase comes from the inventory when the screen opens, with no tap on buy,
        // and is checked with the server.
        inventory.addPurchase(new Purchase(ANNUAL, "token-2"));
        BillingHelper.setTestStore(inventory, null);

        PurchaseActivity activity = openPurchase();
        waitFor(() -> !app.settingsStore.getBoolean(ANNUAL, true));
        assertEquals(serverExpiry, (long) app.settingsStore.getLong(ANNUAL + "-ExpiryTimeMillis", 0L));
        assertNull(app.settingsStore.getStringList("orderIdList", null));
        assertFalse(activity.isFinishing());
        assertFalse(app.hasPurchase());
    }

    @Test
    public void cameraStartRechecksHeldPlansAndClearsExpiredOne() throws Exception {
        serverExpiry = System.currentTimeMillis() - DAY;
        app.settingsStore.putBoolean(MONTHLY, true);
        Inventory inventory = new Inventory();
        inventory.addPurchase(new Purchase(MONTHLY, "token-3"));
        BillingHelper.setTestStore(inventory, null);
        // The camera screen gets a media provider, one camera and both permissions, so it runs its
        // own start instead of handing off.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Robolectric.buildActivity(CameraActivity.class).setup();
        waitFor(() -> !app.settingsStore.getBoolean(MONTHLY, true));
        assertEquals(serverExpiry, (long) app.settingsStore.getLong(MONTHLY + "-ExpiryTimeMillis", 0L));
        // The first recorded query carries the held plan's id and token-3.
        assertTrue(queries.get(0).contains("subscriptionId=" + MONTHLY + "&token=token-3"));
        assertFalse(app.hasPurchase());
    }
}
