/*
 * Runs CameraActivity end to end. setUp registers the media provider, one back camera at 90
 * degrees, and the camera and storage permissions. start() builds the activity and fires the
 * surface callbacks by hand so that the preview begins. shoot() and develop() play the shutter
 * press, the autofocus answer and the preview frames, and waitSaved() polls shutterState until the
 * save ends. Later tests call the preview's crop, rotation and pacing steps directly with bitmaps.
 * Settings go into the shared PreferenceStore before start(), because the activity reads them
 * while it comes up.
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.exifinterface.media.ExifInterface;

import com.android.providers.media.MediaProvider;
import com.georgehawkins.StudioCamera.R;
import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;
import com.tallavia.SilentCamera.billing.BillingHelper;
import com.tallavia.SilentCamera.billing.Inventory;
import com.tallavia.SilentCamera.billing.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;

/* The camera screen's jobs through CameraActivity on a ShadowCamera. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * The application and its settings store. Tests write preferences here before start() and read
     * back what the activity stored.
     */
    App app;
    PreferenceStore prefs;
    /**
     * Set by start(). The mode test pauses and resumes the activity through it.
     */
    ActivityController<CameraActivity> controller;
    CameraActivity activity;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        prefs = app.settingsStore;
        // Registers MediaProvider under the media authority, so that MediaStore inserts and the
        // query in the save test reach a provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Every test gets a back camera with id 0 whose sensor sits at 90 degrees. The expected
        // turns in the rotation test rest on that value.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Adds a camera to what ShadowCamera reports, so that Camera.open(id) and the activity's
     * camera lookup both see it.
     */
    static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    void start(Intent intent) {
        controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        activity = controller.get();
        // Calls each registered holder callback by hand, surfaceCreated and then surfaceChanged at
        // 1080x1920, in place of a real display. The preview start that the tests assert follows
        // from these calls.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.preview.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
        idle();
    }

    void start() {
        start(new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
    }

    /**
     * Runs everything currently due on the main looper, where Robolectric holds posted work until
     * asked.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /* Feeds preview frames until the shot is saved: autofocus answers first, then the third frame is kept. */
    void shoot() throws Exception {
        click(R.id.buttonShutter);
        develop();
    }

    void develop() throws Exception {
        // Answers a pending focus request with success. When no request was made, as while a timer
        // still counts, this step is skipped.
        if (shadowOf(activity.camera).hasRequestedAutoFocus()) {
            shadowOf(activity.camera).invokeAutoFocusCallback(true, activity.camera);
        }
        // One 640x480 frame at one and a half bytes per pixel, the YUV 4:2:0 size, which comes to
        // 460800 bytes.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // Feeds at most 200 frames and stops as soon as shutterState reads 4 or 0.
        for (int i = 0; i < 200 && activity.preview.shutterState != 4 && activity.preview.shutterState != 0; i++) {
            shadowOf(activity.camera).invokePreviewCallback(frame);
        }
        waitSaved();
    }

    void waitSaved() throws Exception {
        // Polls in real time until shutterState is back at 0, the value the tests expect once a
        // shot is done. It waits up to 500 times 20 ms, ten seconds in all. The extra 50 ms and
        // the idle give results posted to the main looper a chance to run before the asserts.
        for (int i = 0; i < 500 && activity.preview.shutterState != 0; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
        idle();
    }

    File[] saved() {
        // Photos from the plain mode land in a SilentCamera folder on external storage. listFiles
        // returns null while that folder does not exist, and that becomes an empty array so the
        // counts read 0.
        File dir = new File(Environment.getExternalStorageDirectory(), "SilentCamera");
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void startOpensBackCameraAndAppliesSavedSettings() {
        // These values go in before start() so the activity reads them as it comes up. The app
        // fields checked below must mirror them.
        prefs.putInt("burstCount", 10);
        prefs.putInt("burstTime", 300);
        prefs.putInt("timerCount", 3);
        prefs.putInt("aspect", 2);
        prefs.putBoolean("touchShutter", true);
        prefs.putBoolean("mirror", true);
        prefs.putInt("whiteBalance", 1);
        // The back camera is opened and released once to list auto and daylight white balances.
        // The activity's later open of id 0 sees these parameters, so stored whiteBalance 1 picks
        // the second entry, daylight.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("whitebalance-values", "auto,daylight");
        camera.setParameters(parameters);
        camera.release();

        start();

        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(activity.camera).isPreviewing());
        assertEquals("daylight", activity.camera.getParameters().getWhiteBalance());
        assertEquals(R.drawable.wb_daylight, shadowOf(activity.whiteBalanceButton.getDrawable()).getCreatedFromResId());
        assertEquals(10, app.burstCount);
        assertEquals(300, app.captureInterval);
        assertEquals(3, app.timerSeconds);
        assertEquals(2, app.aspectRatioMode);
        assertTrue(app.captureOnFocus && app.mirrored);
    }

    @Test
    public void withoutPermissionOpensPermissionScreen() {
        // Without the camera permission, the activity hands over to PermissionActivity, names
        // itself as the sender and finishes.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CameraActivity", next.getStringExtra("intentFrom"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shutterSavesRotatedCroppedPhotoWithExifAndThumbnail() throws Exception {
        prefs.putBoolean("vibration", true);
        start();
        // The drawable is kept so the test can show that the new photo's thumbnail replaces it.
        Object thumbnailBefore = activity.viewerButton.getDrawable();
        shoot();

        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("\\d{8}_\\d{9}\\.jpg"));
        // The 640x480 frame turns upright to 480 wide by 640 high. Its width is then cut to 640 *
        // 9 / 16 = 360, the same 9:16 that aspect mode 0 gives in cropKeepsTheAspectSetting.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files[0].getPath(), options);
        assertEquals(360, options.outWidth);                        //640x480 turned upright, cut to 16:9
        assertEquals(640, options.outHeight);
        assertNotNull(new ExifInterface(files[0].getPath()).getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
        // The photo is also recorded in MediaStore, with the file's path in its DATA column.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(files[0].getPath(), cursor.getString(0));
        }
        assertTrue(activity.viewerButton.getDrawable() != thumbnailBefore);
        // With vibration turned on above, the shot buzzes for 70 ms. count rises by one for each
        // shot.
        assertEquals(70, shadowOf(activity.vibrator).getMilliseconds());
        assertEquals(1, prefs.getInt("count", 0));
        assertEquals(0, activity.preview.shutterState);
    }

    @Test
    public void burstSavesEveryFrameToTheChosenFolder() throws Exception {
        // A folder stored under path replaces the default folder. Mode 1 takes 3 frames 50 ms
        // apart.
        File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "burst");
        folder.mkdirs();
        prefs.putString("path", folder.getPath());
        prefs.putInt("mode", 1);
        prefs.putInt("burstCount", 3);
        prefs.putInt("burstTime", 50);
        start();
        shoot();

        // All three frames are saved and the counter ends on 3 and is hidden. The progress dialog
        // is dismissed, and count rises by one for the whole burst, not once per frame.
        assertEquals(3, folder.listFiles().length);
        assertEquals("3", activity.timerText.getText().toString());
        assertEquals(View.INVISIBLE, activity.timerText.getVisibility());
        assertEquals("Burst photos saved", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, prefs.getInt("count", 0));
    }

    @Test
    public void selfTimerCountsDownThenShoots() throws Exception {
        // Mode 2 with a 3 second timer shows 3 on the shutter press and 2 one second later. No
        // focus is asked for while the timer counts.
        prefs.putInt("mode", 2);
        prefs.putInt("timerCount", 3);
        start();
        click(R.id.buttonShutter);
        assertEquals("3", activity.timerText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2", activity.timerText.getText().toString());
        assertFalse(shadowOf(activity.camera).hasRequestedAutoFocus());

        // Another 2.1 seconds takes the countdown past its end and the timer text hides. develop()
        // then answers the focus request and supplies the frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.INVISIBLE, activity.timerText.getVisibility());
        develop();
        assertEquals(1, saved().length);
    }

    @Test
    public void modeDialogSetsModeIconAndStoredSettingWhichSettingsResetReaches() {
        start();
        // The mode list has three entries. Item 1 is stored as mode 1 and swaps the mode icon.
        click(R.id.imageButtonMode);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(1);
        idle();

        assertEquals(1, app.mode);
        assertEquals(1, prefs.getInt("mode", 0));
        assertEquals(com.facebook.common.R.drawable.com_facebook_button_icon_white, modeIcon());

        // Changing the stored mode while paused shows that resume reads the preference again and
        // resets the icon to match.
        controller.pause();
        prefs.putInt("mode", 0);
        controller.resume();
        assertEquals(0, app.mode);
        assertEquals(R.drawable.normal_mode, modeIcon());
    }

    int modeIcon() {
        return shadowOf(((ImageButton) activity.findViewById(R.id.imageButtonMode)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void captureForAnotherAppWritesItsUriAndReturns() throws Exception {
        // An ACTION_IMAGE_CAPTURE intent with EXTRA_OUTPUT sends the shot to that file instead of
        // the SilentCamera folder. The activity then returns RESULT_OK and finishes.
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "out.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        start(intent);
        shoot();

        assertTrue(out.length() > 0);
        assertEquals(0, saved().length);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewerAndSettingsButtonsOpenTheirScreens() {
        start();
        // Opening the viewer also leaves its button disabled.
        click(R.id.imageButtonViewer);
        assertEquals(ViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.viewerButton.isEnabled());
        click(R.id.buttonSettings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Implements(Camera.class)
    public static class ShadowBusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void openFailureShowsErrorDialogWhoseButtonMinimizes() {
        // The failure shows an alert whose positive button moves the task to the back.
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void cameraErrorReleasesCameraAndShowsMessage() {
        start();
        Camera camera = activity.camera;
        // Robolectric keeps the error callback the activity set in Camera's mErrorCallback field.
        // The test reads it from there to report the server-died error, code 100, which the toast
        // then shows.
        Camera.ErrorCallback callback = ReflectionHelpers.getField(camera, "mErrorCallback");
        callback.onError(Camera.CAMERA_ERROR_SERVER_DIED, camera);

        // On the error, the activity releases the camera and drops its reference to it.
        assertNull(activity.camera);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals("Camera error (100)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenOffPausesPreviewBehindCoverAndScreenOnResumes() {
        start();
        View cover = activity.findViewById(R.id.imageViewShutterEffect);
        // Screen-off and screen-on broadcasts reach a receiver the activity registered. Off stops
        // the preview behind the shutter-effect view, and on hides that view and starts the
        // preview again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertFalse(shadowOf(activity.camera).isPreviewing());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertEquals(View.INVISIBLE, cover.getVisibility());
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    public void volumeKeyFollowsItsSetting() {
        // Zoom is made supported with 10 steps, so the zoom choice for the volume key has room to
        // move.
        Camera camera = Camera.open(0);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "10");
        camera.setParameters(parameters);
        camera.release();
        start();
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);

        // volumeKey is read on every key press. With 1 the key zooms one step and with 2 it raises
        // exposure by one. With 3 the key is left unhandled and no shot starts, and with 0 it
        // fires the shutter, which begins with a focus request.
        prefs.putInt("volumeKey", 1);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
        assertEquals(1, activity.camera.getParameters().getZoom());
        prefs.putInt("volumeKey", 2);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
        assertEquals(1, activity.camera.getParameters().getExposureCompensation());
        prefs.putInt("volumeKey", 3);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
        assertEquals(0, activity.preview.shutterState);
        prefs.putInt("volumeKey", 0);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, up));
        assertTrue(shadowOf(activity.camera).hasRequestedAutoFocus());
    }

    @Test
    public void unpaidStoreUnlocksNothingAndTheAdStays() {
        start();
        // With the default billing store nothing is bought, so the banner stays visible and a
        // request for it has been made.
        assertFalse(app.hasPurchase());
        AdView adView = activity.findViewById(R.id.adViewCamera);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertNotNull(adView.request);
    }

    @Test
    public void heldSubscriptionIsVerifiedAtStart() throws Exception {
        // A local server stands in for the verification service at the port and path of
        // verify_server_url. It answers with an expiry one day, 86400000 ms, ahead.
        URI uri = URI.create(app.getString(R.string.verify_server_url));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        long expiry = System.currentTimeMillis() + 86400000L;
        server.createContext(uri.getPath(), exchange -> {
            byte[] body = ("{\"startTimeMillis\":0,\"expiryTimeMillis\":" + expiry + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The test billing store holds one purchase of the second SKU. It is cleared in the
        // finally block so later tests see an empty store again.
        Inventory inventory = new Inventory();
        inventory.addPurchase(new Purchase(PurchaseActivity.allSkus[1], "token"));
        BillingHelper.setTestStore(inventory, null);
        try {
            start();
            // The test polls up to 1000 times 10 ms until the purchase counts. It then checks that
            // the reply's expiry was stored under the SKU name followed by -ExpiryTimeMillis.
            for (int i = 0; i < 1000 && !app.hasPurchase(); i++) {
                Thread.sleep(10);
            }
        } finally {
            server.stop(0);
            BillingHelper.setTestStore(null, null);
        }
        assertTrue(app.hasPurchase());
        assertEquals(expiry, (long) prefs.getLong(PurchaseActivity.allSkus[1] + "-ExpiryTimeMillis", 0));
    }

    /* Rules the capture rests on. */

    @Test
    public void cropKeepsTheAspectSetting() {
        start();
        // Each row is the short and the long side for aspect modes 0 to 3. The long side is 1080 *
        // 16/9 = 1920, 1080 * 3/2 = 1620, 1080 * 4/3 = 1440 and 1080 * 1 = 1080. A landscape
        // bitmap gets the same sizes swapped, so the crop keeps the short side and cuts the long
        // one.
        int[][] expected = {{1080, 1920}, {1080, 1620}, {1080, 1440}, {1080, 1080}};
        for (int mode = 0; mode < 4; mode++) {
            app.aspectRatioMode = mode;
            Bitmap cropped = activity.preview.cropToAspectRatio(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
            assertEquals(expected[mode][0], cropped.getWidth());
            assertEquals(expected[mode][1], cropped.getHeight());
            cropped = activity.preview.cropToAspectRatio(Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
            assertEquals(expected[mode][1], cropped.getWidth());
            assertEquals(expected[mode][0], cropped.getHeight());
        }
    }

    @Test
    public void rotationFollowsHowTheDeviceIsHeld() {
        start();
        // For each device orientation, the matrix that built the bitmap must be a rotation by the
        // listed turn. Its scale-X entry is the cosine and its skew-Y entry the sine, so 90 gives
        // 0 and 1, and -90 gives 0 and -1.
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        int[] degrees = {0, 180, 270, 90};                        //upright, upside down, turned left, turned right
        int[] turns = {90, -90, 0, 180};                          //what the back sensor at 90 needs for each
        float[] m = new float[9];
        for (int index = 0; index < 4; index++) {
            activity.orientationListener.onOrientationChanged(degrees[index]);
            // When no turn is needed, rotateBitmap may hand back the same bitmap, which the test
            // treats as the identity matrix.
            Bitmap turned = activity.preview.rotateBitmap(frame);
            (turned == frame ? new Matrix() : shadowOf(turned).getCreatedFromMatrix()).getValues(m);
            assertEquals(Math.cos(Math.toRadians(turns[index])), m[Matrix.MSCALE_X], 1e-4);
            assertEquals(Math.sin(Math.toRadians(turns[index])), m[Matrix.MSKEW_Y], 1e-4);
        }
    }

    @Test
    public void frontCameraPhotoIsMirroredOnlyWhenSet() {
        // A front camera at 270 degrees becomes the current one through cameraID. Mirroring shows
        // as a negative determinant, and a rotation alone as a positive one.
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        prefs.putInt("cameraID", 1);
        prefs.putBoolean("mirror", true);
        start();
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        assertTrue(determinant(activity.preview.rotateBitmap(frame)) < 0);
        app.mirrored = false;
        assertTrue(determinant(activity.preview.rotateBitmap(frame)) > 0);
    }

    /**
     * The determinant of the 2x2 part of the building matrix, scaleX*scaleY - skewX*skewY. It is
     * +1 for a pure rotation and -1 once a flip is added.
     */
    static float determinant(Bitmap bitmap) {
        float[] m = new float[9];
        shadowOf(bitmap).getCreatedFromMatrix().getValues(m);
        return m[Matrix.MSCALE_X] * m[Matrix.MSCALE_Y] - m[Matrix.MSKEW_X] * m[Matrix.MSKEW_Y];
    }

    @Test
    public void burstFramesKeepTheCaptureInterval() {
        start();
        // With a 200 ms interval, three back-to-back calls must take at least two intervals, 400
        // ms, so each call after the first waits out the gap.
        app.captureInterval = 200;
        long begin = System.currentTimeMillis();
        activity.preview.throttleCapture();
        activity.preview.throttleCapture();
        activity.preview.throttleCapture();
        assertTrue(System.currentTimeMillis() - begin >= 400);
    }
}
