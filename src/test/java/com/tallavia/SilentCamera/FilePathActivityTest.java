/*
 * Drives the folder chooser under Robolectric against a tree made fresh in setUp: DCIM/Camera,
 * Pictures and a plain file at the external storage root. The helpers read the list's rows in
 * order, click a row by its text and read the title view, so each test can walk folders and check
 * both where the screen is and what it lists. The tests then press the storage, default, set, SD
 * card, back and close controls. After each press they check app.savePath and the "path" setting,
 * which must stay unset after back, close, cancel or a failed write.
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.georgehawkins.StudioCamera.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/* Save folder jobs on folders under Robolectric's external storage. */
@RunWith(RobolectricTestRunner.class)
public class FilePathActivityTest {
    /**
     * Application object from ViewerActivityTest.device(); tests read savePath and settingsStore
     * back from it after pressing controls.
     */
    App app;
    String root;

    @Before
    public void setUp() throws Exception {
        app = ViewerActivityTest.device();
        // Every expected title and path is built from this root, e.g. root + "/DCIM" after tapping
        // DCIM.
        root = Environment.getExternalStorageDirectory().getPath();
        new File(root, "DCIM/Camera").mkdirs();
        new File(root, "Pictures").mkdirs();
        // notes.txt is a file, not a folder, and never shows up as a row: the root lists only
        // "..", "DCIM" and "Pictures".
        new File(root, "notes.txt").createNewFile();
    }

