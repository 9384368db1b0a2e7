/*
 * Checks App start-up and its crash hook under Robolectric. The application comes up with its
 * settings store, analytics and ads in place and a CrashCountingHandler as the default handler. A
 * crash is then counted in the settings store, handed on to the handler that was installed before,
 * and keeps the rate dialog of SettingsActivity from showing.
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Clears the process-wide default handler so that a handler chain built in one test does not
     * carry into the next.
     */
    @After
    public void removeHandler() {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void startUpSetsServicesAndLogsAnEvent() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertNotNull(app.settingsStore);
        assertNotNull(app.analyticsTracker);
        assertNotNull(app.firebaseAnalytics);
        assertNotNull(app.adsInstance);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashCountingHandler);

        // Firebase Analytics takes the event; its upload service is the host's part, so nothing more shows here.
        app.logEvent("rate_dialog", "action", "rate");
    }

    @Test
    public void uncaughtExceptionIsCountedPassedOnAndKeepsRateDialogHidden() {
        App app = (App) RuntimeEnvironment.getApplication();
        List<Throwable> passedOn = new ArrayList<>();
        // A recording handler goes in first so that installExceptionHandler wraps it, which lets
        // the test see what gets passed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        app.installExceptionHandler();
        app.settingsStore.putInt("count", 20);

        RuntimeException crash = new RuntimeException("crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, app.settingsStore.getInt("uncaughtException", 0));
        assertEquals(1, passedOn.size());
        assertSame(crash, passedOn.get(0));

        // A shot count is already stored, yet the recorded crash must still leave the rate dialog
        // either unbuilt or closed.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(activity.rateDialog.dialog != null && activity.rateDialog.dialog.isShowing());
    }
}
