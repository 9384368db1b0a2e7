/*
 * Drives the photo editor activity end to end under Robolectric on a fixed 360dp xxhdpi screen.
 * setUp registers a MediaStore provider, grants camera and storage permissions and fixes a
 * DCIM/photo.jpg path; addPhoto writes a real JPEG there and inserts its row, and open starts the
 * editor on that Uri and drains the main looper. The static helpers read state back: chain and
 * find pull filters out of the image view's filter group, scroll imitates a slider drag, and the
 * dialog and intent helpers read what Robolectric's shadows recorded.
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.android.providers.media.MediaProvider;
import com.georgehawkins.StudioCamera.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The qualifiers pin screen size and density, so mScreenWidth and every pixel value derived from
 * it below come out the same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditorActivityTest {

    /** The 21 filter buttons, in filter index order. */
    static final int[] FILTER_BUTTONS = { R.id.imageButtonOriginal, R.id.imageButtonMonochrome, R.id.imageButtonSepia,
            R.id.imageButtonProcess, R.id.imageButtonRetro, R.id.imageButtonPassion, R.id.imageButtonVintage,
            R.id.imageButtonHDR, R.id.title_template, R.id.imageButtonMiniature, R.id.imageButtonSketch,
            R.id.imageButtonSphere, R.id.up, R.id.imageButtonMemory, R.id.imageButtonPure, R.id.topPanel,
            R.id.imageButtonToy, R.id.imageButtonGothic, R.id.imageButtonHoney, R.id.imageButtonSunset, R.id.top };

    /** The chain each preset builds, GPUImage...Filter names shortened; "+V" is the vignette 10 it starts with. */
    static final String[] PRESETS = { "GPUImageFilter", "ToneCurve Grayscale+V", "ToneCurve SepiaTone+V", "ToneCurve+V",
            "ToneCurve+V", "ToneCurve+V", "Lookup+V", "Emboss", "Kuwahara", "Sharpen EditorSharpenTail", "Sketch",
            "GlassSphere", "ToneCurve+V", "ToneCurve+V", "ToneCurve", "ToneCurve", "ToneCurve+V", "ToneCurve+V",
            "ToneCurve+V", "ToneCurve+V", "ToneCurve" };

    App app;
    /**
     * The single file every addPhoto call rewrites; the file-Uri check and the unreadable-photo
     * test open or delete it directly.
     */
    File photo;

    @Before
    public void setUp() {
        // Registers MediaProvider under the "media" authority so that MediaStore inserts and
        // queries from both the test and the activity reach a working provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        app = (App) RuntimeEnvironment.getApplication();
        // Both are granted up front; the permission test denies storage again to see the redirect.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        photo = new File(dcim, "photo.jpg");
    }

    /** Writes a real JPEG with the given EXIF tags and adds it to MediaStore; returns its content Uri, as the viewer and grid hand it on. */
    Uri addPhoto(int width, int height, int orientation, String... tags) throws Exception {
        // The bitmap is blank because only its size matters. EXIF is written after compressing
        // because saveAttributes rewrites the finished file, and a later compress would drop the
        // tags.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        for (int i = 0; i < tags.length; i += 2)
            exif.setAttribute(tags[i], tags[i + 1]);
        exif.saveAttributes();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, photo.getPath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The rotation goes only into the MediaStore row, not the EXIF, so the upright 48x64
        // result in the first test comes from this column.
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        return app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    EditorActivity open(Uri uri) {
        // setup() runs create through resume. Window focus is delivered by hand and the looper is
        // drained so that work the activity posts has finished before any assertion.
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, new Intent().setData(uri)).setup().windowFocusChanged(true).get();
        idle();
        return activity;
    }

    EditorActivity openPhoto() throws Exception {
        // A 48x64 photo with an original date-time tag, which both the date stamp and the saved
        // file's EXIF draw on.
        return open(addPhoto(48, 64, 0, ExifInterface.TAG_DATETIME_ORIGINAL, "2019:07:04 10:20:30"));
    }

    static void idle() {
        // Runs every task queued on the main looper, which Robolectric otherwise leaves pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<GPUImageFilter> chain(EditorActivity activity) {
        // Assumes the view's filter is a group; the cast throws for a bare filter.
        return ((GPUImageFilterGroup) activity.mImageView.getFilter()).getFilters();
    }

    static <T> T find(List<GPUImageFilter> chain, Class<T> type) {
        // Returns only the first match and null when there is none, which the date and vignette
        // checks use to prove a filter is gone.
        for (GPUImageFilter filter : chain)
            if (type.isInstance(filter))
                return type.cast(filter);
        return null;
    }

    static void scroll(EditorActivity activity, int tab, int slider, int value) {
        activity.findViewById(tab).performClick();
        idle();
        // Slider position is a percentage of the screen width: value 30 scrolls to 30 *
        // mScreenWidth / 100 pixels.
        activity.findViewById(slider).scrollTo(value * activity.mScreenWidth / 100, 0);
        idle();
        // What the next drawn frame does after a scroll; Robolectric draws none.
        ReflectionHelpers.callInstanceMethod(activity.findViewById(slider).getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    static AlertDialog clickAndGetDialog(EditorActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Returns the latest dialog of the whole test, which may be an older one when the click
        // shows none. Tests that need a fresh answer reset the shadow first.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    static Intent nextStarted() {
        // Takes one intent off the started queue, so each call moves on to the next; it returns
        // null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensPhotoUprightAndBuildsSevenStepPreviews() throws Exception {
        // Width and height are given sideways on purpose: the row says 90, so the loaded bitmap
        // must come out 48 wide and 64 tall.
        EditorActivity activity = open(addPhoto(64, 48, 90));

        assertEquals(48, activity.mBitmap.getWidth());
        assertEquals(64, activity.mBitmap.getHeight());
        assertSame(activity.mBitmap, activity.mImageView.image);
        // The thumbnail is scaled to one seventh of the screen width, the size of one of the seven
        // preview steps on each slider.
        assertEquals(activity.mScreenWidth / 7, activity.mThumbnail.getHeight());
        for (String slider : new String[] { "Lightness", "Saturation", "Vignette" })
            for (int i = 0; i < 7; i++) {
                // Previews are found by name, imageViewLightness0 through imageViewVignette6; an
                // unknown name gives id 0 and the lookup fails.
                int id = activity.getResources().getIdentifier("imageView" + slider + i, "id", activity.getPackageName());
                assertTrue(slider + i, ((ImageView) activity.findViewById(id)).getDrawable() instanceof BitmapDrawable);
            }
        for (int id : FILTER_BUTTONS)
            assertNotNull(((ImageButton) activity.findViewById(id)).getDrawable());
        // The previews put every value back to neutral.
        assertTrue(activity.isUnadjusted());
        assertFalse(activity.isFinishing());

        // A file Uri has no MediaStore row: the bundled thumbnail stands in.
        EditorActivity byFile = open(Uri.fromFile(photo));
        assertNotNull(byFile.mThumbnail);
        assertSame(byFile.mBitmap, byFile.mImageView.image);
    }

    @Test
    public void eachFilterButtonSelectsItsPreset() throws Exception {
        EditorActivity activity = openPhoto();
        for (int index = 0; index < 21; index++) {
            activity.findViewById(FILTER_BUTTONS[index]).performClick();
            assertEquals(index, activity.mActiveFilter);
            List<GPUImageFilter> chain = chain(activity);
            List<String> names = new ArrayList<>();
            for (GPUImageFilter filter : chain)
                names.add(filter.getClass().getSimpleName().replaceAll("^GPUImage(.+)Filter$", "$1"));
            GPUImageVignetteFilter vignette = find(chain, GPUImageVignetteFilter.class);
            // For "ToneCurve Grayscale+V" this expects "ToneCurve Grayscale Brightness Saturation
            // Vignette": brightness and saturation always follow the preset, and the vignette
            // comes last.
            String expected = PRESETS[index].replace("+V", "") + " Brightness Saturation" + (PRESETS[index].endsWith("+V") ? " Vignette" : "");
            assertEquals("preset " + index, expected, String.join(" ", names));
            if (vignette != null)
                assertEquals(1 - 10 / 300f, vignette.end, 1e-6);
            // Choosing a preset leaves the adjustments neutral: brightness 0 and saturation 1.
            assertEquals(0f, find(chain, GPUImageBrightnessFilter.class).brightness, 0);
            assertEquals(1f, find(chain, GPUImageSaturationFilter.class).saturation, 0);
            GPUImageToneCurveFilter curve = find(chain, GPUImageToneCurveFilter.class);
            if (curve != null)
                assertEquals(4, curve.curves.length);
            assertNotNull(activity.findViewById(FILTER_BUTTONS[index]).getBackground());
        }
        List<GPUImageFilter> list = new LinkedList<>();
        // Called directly with one reused list. Each call looks for a filter type that none of the
        // earlier presets add, so filters left in the list would not change the answer.
        activity.buildFilterChain(list, 2);
        assertEquals(1f, find(list, GPUImageSepiaToneFilter.class).intensity, 0);
        activity.buildFilterChain(list, 6);
        assertEquals(512, find(list, GPUImageLookupFilter.class).bitmap.getWidth());
        activity.buildFilterChain(list, 8);
        assertEquals(5, find(list, GPUImageKuwaharaFilter.class).radius);
        activity.buildFilterChain(list, 9);
        assertEquals(2f, find(list, GPUImageSharpenFilter.class).sharpness, 0);
        activity.buildFilterChain(list, 11);
        assertEquals(0.5f, find(list, GPUImageGlassSphereFilter.class).refractiveIndex, 0);
    }

    @Test
    public void slidersSetTheirValueAcrossTheScreenWidthAndTheChainFollows() throws Exception {
        EditorActivity activity = openPhoto();

        // The asserted values fit a centre of 50: lightness 30 gives (30 - 50) / 50 = -0.4, and
        // the saturation step below gives 80 / 50 = 1.6.
        scroll(activity, R.id.buttonLightness, R.id.tag_transition_group, 30);
        assertEquals(30, activity.mBrightness);
        assertEquals(-0.4f, find(chain(activity), GPUImageBrightnessFilter.class).brightness, 1e-6);

        scroll(activity, R.id.home, R.id.text, 80);
        assertEquals(80, activity.mSaturation);
        assertEquals(1.6f, find(chain(activity), GPUImageSaturationFilter.class).saturation, 1e-6);
        assertEquals("the lightness slider is left alone on another tab", 30, activity.mBrightness);

        scroll(activity, R.id.buttonVignette, R.id.text2, 60);
        assertEquals(60, activity.mVignette);
        // pending is set after the vignette change; the reset test expects it to be cleared again.
        assertTrue(activity.pending);
        assertEquals(0.8f, find(chain(activity), GPUImageVignetteFilter.class).end, 1e-6);
        // A vignette set by hand is kept when another preset is chosen.
        activity.findViewById(R.id.imageButtonHDR).performClick();
        assertEquals(60, activity.mVignette);
    }

    @Test
    public void dateButtonBlendsThePhotosDateAndTurnsItOffAgain() throws Exception {
        EditorActivity activity = openPhoto();
        assertNotNull(activity.mDateBitmap);
        // The stamp bitmap matches the photo's 48-pixel width.
        assertEquals(48, activity.mDateBitmap.getWidth());
        ImageButton date = (ImageButton) activity.findViewById(R.id.uniform);

        // Each click toggles three things together: mUseStamp, the screen-blend filter carrying
        // mDateBitmap, and the button's on/off drawable.
        date.performClick();
        assertTrue(activity.mUseStamp);
        assertSame(activity.mDateBitmap, find(chain(activity), GPUImageScreenBlendFilter.class).bitmap);
        assertEquals(R.drawable.date_on, shadowOf(date.getDrawable()).getCreatedFromResId());

        date.performClick();
        assertFalse(activity.mUseStamp);
        assertNull(find(chain(activity), GPUImageScreenBlendFilter.class));
        assertEquals(R.drawable.date_off, shadowOf(date.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void touchingTheImageHidesAndShowsTheControls() throws Exception {
        EditorActivity activity = openPhoto();
        View[] controls = { activity.findViewById(R.id.imageButtonReturn), activity.findViewById(R.id.imageButtonSave),
                activity.findViewById(R.id.uniform), activity.findViewById(R.id.linearLayoutFooter) };
        // Each ACTION_DOWN on the image flips the controls, with no UP event needed: the first
        // hides them and the second shows them again.
        for (int visibility : new int[] { View.INVISIBLE, View.VISIBLE }) {
            long now = SystemClock.uptimeMillis();
            activity.mImageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            for (View control : controls)
                assertEquals(visibility, control.getVisibility());
        }
    }

    @Test
    public void resetAsksThenReturnsEverythingToNeutral() throws Exception {
        EditorActivity activity = openPhoto();
        // With nothing changed, reset shows no dialog at all.
        assertNull("nothing adjusted: no question", clickAndGetDialog(activity, R.id.buttonReset));

        activity.findViewById(R.id.imageButtonRetro).performClick();
        activity.findViewById(R.id.uniform).performClick();
        // Every value is moved off neutral, including the mode strip and the date stamp, so reset
        // has something to undo in each.
        activity.mScrollMode.scrollTo(300, 0);
        scroll(activity, R.id.home, R.id.text, 90);
        scroll(activity, R.id.buttonVignette, R.id.text2, 40);
        scroll(activity, R.id.buttonLightness, R.id.tag_transition_group, 20);

        // Reset from the lightness tab: its slider's scroll back to the centre is read as the value.
        click(clickAndGetDialog(activity, R.id.buttonReset), DialogInterface.BUTTON_POSITIVE);
        ReflectionHelpers.callInstanceMethod(activity.mScrollLightness.getViewTreeObserver(), "dispatchOnScrollChanged");
        // The centre reads back as 50 because 50 * mScreenWidth / 100 is exactly the centre.
        assertEquals(50, activity.mBrightness);
        assertTrue(activity.isUnadjusted());
        assertFalse(activity.pending);
        int centre = activity.mScreenWidth / 2;
        assertEquals(centre, activity.mScrollLightness.getScrollX());
        assertEquals(centre, activity.mScrollSaturation.getScrollX());
        assertEquals(0, activity.mScrollVignette.getScrollX());
        assertEquals(0, activity.mScrollMode.getScrollX());
        // Three filters is the neutral chain: the plain filter, brightness and saturation. The
        // vignette and the date blend are gone.
        assertEquals(3, chain(activity).size());
        // The selection background moves back to the original button.
        assertNotNull(activity.findViewById(R.id.imageButtonOriginal).getBackground());
        assertNull(activity.findViewById(R.id.imageButtonRetro).getBackground());
    }

    @Test
    public void saveWritesJpegWithTheDateAddsItToMediaStoreAndOpensTheViewerFromTheCameraPath() throws Exception {
        EditorActivity activity = openPhoto();
        File folder = new File(Environment.getExternalStorageDirectory(), "Chosen");
        folder.mkdirs();
        // The chosen folder, the camera path flag and a selected position all change what a save
        // does afterwards.
        app.savePath = folder.getPath();
        app.fromCamera = true;
        app.selectedPosition = 3;

        activity.findViewById(R.id.imageButtonSave).performClick();
        // Saving an unadjusted photo writes nothing and keeps the editor open.
        assertEquals("nothing adjusted: nothing saved", 0, folder.list().length);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.imageButtonSepia).performClick();
        activity.findViewById(R.id.imageButtonSave).performClick();

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name is eight digits, an underscore, nine digits, then .jpg.
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{8}_\\d{9}\\.jpg"));
        byte[] start = new byte[2];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            in.read(start);
        }
        // FF D8 is the JPEG start-of-image marker, so the output really is a JPEG.
        assertEquals("JPEG", (byte) 0xFF, start[0]);
        assertEquals("JPEG", (byte) 0xD8, start[1]);
        ExifInterface exif = new ExifInterface(saved[0].getPath());
        // The original date-time is copied from the source photo, while DateTime is written anew.
        assertEquals("2019:07:04 10:20:30", exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
        assertNotNull(exif.getAttribute(ExifInterface.TAG_DATETIME));
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, MediaStore.Images.Media.DATA + " = ?",
                new String[] { saved[0].getPath() }, null)) {
            assertEquals(1, cursor.getCount());
        }
        // From the camera path, a save opens the viewer, finishes the editor and resets
        // selectedPosition to -1.
        assertEquals(ViewerActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(-1, app.selectedPosition);
    }

    @Test
    public void outputFolderFallsBackToSilentCameraAndIsRememberedAndAFailedSaveIsTold() throws Exception {
        EditorActivity activity = openPhoto();
        // With a folder that does not exist, createOutputPath falls back to SilentCamera on
        // external storage. It creates that folder and stores the path both in the App and in the
        // settings under "path".
        app.savePath = new File(Environment.getExternalStorageDirectory(), "Gone").getPath();
        String fallback = Environment.getExternalStorageDirectory().getPath() + "/SilentCamera";

        String path = activity.createOutputPath();
        assertTrue(path, path.matches(fallback + "/\\d{8}_\\d{9}\\.jpg"));
        assertTrue(new File(fallback).isDirectory());
        assertEquals(fallback, app.savePath);
        assertEquals(fallback, app.settingsStore.getString("path", null));

        // A file in place of a folder cannot hold the output, so the save fails and only a toast
        // reports it.
        File notAFolder = new File(fallback, "note.txt");
        notAFolder.createNewFile();
        app.savePath = notAFolder.getPath();
        activity.findViewById(R.id.imageButtonSepia).performClick();
        activity.findViewById(R.id.imageButtonSave).performClick();
        assertEquals(activity.getString(R.string.editor_save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnAsksWhenAdjustedAndClosesToTheViewerFromTheCameraPath() throws Exception {
        EditorActivity activity = openPhoto();
        activity.findViewById(R.id.imageButtonSketch).performClick();
        app.fromCamera = true;
        // An adjusted photo makes return ask first; nothing finishes until the positive button is
        // clicked.
        AlertDialog dialog = clickAndGetDialog(activity, R.id.imageButtonReturn);
        assertFalse(activity.isFinishing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(ViewerActivity.class.getName(), nextStarted().getComponent().getClassName());

        app.fromCamera = false;
        EditorActivity unadjusted = openPhoto();
        // Clears the dialog left from the first half so that a null really means no new dialog
        // appeared.
        ShadowAlertDialog.reset();
        assertNull(clickAndGetDialog(unadjusted, R.id.imageButtonReturn));
        assertTrue(unadjusted.isFinishing());
        // Outside the camera path, return just finishes without starting anything.
        assertNull(nextStarted());
    }

    @Test
    public void unreadablePhotoShowsTheErrorDialogWhoseButtonCloses() throws Exception {
        // The row survives but its file is gone, so loading fails and the error dialog shows.
        Uri uri = addPhoto(8, 8, 0);
        photo.delete();
        EditorActivity activity = open(uri);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // The neutral button is the one that closes the editor.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPermissionsTheEditorSendsTheUserToPermissionActivity() throws Exception {
        // With storage denied, the editor sends the user on, naming itself in intentFrom, and
        // finishes.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditorActivity activity = openPhoto();
        Intent started = nextStarted();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("EditorActivity", started.getStringExtra("intentFrom"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidUserGetsTheBannerAndPaidUserATallerImage() throws Exception {
        EditorActivity unpaid = openPhoto();
        AdView ad = (AdView) unpaid.findViewById(R.id.bottom);
        // The banner's request is the App's shared ads instance.
        assertSame(app.adsInstance, ad.request);
        int unpaidHeight = unpaid.mImageView.getLayoutParams().height;

        // Marking the first SKU as bought is enough to count as paid here.
        app.settingsStore.putBoolean(PurchaseActivity.allSkus[0], true);
        EditorActivity paid = openPhoto();
        assertEquals(View.GONE, paid.findViewById(R.id.bottom).getVisibility());
        assertNull(paid.mAdView);
        assertNull(((AdView) paid.findViewById(R.id.bottom)).request);
        // Without the banner, the image gets the freed height.
        assertTrue(paid.mImageView.getLayoutParams().height > unpaidHeight);
    }

    @Test
    public void sampleSizeFollowsTheShorterSideRoundedUpToAPowerOfTwo() {
        // Built without a lifecycle, since only the calculation is exercised.
        EditorActivity activity = new EditorActivity();
        // Rows are width, height and the expected sample size for a 2048 request. For 4000x3000,
        // 3000/2048 is about 1.46, rounded up to 2; for 8000x6000 it is about 2.93, so 4; swapped
        // sides give the same results.
        int[][] cases = { { 1000, 800, 1 }, { 4000, 3000, 2 }, { 3000, 4000, 2 }, { 8000, 6000, 4 }, { 6000, 8000, 4 } };
        for (int[] c : cases) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = c[0];
            options.outHeight = c[1];
            assertEquals(c[0] + "x" + c[1], c[2], activity.calculateInSampleSize(options, 2048, 2048));
        }
    }

    @Test
    public void isUnadjustedOnlyWithEveryValueNeutral() {
        EditorActivity activity = new EditorActivity();
        // A fresh editor is neutral: brightness and saturation 50, vignette 0, filter 0 and no
        // stamp. Moving any single value off neutral makes it adjusted.
        assertTrue(activity.isUnadjusted());
        activity.mBrightness = 49;
        assertFalse(activity.isUnadjusted());
        activity.mBrightness = 50;
        activity.mSaturation = 51;
        assertFalse(activity.isUnadjusted());
        activity.mSaturation = 50;
        activity.mVignette = 1;
        assertFalse(activity.isUnadjusted());
        activity.mVignette = 0;
        activity.mActiveFilter = 20;
        assertFalse(activity.isUnadjusted());
        activity.mActiveFilter = 0;
        activity.mUseStamp = true;
        assertFalse(activity.isUnadjusted());
    }
}