    /**
     * Each adapter item is read as a String with getItemAtPosition, in list order, so assertions
     * compare the exact order including the leading "..".
     */
    static List<String> rows(FilePathActivity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.listView.getCount(); i++) {
            rows.add((String) activity.listView.getItemAtPosition(i));
        }
        return rows;
    }

    static void tap(FilePathActivity activity, String row) {
        ListView list = activity.listView;
        int position = rows(activity).indexOf(row);
        // performItemClick takes a view, a position and an id; the row's position is passed as
        // both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    FilePathActivity open() {
        // setup() takes the activity through create, start and resume, so the list is filled
        // before get() returns it.
        return Robolectric.buildActivity(FilePathActivity.class).setup().get();
    }

    /**
     * The screen puts the shown folder's path into the action bar title view, which is what this
     * reads.
     */
    String shown(FilePathActivity activity) {
        return ((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString();
    }

    @Test
    public void browseListsSubfoldersAndUpAndNeverClimbsAboveTheStorageRoot() {
        FilePathActivity activity = open();
        assertEquals(root, shown(activity));
        assertEquals(Arrays.asList("..", "DCIM", "Pictures"), rows(activity));
        // Without a card folder from getExternalFilesDirs the SD card row is disabled, unlike
        // under ShadowContextWithCard, where it is clicked.
        assertFalse(activity.findViewById(R.id.linearLayoutSdCard).isEnabled());

        tap(activity, "DCIM");
        assertEquals(root + "/DCIM", shown(activity));
        assertEquals(Arrays.asList("..", "Camera"), rows(activity));
        tap(activity, "Camera");
        // Camera was tapped, so the storage row jumps from root/DCIM/Camera straight back to root
        // in one press.
        activity.findViewById(R.id.linearLayoutStorage).performClick();
        assertEquals(root, activity.currentPath);

        tap(activity, "DCIM");
        // From root/DCIM one ".." climbs to root; a second ".." at root leaves both the title and
        // the rows as they were.
        tap(activity, "..");
        assertEquals(root, activity.currentPath);
        tap(activity, "..");
        assertEquals(root, shown(activity));
        assertEquals(Arrays.asList("..", "DCIM", "Pictures"), rows(activity));
    }

    @Test
    public void defaultStoresTheSilentCameraFolderAndStaysOpen() {
        FilePathActivity activity = open();
        tap(activity, "DCIM");

        // The default button stores root + "/SilentCamera" whatever folder is shown, here
        // root/DCIM.
        activity.findViewById(R.id.expand_activities_button).performClick();

        assertEquals(root + "/SilentCamera", app.savePath);
        assertEquals(root + "/SilentCamera", app.settingsStore.getString("path", null));
        assertFalse(activity.isFinishing());
        // The folder is made by the first save; until then its parent is listed.
        assertEquals(root, shown(activity));
        assertEquals(Arrays.asList("..", "DCIM", "Pictures"), rows(activity));
    }

    @Test
    public void setStoresTheShownFolderOnlyWhenItIsWritable() {
        // A directory named tmp.txt makes the write probe fail, for root too.
        new File(root, "Pictures/tmp.txt").mkdirs();
        FilePathActivity activity = open();
        tap(activity, "Pictures");
        // With the probe failing in Pictures, set shows the failure toast, stores nothing and
        // keeps the screen open.
        activity.findViewById(R.id.button1).performClick();
        assertEquals(activity.getString(R.string.RtlUnderlay_Widget_AppCompat_ActionButton_Overflow),
                ShadowToast.getTextOfLatestToast());
        assertNull(app.savePath);
        assertNull(app.settingsStore.getString("path", null));
        assertFalse(activity.isFinishing());

        // DCIM holds no tmp.txt directory, so set there stores root/DCIM, shows the success toast
        // and finishes.
        activity.findViewById(R.id.linearLayoutStorage).performClick();
        tap(activity, "DCIM");
        activity.findViewById(R.id.button1).performClick();
        assertEquals(root + "/DCIM", app.savePath);
        assertEquals(root + "/DCIM", app.settingsStore.getString("path", null));
        assertEquals(activity.getString(R.string.RtlUnderlay_Widget_AppCompat_ActionButton),
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /* A device with an SD card: the app's files folder on it comes second, as on a phone. */
    @Implements(className = "android.app.ContextImpl")
    public static class ShadowContextWithCard extends ShadowContextImpl {
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            // addExternalDir("card") adds a second external directory. The array returns a folder
            // under primary storage first and the made card folder second, and the chooser's SD
            // card row goes to the second.
            File card = new File(ShadowEnvironment.addExternalDir("card"), "Android/data/files");
            card.mkdirs();
            return new File[]{new File(Environment.getExternalStorageDirectory(), "Android"), card};
        }
    }

    @Test
    @Config(shadows = ShadowContextWithCard.class)
    public void sdCardFolderIsStoredOnlyAfterTheDialogIsConfirmed() {
        FilePathActivity activity = open();
        activity.findViewById(R.id.linearLayoutSdCard).performClick();
        // The shown path ends in the card folder, the second entry returned by
        // getExternalFilesDirs.
        assertTrue(shown(activity).endsWith("card/Android/data/files"));

        activity.findViewById(R.id.button1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Negative closes the confirm dialog and leaves savePath null, so the card folder is not
        // stored yet.
        dialog.findViewById(R.id.buttonNegative).performClick();
        assertFalse(dialog.isShowing());
        assertNull(app.savePath);

        activity.findViewById(R.id.button1).performClick();
        dialog = ShadowDialog.getLatestDialog();
        Button confirm = dialog.findViewById(com.facebook.core.R.id.forever);
        // The confirm button starts disabled and is enabled by checking the box; pressing it then
        // stores sdCardPath and finishes.
        assertFalse(confirm.isEnabled());
        ((CheckBox) dialog.findViewById(com.facebook.common.R.id.inline)).setChecked(true);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertEquals(activity.sdCardPath, app.savePath);
        assertEquals(activity.sdCardPath, app.settingsStore.getString("path", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAndCloseLeaveWithoutStoringAndTheBannerShowsUnpaid() {
        FilePathActivity activity = open();
        AdView banner = activity.findViewById(R.id.bottom);
        // Compared by reference: the banner must carry the very app.adsInstance object, and it
        // must not be null for an unpaid user.
        assertTrue(banner.request == app.adsInstance && banner.request != null);
        tap(activity, "DCIM");
        activity.findViewById(R.id.imageButtonReturn).performClick();
        assertTrue(activity.isFinishing());

        FilePathActivity closing = open();
        tap(closing, "DCIM");
        // The end_padder view acts as close: the screen finishes after browsing into DCIM but
        // stores no path.
        closing.findViewById(R.id.end_padder).performClick();
        assertTrue(closing.isFinishing());
        assertNull(app.savePath);
        assertNull(app.settingsStore.getString("path", null));
    }
}
