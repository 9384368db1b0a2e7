/*
 * Tests register cameras with back() and front() and edit the returned Parameters to list what the
 * device supports, then call start(). The activity builds its lists and icons from those
 * parameters when it opens the camera. choose(), fling() and the touch events act on the views as
 * a user would. shoot() and frames() push preview frames and poll shutterState until the save
 * ends, then return the newest entry of recentPaths. The string and icon arrays pair each dialog
 * item, index for index, with the camera value and drawable it must give.
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.android.providers.media.MediaProvider;
import com.georgehawkins.StudioCamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/* The camera screen's controls, each from its view through CameraActivity to the camera's parameters,
 * the icon, the stored preference and the saved photo, on ShadowCamera devices set up per test.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraControlsTest {
    /**
     * Scene values in dialog order. Index 8, party, is the one ShadowAutoFlashCamera reacts to.
     */
    static final String[] SCENES = {"auto", "portrait", "landscape", "night", "night-portrait", "sports", "sunset",
            "beach", "party", "fireworks", "steadyphoto", "hdr", "snow", "candlelight", "theatre", "action", "barcode"};
    static final int[] SCENE_ICONS = {R.drawable.scene_mode_auto, R.drawable.scene_mode_portrait,
            R.drawable.scene_mode_landscape, R.drawable.scene_mode_night, R.drawable.scene_mode_night_portrait,
            R.drawable.scene_mode_sports, R.drawable.scene_mode_sunset, R.drawable.scene_mode_beach,
            R.drawable.scene_mode_party, R.drawable.scene_mode_fireworks, R.drawable.scene_mode_selfie,
            R.drawable.scene_mode_hdr, R.drawable.scene_mode_snow, R.drawable.scene_mode_candlelight,
            R.drawable.scene_mode_theatre, R.drawable.scene_mode_action, R.drawable.scene_mode_barcode};
    /**
     * White balance values in dialog order, each at the same index as its icon below.
     */
    static final String[] WHITE_BALANCES = {"auto", "daylight", "shade", "cloudy-daylight", "fluorescent",
            "incandescent", "twilight", "warm-fluorescent"};
    static final int[] WHITE_BALANCE_ICONS = {R.drawable.wb_auto, R.drawable.wb_daylight, R.drawable.wb_shade,
            R.drawable.wb_cloudy, R.drawable.wb_fluorescent, R.drawable.wb_incandescent, R.drawable.wb_twilight,
            R.drawable.wb_warm_fluorescent};
    static final String[] EFFECTS = {"none", "sepia", "mono", "negative", "aqua", "posterize", "solarize",
            "blackboard", "whiteboard"};
    static final int[] EFFECT_ICONS = {R.drawable.notification_bg_low_pressed, R.drawable.notification_bg_normal_pressed,
            R.drawable.notification_bg_low, R.drawable.notification_bg, R.drawable.com_facebook_favicon_blue,
            R.drawable.notification_bg_normal, R.drawable.notification_icon_background,
            R.drawable.notification_action_background, R.drawable.notification_template_icon_bg};

    /* Plays a device whose party scene turns the flash to auto, as camera drivers do. */
    @Implements(Camera.class)
    public static class ShadowAutoFlashCamera extends ShadowCamera {
        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            if ("party".equals(parameters.getSceneMode())) {
                parameters.setFlashMode("auto");
            }
            super.setParameters(parameters);
        }
    }

    /**
     * The application, whose settingsStore and flash, grid and mode fields the tests check, and
     * the activity from the last start().
     */
    App app;
    CameraActivity activity;

    @Before
    public void setUp() {
        // MediaProvider under the media authority lets saved photos be inserted into MediaStore.
        // Fine location is granted here for the geotag test and denied again in the permission
        // test.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        app = (App) RuntimeEnvironment.getApplication();
    }

    // A camera of the device, whose parameters every later open of that id shares.
    static Camera.Parameters device(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
        // Opening and releasing once yields the Parameters object and leaves the id free for the
        // activity. Values set on that object later, as in the flash and scene tests, still reach
        // the activity's camera.
        Camera camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        camera.release();
        return parameters;
    }

    /**
     * The back camera is id 0 at 90 degrees and the front camera is id 1 at 270 degrees. The
     * switch tests rely on these ids.
     */
    static Camera.Parameters back() {
        return device(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
    }

    static Camera.Parameters front() {
        return device(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
    }

    CameraActivity start() {
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Text of the toast the activity shows for a feature the camera lacks. It is read from
     * resources so it follows the string stored under that name.
     */
    String notSupported() {
        return activity.getString(R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem_Text);
    }

    // Opens the control's list dialog and picks an item, as the user does.
    static void choose(View control, int item) {
        // Idling after the click lets the list dialog appear. The item click then runs its
        // handler, and the second idle runs whatever that handler posted.
        control.performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    static void assertIcon(int resId, ImageView view) {
        assertEquals(resId, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    // Presses the shutter, ends a focus pass, hands the camera three frames and waits for the file.
    File shoot() throws Exception {
        // The click starts the shot, and a focus request is answered with success when one was
        // made. With manual focus none is made, so the frames follow at once.
        activity.findViewById(R.id.buttonShutter).performClick();
        ShadowCamera camera = shadowOf(activity.camera);
        if (camera.hasRequestedAutoFocus()) {
            camera.invokeAutoFocusCallback(true, activity.camera);
        }
        return frames();
    }

    File frames() throws Exception {
        Camera.Size size = activity.camera.getParameters().getPreviewSize();
        // The buffer follows the current preview size at one and a half bytes per pixel, the YUV
        // 4:2:0 size.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int i = 0; i < 3; i++) {
            shadowOf(activity.camera).invokePreviewCallback(frame);
        }
        // Polls up to 200 times 50 ms, ten seconds, until shutterState is 0 again, then idles so
        // posted updates run. recentPaths[0] holds the path of the newest photo.
        for (int i = 0; i < 200 && activity.preview.shutterState != 0; i++) {
            Thread.sleep(50);
        }
        idle();
        assertEquals(0, activity.preview.shutterState);
        return new File(activity.preview.recentPaths[0]);
    }

    /**
     * A single-finger event at (x, y) with no meta state.
     */
    static MotionEvent event(long downTime, long time, int action, float x, float y) {
        return MotionEvent.obtain(downTime, time, action, x, y, 0);
    }

    static MotionEvent pinchEvent(long downTime, int action, float span) {
        // Two fingers on the line y = 400, spaced span apart around x = 400. A span of 200 puts
        // them at 300 and 500.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 400 + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = 400;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    // A fling from (x, y) by dx, dy in 40 ms.
    void fling(float x, float y, float dx, float dy) {
        // Down, a move halfway at 20 ms and up at 40 ms all share one down time, so the touch
        // handling sees a single quick swipe of dx, dy.
        long down = SystemClock.uptimeMillis();
        activity.preview.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, x, y));
        activity.preview.dispatchTouchEvent(event(down, down + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2));
        activity.preview.dispatchTouchEvent(event(down, down + 40, MotionEvent.ACTION_UP, x + dx, y + dy));
        idle();
    }

    @Test
    public void flashWithoutTorchOnBackCameraToastsAndStaysOff() {
        // The default back camera lists no torch. The flash button therefore toasts, builds no
        // dialog, and leaves flashMode at 0 with the off icon.
        back();
        start();
        activity.flashButton.performClick();
        idle();
        assertEquals(notSupported(), ShadowToast.getTextOfLatestToast());
        assertIcon(R.drawable.flash_off, activity.flashButton);
        assertEquals(0, app.flashMode);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void flashDialogLightsTheTorchAlwaysOn() {
        back().set("flash-mode-values", "auto,on,off,torch");
        start();
        // Item 2 of the flash list is the always-on torch, stored as flashMode 3 under flash. Item
        // 0 turns the flash off again.
        choose(activity.flashButton, 2);
        assertEquals(3, app.flashMode);
        assertEquals("torch", activity.camera.getParameters().getFlashMode());
        assertIcon(R.drawable.camera_flash_torch, activity.flashButton);
        assertEquals(3, app.settingsStore.getInt("flash", 0));
        choose(activity.flashButton, 0);
        assertEquals("off", activity.camera.getParameters().getFlashMode());
        assertIcon(R.drawable.flash_off, activity.flashButton);
    }

    @Test
    public void frontCameraFlashesTheScreenAndResetsIt() throws Exception {
        back();
        front();
        app.settingsStore.putInt("cameraID", 1);
        start();
        // On the front camera, item 1 turns on screenFlash. Right after the save the overlay is
        // hidden and the window brightness is still 1.0, and one second later it returns to -1,
        // the no-override value.
        choose(activity.flashButton, 1);
        assertTrue(activity.screenFlash);
        File photo = shoot();
        assertTrue(photo.length() > 0);
        View overlay = activity.findViewById(R.id.imageViewDisplayFlash);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(1.0f, activity.getWindow().getAttributes().screenBrightness, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    @Config(shadows = ShadowAutoFlashCamera.class)
    public void sceneModesSetTheCameraAndIconAndAutoFlashAlertsOnce() {
        back().set("scene-mode-values", String.join(",", SCENES));
        start();
        for (int i = 0; i < SCENES.length; i++) {
            // Party is left out of the loop because its forced auto flash raises an alert. Each
            // other scene sets the camera, the icon and the stored sceneMode index.
            if (i == 8) continue;
            choose(activity.sceneButton, i);
            assertEquals(SCENES[i], activity.camera.getParameters().getSceneMode());
            assertIcon(SCENE_ICONS[i], activity.sceneButton);
            assertEquals(i, app.settingsStore.getInt("sceneMode", -1));
        }
        // Picking party makes the shadow switch the flash to auto, flashMode 2, and the activity
        // shows its alert. The positive button stores isShowFlashAlert as false.
        choose(activity.sceneButton, 8);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(2, app.flashMode);
        assertIcon(R.drawable.camera_flash_auto, activity.flashButton);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(app.settingsStore.getBoolean("isShowFlashAlert", true));
        // Going back to auto returns flashMode to 0. A second pick of party shows no alert, since
        // the first one was dismissed that way.
        choose(activity.sceneButton, 0);
        assertEquals(0, app.flashMode);
        choose(activity.sceneButton, 8);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("party", activity.camera.getParameters().getSceneMode());
    }

    @Test
    public void whiteBalanceChoicesSetTheCameraAndIcon() {
        back().set("whitebalance-values", String.join(",", WHITE_BALANCES));
        start();
        // Walks from the last item down so each pick differs from the one before, ending on index
        // 0.
        for (int i = WHITE_BALANCES.length - 1; i >= 0; i--) {
            choose(activity.whiteBalanceButton, i);
            assertEquals(WHITE_BALANCES[i], activity.camera.getParameters().getWhiteBalance());
            assertIcon(WHITE_BALANCE_ICONS[i], activity.whiteBalanceButton);
            assertEquals(i, app.settingsStore.getInt("whiteBalance", -1));
        }
    }

    @Test
    public void colourEffectChoicesSetTheCameraAndIcon() {
        back().set("effect-values", String.join(",", EFFECTS));
        start();
        // The same walk from last to first as for white balance.
        for (int i = EFFECTS.length - 1; i >= 0; i--) {
            choose(activity.effectButton, i);
            assertEquals(EFFECTS[i], activity.camera.getParameters().getColorEffect());
            assertIcon(EFFECT_ICONS[i], activity.effectButton);
            assertEquals(i, app.settingsStore.getInt("colorEffect", -1));
        }
    }

    @Test
    public void focusModeDecidesWhetherCaptureFocusesFirst() throws Exception {
        back().set("focus-mode-values", "auto,macro");
        start();
        // Item 1 is manual focus: it shows the focus_manual icon and stores autoFocus as false. A
        // shutter press then makes no focus request and still saves a photo. Items 2 and 0 set
        // macro and auto, and auto brings the focus request back.
        choose(activity.focusButton, 1);
        assertIcon(R.drawable.focus_manual, activity.focusButton);
        assertFalse(app.settingsStore.getBoolean("autoFocus", true));
        activity.findViewById(R.id.buttonShutter).performClick();
        assertFalse(shadowOf(activity.camera).hasRequestedAutoFocus());
        assertTrue(frames().length() > 0);
        choose(activity.focusButton, 2);
        assertEquals("macro", activity.camera.getParameters().getFocusMode());
        assertIcon(R.drawable.focus_macro, activity.focusButton);
        choose(activity.focusButton, 0);
        assertEquals("auto", activity.camera.getParameters().getFocusMode());
        assertIcon(R.drawable.focus_auto, activity.focusButton);
        activity.findViewById(R.id.buttonShutter).performClick();
        assertTrue(shadowOf(activity.camera).hasRequestedAutoFocus());
    }

    @Test
    public void missingModesShowTheNotSupportedToast() {
        // The default parameters list no scene, white balance or effect values, so each of those
        // buttons only toasts and no dialog is built. Macro is absent from the focus list, so it
        // toasts and the icon stays on auto.
        back();
        start();
        for (View control : new View[] {activity.sceneButton, activity.whiteBalanceButton, activity.effectButton}) {
            ShadowToast.reset();
            control.performClick();
            assertEquals(notSupported(), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        ShadowToast.reset();
        choose(activity.focusButton, 2);
        assertEquals(notSupported(), ShadowToast.getTextOfLatestToast());
        assertIcon(R.drawable.focus_auto, activity.focusButton);
    }

    @Test
    public void tapFocusesShowsTheIndicatorAndWithTouchShutterShoots() throws Exception {
        back();
        app.settingsStore.putBoolean("touchShutter", true);
        start();
        long down = SystemClock.uptimeMillis();
        // A 50 ms tap at (200, 300) shows the focus indicator and asks for focus. With
        // touchShutter on, a successful focus goes on to take the photo, and the indicator hides
        // within one second.
        activity.preview.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, 200, 300));
        activity.preview.dispatchTouchEvent(event(down, down + 50, MotionEvent.ACTION_UP, 200, 300));
        assertEquals(View.VISIBLE, activity.focusAreaView.getVisibility());
        assertTrue(shadowOf(activity.camera).hasRequestedAutoFocus());
        shadowOf(activity.camera).invokeAutoFocusCallback(true, activity.camera);
        File photo = frames();
        assertTrue(photo.length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.INVISIBLE, activity.focusAreaView.getVisibility());
    }

    @Test
    public void exposureBarSpansTheCompensationRange() {
        back();
        start();
        // The bar has 6 at its centre, so compensation = progress - 6. Progress 0 gives -6 and
        // progress 9 gives 3, which exposureLevel also keeps.
        assertEquals(12, activity.exposureBar.getMax());
        assertEquals(6, activity.exposureBar.getProgress());
        activity.exposureBar.setProgress(0);
        assertEquals(-6, activity.camera.getParameters().getExposureCompensation());
        activity.exposureBar.setProgress(9);
        assertEquals(3, activity.camera.getParameters().getExposureCompensation());
        assertEquals(3, activity.exposureLevel);
    }

    @Test
    public void pinchAndZoomBarZoomTheCamera() {
        Camera.Parameters parameters = back();
        // Zoom support with 30 steps sizes the zoom bar. The pinch from 200 to 750 apart ends at
        // step 15, and the bar and the camera follow each other both ways.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        start();
        assertEquals(30, activity.zoomBar.getMax());
        long down = SystemClock.uptimeMillis();
        activity.preview.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, 300, 400));
        // ACTION_POINTER_DOWN with pointer index 1 in its index bits marks the second finger
        // landing.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        activity.preview.dispatchTouchEvent(pinchEvent(down, pointerDown, 200));
        activity.preview.dispatchTouchEvent(pinchEvent(down, MotionEvent.ACTION_MOVE, 500));
        activity.preview.dispatchTouchEvent(pinchEvent(down, MotionEvent.ACTION_MOVE, 750));
        assertEquals(15, activity.camera.getParameters().getZoom());
        assertEquals(15, activity.zoomBar.getProgress());
        activity.zoomBar.setProgress(20);
        assertEquals(20, activity.camera.getParameters().getZoom());

        // A slow pinch out, each move worth a fraction of a step, adds up to whole steps.
        int pointerUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        activity.preview.dispatchTouchEvent(pinchEvent(down, pointerUp, 750));
        down = SystemClock.uptimeMillis();
        activity.preview.dispatchTouchEvent(pinchEvent(down, pointerDown, 300));
        // Starting from zoom 20, fifty moves of 2 px take the span from 300 to 400 and end at zoom
        // 25.
        for (int span = 302; span <= 400; span += 2)
            activity.preview.dispatchTouchEvent(pinchEvent(down, MotionEvent.ACTION_MOVE, span));
        assertEquals(25, activity.camera.getParameters().getZoom());
    }

    @Test
    public void switchWithOneCameraToasts() {
        back();
        start();
        // With only a back camera, the switch button toasts and camera 0 stays open.
        activity.findViewById(R.id.buttonSwitch).performClick();
        assertEquals(notSupported(), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void switchOpensTheNextCameraAndKeepsTheFlashStateRight() {
        Camera.Parameters back = back();
        back.set("flash-mode-values", "auto,on,off,torch");
        front();
        start();
        // Item 1 of the flash list is on at capture. The exposure bar is pushed to its top to show
        // that a switch resets it to the centre, 6.
        choose(activity.flashButton, 1);
        activity.exposureBar.setProgress(12);
        View switchButton = activity.findViewById(R.id.buttonSwitch);
        switchButton.performClick();
        idle();
        // On at capture goes on as the screen flash on a front camera without torch
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, app.settingsStore.getInt("cameraID", 0));
        assertEquals(1, app.flashMode);
        assertTrue(activity.screenFlash);
        assertEquals(6, activity.exposureBar.getProgress());
        // and as the torch on a back camera with one
        switchButton.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, app.flashMode);
        assertFalse(activity.screenFlash);
        // Always on ends with the switch
        choose(activity.flashButton, 2);
        switchButton.performClick();
        assertEquals(0, app.flashMode);
        assertIcon(R.drawable.flash_off, activity.flashButton);
        // On at capture ends on a back camera without torch
        choose(activity.flashButton, 1);
        // Dropping torch from the shared back parameters before switching back leaves the back
        // camera without a torch.
        back.set("flash-mode-values", "auto,on,off");
        switchButton.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(0, app.flashMode);
        assertFalse(activity.screenFlash);
        assertIcon(R.drawable.flash_off, activity.flashButton);
    }

    @Test
    public void guideDialogShowsAndHidesTheGrid() {
        back();
        start();
        View guideButton = activity.findViewById(R.id.buttonGuide);
        // Guide item 1 shows the grid and is stored as guideMode. Item 0 hides the grid again.
        choose(guideButton, 1);
        assertEquals(1, app.gridType);
        assertEquals(View.VISIBLE, activity.guideView.getVisibility());
        assertEquals(1, app.settingsStore.getInt("guideMode", 0));
        choose(guideButton, 0);
        assertEquals(View.INVISIBLE, activity.guideView.getVisibility());
    }

    @Test
    public void horizontalFlingOffersTheDisplayModeAndThenSwitchesIt() {
        back();
        start();
        // A 350 px sideways swipe does not open the display-mode dialog, and the focus indicator
        // shows instead. A mostly downward swipe opens nothing, while 500 px sideways opens the
        // dialog.
        fling(100, 300, 350, 0);
        assertEquals(View.VISIBLE, activity.focusAreaView.getVisibility());
        fling(100, 300, 40, 300);
        assertEquals(null, activity.dialog);
        fling(100, 300, 500, 20);
        Button ok = activity.dialog.findViewById(R.id.buttonDisplayModeOk);
        // OK stays disabled until the checkbox is ticked. Confirming stores enableDisplayMode and
        // hides the controls, and a swipe the other way brings them back.
        assertFalse(ok.isEnabled());
        ((CheckBox) activity.dialog.findViewById(R.id.checkBoxDisplayMode)).setChecked(true);
        assertTrue(ok.isEnabled());
        ok.performClick();
        idle();
        assertFalse(activity.dialog.isShowing());
        assertTrue(app.settingsStore.getBoolean("enableDisplayMode", false));
        assertEquals(View.INVISIBLE, activity.controls.getVisibility());
        fling(600, 300, -500, 20);
        assertEquals(View.VISIBLE, activity.controls.getVisibility());
    }

    @Test
    public void displayModeCancelKeepsItOff() {
        back();
        start();
        // A leftward swipe also opens the dialog. Cancel closes it, leaves the setting off and
        // keeps the controls in place.
        fling(600, 300, -500, -20);
        activity.dialog.findViewById(R.id.buttonDisplayModeCancel).performClick();
        idle();
        assertFalse(activity.dialog.isShowing());
        assertFalse(app.settingsStore.getBoolean("enableDisplayMode", false));
        assertEquals(View.VISIBLE, activity.controls.getVisibility());
    }

    @Test
    public void geotaggedPhotoCarriesTheLastFix() throws Exception {
        back();
        app.settingsStore.putBoolean("geoTag", true);
        start();
        // With geoTag stored, the activity builds a location client and a CameraLocationListener,
        // and the test feeds that listener a location directly.
        assertNotNull(activity.apiClient);
        assertSame(CameraLocationListener.class, activity.locationListener.getClass());
        Location fix = new Location("fused");
        fix.setLatitude(35.5);
        fix.setLongitude(-120.25);
        activity.locationListener.onLocationChanged(fix);
        // Latitude 35.5 north and longitude 120.25 west become whole degrees, minutes and seconds
        // as EXIF rationals. The results are 35/1,30/1,0/1000 and 120/1,15/1,0/1000, with N and W
        // as the references.
        ExifInterface exif = new ExifInterface(shoot().getPath());
        assertEquals("N", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        assertEquals("W", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        assertEquals("35/1,30/1,0/1000", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        assertEquals("120/1,15/1,0/1000", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
    }

    @Test
    public void connectedLocationClientAsksForTheMissingPermission() {
        back();
        // Fine location is denied, so a connection report with no bundle makes the activity
        // request that permission and leaves locationRequest unset.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.settingsStore.putBoolean("geoTag", true);
        start();
        // Play services, the host, reports the connection
        new CameraLocationConnectionCallbacks(activity).onConnected(null);
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(null, activity.locationRequest);
    }
}
