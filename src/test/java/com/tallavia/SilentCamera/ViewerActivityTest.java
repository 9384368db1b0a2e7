/*
 * Tests ViewerActivity against a registered MediaProvider that setUp fills with three real JPEG
 * files and rows. device() must run before addPhoto, because it registers the provider that
 * addPhoto inserts into. Each test opens the viewer and polls with waitFor until the asynchronous
 * load has set the pager adapter. It then clicks buttons and checks dialogs, started intents,
 * toasts, App flags, provider rows and files. Rows are added in the order a, b, c, and the pager
 * lists them newest first, so page 0 is ids[2].
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.android.providers.media.MediaProvider;
import com.georgehawkins.StudioCamera.R;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/* Viewer jobs on the MediaStore stand-in holding real JPEG files. */
@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {
    App app;
    /**
     * Row ids in insertion order, so ids[0] is a.jpg and ids[2] is c.jpg.
     */
    long[] ids;

    /*
     * A device with both permissions granted, the MediaStore stand-in registered and a fresh Picasso: Robolectric
     * drops the queued messages of Picasso's dispatcher thread between tests, which would stall a shared one.
     */
    static App device() throws ReflectiveOperationException {
        // Clearing the static field makes the next Picasso.get() build a new instance with its own
        // dispatcher.
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (App) RuntimeEnvironment.getApplication();
    }

    /* Writes a real JPEG into the save folder and adds its MediaStore row; returns the row's id. */
    static long addPhoto(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "SilentCamera");
        // The result is ignored because the folder may already exist from an earlier call.
        dir.mkdirs();
        File file = new File(dir, name);
        // A small solid image is enough for the viewer to decode and show.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ContentValues values = new ContentValues();
        // The DATA column links the row to the file, which the delete test expects to be removed
        // along with the row.
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // parseId reads the trailing id of the URI returned by the insert.
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
    }

    /* Runs the main looper, letting background work (loader, Picasso) finish, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // This allows up to 1000 rounds, each advancing the looper clock by 50 ms and sleeping 10
        // ms so background threads can post their results, which is about 50 s of looper time.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checked once more after the loop so that a timeout fails with a message instead of
        // returning.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static Uri photoUri(long id) {
        // Builds the same content URI form that the activity is expected to put in its intents.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Before
    public void setUp() throws Exception {
        app = device();
        ids = new long[]{addPhoto("a.jpg"), addPhoto("b.jpg"), addPhoto("c.jpg")};
    }

    ViewerActivity open() throws InterruptedException {
        ViewerActivity activity = Robolectric.buildActivity(ViewerActivity.class).setup().get();
        // The adapter is only set once the load finishes, so its presence means photoIds is
        // filled.
        waitFor(() -> activity.viewPager.getAdapter() != null);
        return activity;
    }

    PhotoPagerAdapter pages(ViewerActivity activity) {
        return (PhotoPagerAdapter) activity.viewPager.getAdapter();
    }

    @Test
    public void browseShowsEveryPhotoNewestFirstFromTheSavedPosition() throws Exception {
        // Position 1 of the newest-first list is b.jpg.
        app.selectedPosition = 1;
        ViewerActivity activity = open();

        assertEquals(Arrays.asList(ids[2], ids[1], ids[0]), pages(activity).photoIds);
        assertEquals(1, activity.viewPager.getCurrentItem());
        ImageView page = (ImageView) activity.viewPager.getChildAt(0);
        // The first child's image is loaded by Picasso on another thread, so it is polled for.
        waitFor(() -> page.getDrawable() != null);
    }

    @Test
    public void tapOnAPhotoHidesThenShowsTheControls() throws Exception {
        ViewerActivity activity = open();
        View page = activity.viewPager.getChildAt(0);

        page.performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayoutFooter).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageButtonReturn).getVisibility());
        page.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutFooter).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageButtonViewerGrid).getVisibility());
    }

    @Test
    public void deleteAsksThenRemovesRowAndFileAndReloadsAtTheSamePlace() throws Exception {
        ViewerActivity activity = open();
        // Page 1 is b.jpg, whose file is checked below.
        activity.viewPager.setCurrentItem(1);
        File file = new File(Environment.getExternalStorageDirectory(), "SilentCamera/b.jpg");

        // This id is used as it stands; it is the delete button.
        activity.findViewById(R.id.unknown).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(file.exists());

        activity.findViewById(R.id.unknown).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reload builds a new adapter, so the test waits for one with two pages.
        waitFor(() -> pages(activity) != null && pages(activity).getCount() == 2);

        assertEquals(Arrays.asList(ids[2], ids[0]), pages(activity).photoIds);
        // The viewer stays at index 1, which now holds a.jpg.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertFalse(file.exists());
        try (Cursor cursor = activity.getContentResolver().query(photoUri(ids[1]), null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    @Test
    public void shareOpensAChooserForTheShownJpeg() throws Exception {
        ViewerActivity activity = open();

        activity.findViewById(R.id.imageButtonShare).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // With the default position 0, the shared photo is the newest one, c.jpg.
        assertEquals(photoUri(ids[2]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editOpensTheEditorOnTheShownPhotoAndRecordsTheVersion() throws Exception {
        // Position 2 is the oldest photo, a.jpg, so the editor gets ids[0].
        app.selectedPosition = 2;
        ViewerActivity activity = open();

        activity.findViewById(R.id.imageButtonEditor).performClick();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photoUri(ids[0]), edit.getData());
        // The activity stores its own versionCode under editorVersion when it starts the editor.
        assertEquals(activity.versionCode, app.settingsStore.getInt("editorVersion", 0));
        assertTrue(activity.versionCode > 0);
    }

    @Test
    public void gridButtonOpensTheGridAndBackReturnsToTheCameraOnlyWhenReachedFromIt() throws Exception {
        // The flag marks the viewer as reached from the camera; going back clears it and starts
        // CameraActivity.
        app.fromCamera = true;
        ViewerActivity activity = open();
        activity.findViewById(R.id.imageButtonViewerGrid).performClick();
        assertEquals(ViewerGridActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.imageButtonReturn).performClick();
        assertEquals(CameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(app.fromCamera);

        // fromCamera is now false, so this viewer's back button only finishes it.
        ViewerActivity plain = open();
        plain.findViewById(R.id.imageButtonReturn).performClick();
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertTrue(plain.isFinishing());
    }

    @Test
    public void withoutPhotosDeleteShareAndEditOnlyToast() throws Exception {
        for (long id : ids) {
            // Only the rows are removed and the files stay, so the viewer opens with no photos.
            app.getContentResolver().delete(photoUri(id), null, null);
        }
        ViewerActivity activity = open();
        String noPhotos = activity.getString(R.string.RtlOverlay_Widget_AppCompat_DialogTitle_Icon);

        for (int button : new int[]{R.id.unknown, R.id.imageButtonShare, R.id.imageButtonEditor}) {
            // Reset before each button so the toast checked is the one that button raised.
            ShadowToast.reset();
            activity.findViewById(button).performClick();
            assertEquals(noPhotos, ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ratePromptAndBannerShowForAnUnpaidUserOnly() throws Exception {
        // A stored count of 20 makes the rate dialog appear on open.
        app.settingsStore.putInt("count", 20);
        ViewerActivity activity = open();
        assertNotNull(ShadowAlertDialog.getLatestDialog());
        AdView banner = activity.findViewById(R.id.bottom);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Compared by reference: the banner must be loaded with the App's shared request object,
        // not a new one.
        assertTrue(banner.request == app.adsInstance && banner.request != null);

        // Marking the first SKU as held makes the user paid.
        app.settingsStore.putBoolean(PurchaseActivity.allSkus[0], true);
        ViewerActivity paid = open();
        assertEquals(View.GONE, paid.findViewById(R.id.bottom).getVisibility());
        // For a paid user the banner is hidden and the activity keeps no ad view.
        assertNull(paid.adView);
    }
}
