/*
 * Tests the rate prompt that SettingsActivity shows through rateDialog, driven by the count,
 * isEvaluate, uncaughtException and lastEvaluateDate keys in settingsStore. open builds a fresh
 * settings screen on every call, so each call weighs the conditions against the current
 * preferences. pressOnPrompt forces count to 20, presses one button, runs the looper and checks
 * the dialog closed; each test then checks what that button stored or started.
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.georgehawkins.StudioCamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/* The rate prompt opened by SettingsActivity, its conditions and its four buttons. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    App app;
    PreferenceStore prefs;
    SettingsActivity activity;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        prefs = app.settingsStore;
    }

    /* Opens the settings screen and returns the rate prompt it showed, or null. */
    AlertDialog open() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        AlertDialog dialog = activity.rateDialog.dialog;
        // Returns null both when no dialog was made and when it is not showing, so one assertNull
        // covers both.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    AlertDialog pressOnPrompt(int button) {
        // 20 is the threshold: 19 shows nothing, 20 shows the prompt.
        prefs.putInt("count", 20);
        AlertDialog dialog = open();
        dialog.findViewById(button).performClick();
        // Runs click work posted to the main looper before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void promptShowsOnceCountReachesTwentyUnlessRatedCrashedOrDateAhead() {
        prefs.putInt("count", 19);
        assertNull(open());
        prefs.putInt("count", 20);
        AlertDialog dialog = open();
        assertTrue(dialog != null);
        // Back cannot dismiss the prompt, and the last analytics hit has the event action (&ea)
        // "Open".
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Open", app.analyticsTracker.sentHits.get(app.analyticsTracker.sentHits.size() - 1).get("&ea"));
        prefs.putInt("uncaughtException", 1);
        assertNull(open());
        prefs.putInt("uncaughtException", 0);
        // A lastEvaluateDate two days ahead hides the prompt even at count 20.
        prefs.putLong("lastEvaluateDate", System.currentTimeMillis() + 2 * 24 * 3600 * 1000L);
        assertNull(open());
        prefs.putLong("lastEvaluateDate", 0);
        prefs.putBoolean("isEvaluate", true);
        assertNull(open());
    }

    @Test
    public void rateOpensTheStorePageAndStopsThePrompt() {
        pressOnPrompt(R.id.action_bar_activity_content);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store page carries the app's package id and is sent to the com.android.vending
        // package; isEvaluate then stays true, so later opens show nothing.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(prefs.getBoolean("isEvaluate", false));
        assertNull(open());
    }

    @Test
    public void noStopsThePromptWithoutOpeningAnything() {
        pressOnPrompt(R.id.NegativeButton);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(open());
    }

    @Test
    public void reportStopsThePromptAndWritesTheFeedbackMail() {
        pressOnPrompt(R.id.action_bar_container);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("[Silent Camera] Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNull(open());
    }

    @Test
    public void laterRestartsTheCountFromNow() {
        long before = System.currentTimeMillis();
        pressOnPrompt(R.id.action_bar);
        // Later sets count to 0 and lastEvaluateDate to now, leaving isEvaluate false; a date of
        // now does not block, so count 20 shows the prompt again.
        assertEquals(0, prefs.getInt("count", -1));
        assertTrue(prefs.getLong("lastEvaluateDate", 0L) >= before);
        assertFalse(prefs.getBoolean("isEvaluate", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(open());
        prefs.putInt("count", 20);
        assertTrue(open() != null);
    }
}
