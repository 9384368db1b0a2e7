/*
 * Covers the permission screen. ViewerActivity without camera and storage permissions hands off to
 * PermissionActivity, which asks for both and, once granted, reopens the screen named in
 * "intentFrom". Refusals are fed by calling onRequestPermissionsResult directly. The main looper
 * is then advanced by retryDelay or zero to run what the screen posted, and attempts counts the
 * requests made so far. setUp registers MediaProvider under the "media" authority before each
 * test.
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/* Permission screen job and the thresholds its refusals follow. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    /**
     * Both arrays share this order, so REFUSED denies the camera and storage permissions one for
     * one.
     */
    static final String[] BOTH = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final int[] REFUSED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    static void grantBoth() {
        // Granting on the application's shadow makes later permission checks pass, both after a
        // grant result and on resume.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
    }

    static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward, running callbacks posted with
        // delays up to that many milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void viewerWithoutPermissionsAsksForThemAndReopensOnceGranted() {
        ViewerActivity viewer = Robolectric.buildActivity(ViewerActivity.class).setup().get();
        // The viewer finishes and sends an Intent with intentFrom "ViewerActivity"; that same
        // Intent starts the permission screen, so it knows which screen to reopen.
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertTrue(viewer.isFinishing());
        assertEquals(PermissionActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("ViewerActivity", sent.getStringExtra("intentFrom"));

        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, sent).setup().get();
        // On start the screen asks for both permissions in a single request.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        grantBoth();
        // Both are granted before the result is delivered, so the granted state agrees with the
        // result codes.
        activity.onRequestPermissionsResult(0, BOTH, new int[]{0, 0});

        assertEquals(ViewerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalsAreAskedAgainThenExplainedThenSentToTheAppSettings() {
        Intent fromCamera = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra("intentFrom", "CameraActivity");
        ActivityController<PermissionActivity> controller =
                Robolectric.buildActivity(PermissionActivity.class, fromCamera).setup();
        PermissionActivity activity = controller.get();
        // setup() made the first request, so attempts starts at 1.
        assertEquals(1, activity.attempts);

        // Below explainAfterAttempts (2) a refusal is asked again, after retryDelay, with no dialog.
        activity.onRequestPermissionsResult(0, BOTH, REFUSED);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Running the looper for retryDelay fires the delayed re-request, taking attempts from 1
        // to 2.
        idle(activity.retryDelay);
        assertEquals(2, activity.attempts);

        // From explainAfterAttempts on, a dialog explains; its help button opens the help page and closing asks again.
        activity.onRequestPermissionsResult(0, BOTH, REFUSED);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs work the click posted without delay: the help page intent, then a new
        // request, so attempts becomes 3.
        idle(0);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(activity.getString(com.georgehawkins.StudioCamera.R.string.permission_help_url),
                help.getDataString());
        assertEquals(3, activity.attempts);

        // After maxAttempts (3) requests, closing the dialog opens the app's settings instead.
        activity.onRequestPermissionsResult(0, BOTH, REFUSED);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle(0);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // attempts stays at 3: at the maximum, closing the dialog opens the settings instead of
        // asking again.
        assertEquals(3, activity.attempts);

        // Granted there, the camera opens on return.
        grantBoth();
        // A trip to the settings and back is replayed as pause, stop, restart, start and resume;
        // with both granted, the camera opens after retryDelay and the screen finishes.
        controller.pause().stop().restart().start().resume();
        idle(activity.retryDelay);
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
