/*
 * Drives SettingsActivity under Robolectric and checks what each interaction leaves behind. Each
 * test opens the screen with open(), taps rows or dialog controls through helpers that drain the
 * main looper, and then reads the App's PreferenceStore and the text the row redraws. The store
 * comes from the Application in setUp, so values put before open() become the screen's starting
 * state. Values put between pause() and resume() test what the screen rereads on resume. Started
 * screens are read back with next(), and install() makes a package look installed to launcher
 * lookups.
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.georgehawkins.StudioCamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/* Each settings row through SettingsActivity, the preference it writes and the row it redraws. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    App app;
    /**
     * This is the store the activity writes to, so a test can assert a stored value right after a
     * click without reopening the screen.
     */
    PreferenceStore prefs;
    /**
     * Kept so a test can pause, resume or destroy the same activity; every open() replaces both
     * this and activity.
     */
    ActivityController<SettingsActivity> controller;
    SettingsActivity activity;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        prefs = app.settingsStore;
    }

    void open() {
        // setup() runs create, start, resume and visible, so every row is laid out and filled in
        // before a test reads it.
        controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        activity = controller.get();
    }

    void click(View view) {
        view.performClick();
        // Work posted by a click, such as a dialog dismissal or a listener callback, runs only
        // when the main looper is idled, so assertions run after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(int id) {
        click(activity.findViewById(id));
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    boolean checked(int id) {
        return ((Switch) activity.findViewById(id)).isChecked();
    }

    AlertDialog dialog() {
        // Returns the most recently shown dialog even after it has been dismissed, which lets a
        // test read a dialog's items after choose() has closed it.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /* Taps a row that opens a list dialog, then the item at index. */
    void choose(int row, int index) {
        click(row);
        assertTrue(dialog().isShowing());
        // Fires the list's item click listener the way a tap on that row would, and the activity
        // is expected to close the dialog in response.
        shadowOf(dialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog().isShowing());
    }

    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void install(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        // The shadow answers only a query with an equal intent, so the package looks installed to
        // a lookup of its MAIN/LAUNCHER entry and absent to any other query.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, info);
    }

    static void assertStorePage(String pkg, Intent intent) {
        // Expects a store details link for pkg, pinned to the store app's package so it does not
        // open in a browser.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + pkg, intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
    }

    @Test
    public void burstRowStoresCountAndSpeedAndOkShowsThemInTheRow() {
        open();
        assertEquals("5 shots [1/10s]", text(R.id.textViewBurst));
        click(R.id.linearLayoutBurst);
        AlertDialog burst = dialog();
        // These radio ids are used as they stand; the assertions show media_actions is the 3-shot
        // choice and message the 5-shot one.
        RadioButton three = burst.findViewById(R.id.media_actions);
        RadioButton five = burst.findViewById(R.id.message);
        assertTrue(five.isChecked());
        // A radio click stores burstCount at once, before OK, and clears the other choices.
        click(three);
        assertEquals(3, prefs.getInt("burstCount", 0));
        assertTrue(three.isChecked());
        assertFalse(five.isChecked());
        click(burst.findViewById(R.id.multiply));
        assertEquals(20, prefs.getInt("burstCount", 0));
        assertFalse(three.isChecked());
        SeekBar speed = burst.findViewById(R.id.speedSeekBar);
        // Position 9 is the default because the stored 100 ms maps to 1000/(9+1) = 100.
        assertEquals(9, speed.getProgress());
        // Position 3 stores 1000/(3+1) = 250 ms, which is shown as a quarter second.
        speed.setProgress(3);
        assertEquals(250, prefs.getInt("burstTime", 0));
        assertEquals("Interval: 1/4 sec", ((TextView) burst.findViewById(R.id.speedTextView)).getText().toString());
        // OK closes the dialog and rebuilds the row from the stored count and interval.
        click(burst.findViewById(R.id.okButton));
        assertFalse(burst.isShowing());
        assertEquals("20 shots [1/4s]", text(R.id.textViewBurst));
    }

    /* The bar stores 1000/(p+1) ms, or 0 (fastest) at its end, and reopening restores the position (exact up to p = 34). */
    @Test
    public void burstSpeedMappingRoundTripsEveryBarPosition() {
        open();
        click(R.id.linearLayoutBurst);
        int max = ((SeekBar) dialog().findViewById(R.id.speedSeekBar)).getMax();
        assertTrue(max >= 10 && max <= 35);
        // The positions cover both ends, one step below the end and the default 9.
        for (int p : new int[]{0, 2, 9, max - 1, max}) {
            ((SeekBar) dialog().findViewById(R.id.speedSeekBar)).setProgress(p);
            // For example, p = 2 stores 1000/3 = 333, and reopening must turn 333 back into
            // position 2.
            assertEquals(p == max ? 0 : 1000 / (p + 1), prefs.getInt("burstTime", -1));
            click(dialog().findViewById(R.id.okButton));
            // Reopening rebuilds the bar from the stored burstTime, so the progress shows what the
            // round trip restored.
            click(R.id.linearLayoutBurst);
            assertEquals(p, ((SeekBar) dialog().findViewById(R.id.speedSeekBar)).getProgress());
        }
        // The loop ended at p = max, so the reopened dialog shows the stored 0.
        assertEquals("Interval: fastest", ((TextView) dialog().findViewById(R.id.speedTextView)).getText().toString());
        click(dialog().findViewById(R.id.okButton));
        assertEquals("5 shots [fastest]", text(R.id.textViewBurst));
        click(R.id.linearLayoutBurst);
        ((SeekBar) dialog().findViewById(R.id.speedSeekBar)).setProgress(0);
        // The dialog is dismissed, not confirmed, yet the row below still shows 1s, so the row is
        // refreshed on dismissal as well.
        dialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 shots [1s]", text(R.id.textViewBurst));
    }

    @Test
    public void timerRowOffersThreeFiveTenSeconds() {
        open();
        click(R.id.linearLayoutTimer);
        assertEquals("10 sec", shadowOf(dialog()).getItems()[2].toString());
        // Closed first so that choose() opens and reads a fresh dialog.
        dialog().dismiss();
        choose(R.id.linearLayoutTimer, 0);
        assertEquals(3, prefs.getInt("timerCount", 0));
        assertEquals("3 sec", text(R.id.textViewTimer));
        choose(R.id.linearLayoutTimer, 2);
        assertEquals(10, prefs.getInt("timerCount", 0));
    }

    @Test
    public void aspectRowStoresTheChosenRatio() {
        open();
        assertEquals("16:9", text(R.id.textViewAspect));
        // Item 2 stores 2 and shows 4:3, while the default row reads 16:9.
        choose(R.id.linearLayoutAspect, 2);
        assertEquals(2, prefs.getInt("aspect", -1));
        assertEquals("4:3", text(R.id.textViewAspect));
        choose(R.id.linearLayoutAspect, 3);
        assertEquals("1:1", text(R.id.textViewAspect));
    }

    @Test
    public void touchShutterVibrationAndMirrorToggleFromRowAndSwitch() {
        open();
        // Each pair is a row and its own switch; keys[i] is the preference of rows[i].
        int[][] rows = {{R.id.linearLayoutTouchShutter, R.id.switchTouchShutter}, {R.id.linearLayoutVibration, R.id.switchVibration}, {R.id.linearLayoutMirror, R.id.switchMirror}};
        String[] keys = {"touchShutter", "vibration", "mirror"};
        for (int i = 0; i < 3; i++) {
            click(rows[i][0]);
            // The key is the failure message, and the default false means a missing key fails too.
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
            assertTrue(checked(rows[i][1]));
            click(rows[i][1]);
            // Tapping the switch itself turns the setting back off; the default true makes sure a
            // false was actually stored.
            assertFalse(keys[i], prefs.getBoolean(keys[i], true));
        }
    }

    @Test
    public void geotagAsksForLocationAndTheGrantTurnsItOn() {
        open();
        // Without the permission, a tap only asks for it and leaves geoTag off.
        click(R.id.linearLayoutGeoTag);
        assertFalse(prefs.getBoolean("geoTag", true));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is set on the app and also passed in the result arrays, so the callback finds
        // the permission held whichever one it reads.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(prefs.getBoolean("geoTag", false));
        assertTrue(checked(R.id.switchGeoTag));
        click(R.id.switchGeoTag);
        assertFalse(prefs.getBoolean("geoTag", true));
        // With the permission already held, a row tap turns geoTag on without asking again.
        click(R.id.linearLayoutGeoTag);
        assertTrue(prefs.getBoolean("geoTag", false));
    }

    @Test
    public void volumeKeyRowOffersFourChoices() {
        open();
        click(R.id.linearLayoutVolumeKey);
        assertEquals(4, shadowOf(dialog()).getItems().length);
        dialog().dismiss();
        choose(R.id.linearLayoutVolumeKey, 3);
        assertEquals(3, prefs.getInt("volumeKey", 0));
        // The row text must be exactly item 3, read from the dialog that choose() just closed.
        assertEquals(shadowOf(dialog()).getItems()[3].toString(), text(R.id.textViewVolumeKey));
    }

    @Test
    public void notificationRowStoresAllUpdatesOrNone() {
        open();
        assertEquals("All notifications", text(R.id.textViewNotification));
        choose(R.id.linearLayoutNotification, 2);
        // Item 2, None, stores 0; the default 1 in getInt makes a missing key fail.
        assertEquals(0, prefs.getInt("notification", 1));
        assertEquals("None", text(R.id.textViewNotification));
        choose(R.id.linearLayoutNotification, 1);
        // Stored values are not item indexes: item 1 stores 2, and the default 1 reads All
        // notifications.
        assertEquals(2, prefs.getInt("notification", 1));
        assertEquals("Updates only", text(R.id.textViewNotification));
    }

    /* Cancel keeps everything; OK writes every default the screens read and redraws the rows. */
    @Test
    public void resetAsksThenWritesEveryDefault() {
        // Every key starts at a non-default value, so each one must be overwritten by the reset.
        String[] ints = {"cameraID", "mode", "flash", "sceneMode", "whiteBalance", "colorEffect", "guideMode", "aspect", "volumeKey", "displayMode"};
        String[] flags = {"macroFocus", "touchShutter", "vibration", "geoTag", "mirror", "enableDisplayMode"};
        for (String key : ints) prefs.putInt(key, 2);
        for (String key : flags) prefs.putBoolean(key, true);
        prefs.putBoolean("autoFocus", false);
        prefs.putInt("burstCount", 20);
        prefs.putInt("burstTime", 0);
        prefs.putInt("timerCount", 10);
        prefs.putInt("notification", 0);
        prefs.putString("path", "/sdcard/Elsewhere");
        open();
        click(R.id.linearLayoutReset);
        // Cancel leaves the stored values as they were, checked here through burstCount.
        click(dialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(20, prefs.getInt("burstCount", 0));
        click(R.id.linearLayoutReset);
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        for (String key : ints) assertEquals(key, 0, prefs.getInt(key, -1));
        for (String key : flags) assertFalse(key, prefs.getBoolean(key, true));
        assertTrue(prefs.getBoolean("autoFocus", false));
        assertEquals(5, prefs.getInt("burstCount", 0));
        assertEquals(100, prefs.getInt("burstTime", 0));
        assertEquals(5, prefs.getInt("timerCount", 0));
        assertEquals(1, prefs.getInt("notification", 0));
        // The default save path is the external storage root plus /SilentCamera.
        String defaultPath = Environment.getExternalStorageDirectory().getPath() + "/SilentCamera";
        assertEquals(defaultPath, prefs.getString("path", null));
        // The rows show the defaults without reopening, so OK also redraws them.
        assertEquals("5 shots [1/10s]", text(R.id.textViewBurst));
        assertEquals(defaultPath, text(R.id.textViewSavePath));
        assertFalse(checked(R.id.switchMirror));
        assertEquals("All notifications", text(R.id.textViewNotification));
    }

    @Test
    public void savePathRowOpensTheFolderChooserAndShowsTheStoredPath() {
        open();
        assertEquals(Environment.getExternalStorageDirectory().getPath() + "/SilentCamera", text(R.id.textViewSavePath));
        click(R.id.linearLayoutSavePath);
        // next() takes the intent the row started, which targets FilePathActivity.
        assertEquals(FilePathActivity.class.getName(), next().getComponent().getClassName());
        prefs.putString("path", "/sdcard/DCIM/Quiet");
        // The path is changed behind the activity's back, and pause/resume makes it reread the
        // value.
        controller.pause().resume();
        assertEquals("/sdcard/DCIM/Quiet", text(R.id.textViewSavePath));
    }

    @Test
    public void shareButtonsSendTheShareTextToTheirAppOnlyWhenInstalled() {
        open();
        String share = activity.getString(R.string.TextAppearance_AppCompat_Medium);
        click(R.id.imageButtonLine);
        click(R.id.imageButtonFacebook);
        click(R.id.imageButtonTwitter);
        // None of the three buttons starts anything while their packages are missing; each next()
        // call consumes one intent, so null means nothing was queued.
        assertNull(next());
        install("jp.naver.line.android");
        install("com.facebook.katana");
        install("com.twitter.android");
        click(R.id.imageButtonLine);
        Intent line = next();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        // The message link is built from one string resource, five spaces and the share text.
        assertEquals("line://msg/text/" + activity.getString(R.string.TextAppearance_AppCompat_Light_Widget_PopupMenu_Large) + "     " + share, line.getDataString());
        // The mail button is expected to send even though its package was never installed, and the
        // plain share row sets no package, so any app may take it.
        int[] buttons = {R.id.imageButtonFacebook, R.id.imageButtonTwitter, R.id.imageButtonGmail, R.id.linearLayoutShare};
        String[] packages = {"com.facebook.katana", "com.twitter.android", "com.google.android.gm", null};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            Intent sent = next();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(share, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void privacyPolicyAndAppRowsOpenThePageTheAppOrItsStorePage() {
        // A device name for which the AR row stays visible; compare the hidden case in
        // arMeasureRowIsHiddenOffTheDeviceList.
        ShadowBuild.setDevice("generic_x86");
        open();
        click(R.id.linearLayoutPrivacyPolicy);
        assertEquals(activity.getString(R.string.TextAppearance_AppCompat_Inverse), next().getDataString());
        click(R.id.linearLayoutTextScanner);
        // These apps are not installed, so their rows open the store page instead.
        assertStorePage("com.tallavia.TextScanner", next());
        click(R.id.linearLayoutArMeasure);
        assertStorePage("com.tallavia.ArMeasure", next());
        install("com.tallavia.LinkCamera");
        click(R.id.linearLayoutLinkCamera);
        // Once installed, the row launches the app's own package.
        assertEquals("com.tallavia.LinkCamera", next().getPackage());
        // getCreatedFromResId tells which drawable resource is set; before the row is tapped, it
        // is the "new" icon.
        int newBadge = shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imageViewQrCodeReader)).getDrawable()).getCreatedFromResId();
        assertEquals(R.drawable.ic_qr_code_reader_new, newBadge);
        click(R.id.linearLayoutQrCodeReader);
        assertStorePage("com.tallavia.QRcodeReader", next());
        controller.pause().resume();
        // After a tap and a resume the plain icon is shown, so the badge clears once the row has
        // been visited.
        assertEquals(R.drawable.ic_qr_code_reader, shadowOf(((android.widget.ImageView) activity.findViewById(R.id.imageViewQrCodeReader)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void arMeasureRowIsHiddenOffTheDeviceList() {
        ShadowBuild.setDevice("some_phone");
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutArMeasure).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.imageViewArMeasureDivider).getVisibility());
    }

    @Test
    public void premiumRowOpensThePurchaseScreenUnlessTheAnnualPlanIsHeld() {
        open();
        assertFalse(checked(R.id.switchPremiumEdition));
        click(R.id.linearLayoutPremiumEdition);
        assertEquals(PurchaseActivity.class.getName(), next().getComponent().getClassName());
        // The key is used as it stands; setting it marks the plan as held.
        prefs.putBoolean("ad_block_annually_500", true);
        controller.pause().resume();
        assertTrue(checked(R.id.switchPremiumEdition));
        click(R.id.linearLayoutPremiumEdition);
        // While the plan is held, tapping the row starts nothing.
        assertNull(next());
    }

    @Test
    public void rateRowOpensTheStorePageAndReportRowWritesTheFeedbackMail() {
        open();
        click(R.id.linearLayoutRate);
        assertStorePage(activity.getPackageName(), next());
        // Opening the store page also records isEvaluate.
        assertTrue(prefs.getBoolean("isEvaluate", false));
        click(R.id.linearLayoutReport);
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("feedback@mail.example", mail.getData().getSchemeSpecificPart());
        assertEquals("[Silent Camera] Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only a version line in the body is checked, not the whole text.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Version: 160"));
        // With the mail app installed, the same row targets its package and puts the recipient in
        // EXTRA_EMAIL.
        install("com.google.android.gm");
        click(R.id.linearLayoutReport);
        mail = next();
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void backClosesTheScreenAndAnUnpaidUserGetsTheNativeAd() {
        open();
        // For an unpaid user the container holds exactly one child, the native ad.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.scrollView)).getChildCount());
        click(R.id.imageButtonReturn);
        assertTrue(activity.isFinishing());
        // Destroyed before the second open() replaces the controller, so two activities never run
        // at once.
        controller.destroy();
        // With a monthly purchase stored, the ad container is hidden and never filled.
        prefs.putBoolean("ad_block_monthly_200", true);
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView).getVisibility());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.scrollView)).getChildCount());
    }
}
