/*
 * Builds and runs the camera app's settings screen. onCreate takes the application object and its
 * shared preference store, then setupViews inflates the layout, keeps references to the switches
 * and summary texts, and attaches a listener object to each row; every listener is given this
 * activity so it can call back into the dialog and action methods here. updateViews redraws every
 * summary from the store and runs on each resume and after a reset. All dialogs share one field,
 * and each show method returns early while that dialog is still on screen, so repeated taps do not
 * stack dialogs.
 */
package com.tallavia.SilentCamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.common.R;
import com.google.android.gms.analytics.HitBuilders;

public class SettingsActivity extends Activity {

    // Devices on which the AR measure entry is offered
    static final String[] listedDevices = {"scarlet_cheets", "ASUS_A002", "ASUS_Z01QD_1", "ASUS_A002_2", "ASUS_A002_1", "bullhead", "blueline", "sailfish", "crosshatch", "walleye", "marlin", "generic_x86", "generic_x86_64", "taimen", "HWEML", "HWCLT", "HW-01K", "HWCOL", "HWSNE", "HWEVR", "HWELE", "HWJKM-H", "HWVOG", "HWHMA", "HWINE", "HWANE", "angler", "HWVCE", "HWJSN-H", "HWLYA", "HWPAR", "HWNEO", "HWTNY", "HWPCT", "anna", "cv7an", "L-02K", "alphalm", "mhn", "mh", "bullhead", "lucye", "judyln", "L-01K", "judyp", "phoenix_sprout", "judypn", "falcon", "joan", "ocean", "ocean_n", "lake_n", "river", "river_n", "sanders_n", "sanders", "sanders_nt", "beckham", "payton", "payton_sprout", "deen_sprout", "channel", "nash", "messi", "ali_n", "ali", "chef_sprout", "evert_n", "evert_nt", "evert", "PL2_sprout", "A1N_sprout", "A1N", "CTL_sprout", "B2N_sprout", "B2N", "NB1", "DRG_sprout", "PNX_sprout", "PNXN", "OnePlus5T", "OnePlus3T", "OnePlus5", "OnePlus6T", "OnePlus6TSingle", "OnePlus6", "PBDT00", "PBDM00", "CPH1877", "HydrogenONE", "dreamlteks", "dreamqltecmcc", "dreamqltechn", "SC-02J", "dreamqltecan", "dreamqltesq", "dreamqlteue", "dreamlte", "SCV36", "gts3llte", "gts3lltekx", "gts3lltevzw", "gts3lltechn", "gts3lwifichn", "gts3llteusc", "gts3lwifi", "j5nlte", "j5y17ltektt", "j5y17lte", "j5y17lteskt", "j5lte", "j5ltekx", "j5y17ltelgt", "j5ylte", "j5ltechn", "j53g", "SCV37", "greatqlteue", "greatqlte", "greatlteks", "greatqltecs", "greatqltechn", "greatlte", "SC-01K", "greatqltecmcc", "jackpotltecan", "jackpotlteks", "jackpotlte", "a5y17lte", "a5y17ltecan", "a5y17ltelgt", "a5y17ltektt", "a5y17lteskt", "beyond1q", "beyond1", "beyond0q", "beyond0", "jackpot2lte", "j7poplteusc", "j7popelteue", "j75ltektt", "j7y17lte", "j7ltechn", "j7elte", "j7toplteue", "j7e3g", "j7toplteatt", "j7y17ltektt", "hero2qltecctvzw", "hero2lte", "hero2lteskt", "SCV33", "hero2qlteatt", "hero2qlteue", "hero2ltelgt", "hero2qltevzw", "hero2ltektt", "hero2qltetmo", "hero2ltebmc", "SC-02H", "hero2qltechn", "hero2qltespr", "hero2qlteusc", "a30", "a3y17lte", "a6elteatt", "a6eltemtr", "a6elteaio", "a6lte", "a6eltetmo", "a6elteue", "a6eltespr", "a6lteks", "a7y17lteskt", "a7y17lte", "star2lte", "star2qltecs", "star2qltesq", "SCV39", "star2lteks", "star2qltechn", "SC-03K", "star2qlteue", "SC-01L", "crownqltechn", "crownlteks", "crownqltecs", "crownlte", "crownqltesq", "crownqlteue", "SCV40", "gts4lltespr", "gts4llteatt", "gts4lwifi", "gts4llte", "gts4lltechn", "gts4llteusc", "gts4lltetmo", "gts4lltekx", "gts4lwifichn", "gts4lltevzw", "SC-02K", "starqltechn", "starqltecs", "SCV38", "starqltecmcc", "starlte", "starqlteue", "starqltesq", "starlteks", "heroqltemtr", "heroltebmc", "heroltelgt", "heroqltespr", "heroqltechn", "heroqltevzw", "heroqlteue", "heroqlteaio", "heroltektt", "heroqlteatt", "heroqltelra", "herolteskt", "heroqlteusc", "heroqlteacg", "heroqltetfnvzw", "heroqltetmo", "heroqltecctvzw", "herolte", "j5y17ltextc", "j5y17ltedx", "beyondx", "beyond2q", "beyond2", "a40", "a7y18lte", "a7y18lteks", "SCV35", "dream2lteks", "dream2lte", "dream2qltecan", "dream2qlteue", "dream2qltechn", "dream2qltesq", "SC-03J", "a50", "a70q", "gts4lv", "gts4lvwifi", "H8216", "H8266", "H8276", "H8296", "SO-03K", "SOV37", "702SO", "SO-04J", "G8142", "G8141", "G8188", "701SO", "G8342", "G8343", "SOV36", "G8341", "SO-01K", "SO-04K", "H8166", "SOV38", "H8116", "801SO", "H9493", "H9436", "SOV39", "SO-01L", "H8416", "H8314", "H8324", "SO-05K", "G8441", "SO-02K", "PD1809", "PD1805", "1805", "PD1806", "1813", "polaris", "sirius", "perseus", "dipper", "beryllium", "TC52", "TC57"};

    /**
     * Result of the fine-location check, set while the views are built and refreshed when a
     * permission request returns.
     */
    boolean hasLocationPermission = false;
    /**
     * Set in onCreate before setupViews runs; setupViews and updateViews call app.hasPurchase, so
     * this must be assigned first.
     */
    App app;
    /**
     * The application's shared store, not a private copy, so values written here are the ones the
     * rest of the app reads.
     */
    PreferenceStore preferences;
    /**
     * Created only for users without a purchase, so it stays null otherwise; onDestroy checks for
     * that.
     */
    NativeAdLoader adLoader;
    /**
     * Single slot for whichever dialog was opened last; the isShowing checks in the show methods
     * and the dismiss in onDestroy both depend on it holding the current one.
     */
    AlertDialog dialog;
    /**
     * Default folder under the external storage root, computed in setupViews; resetSettings writes
     * it and updateViews falls back to it, so neither may run before setupViews.
     */
    String savePath;
    Switch premiumSwitch;
    Switch touchShutterSwitch;
    Switch vibrationSwitch;
    Switch geoTagSwitch;
    Switch mirrorSwitch;
    TextView burstText;
    TextView timerText;
    TextView aspectText;
    TextView volumeKeyText;
    TextView savePathText;
    TextView notificationText;
    ImageView premiumImage;
    ImageView qrCodeImage;

    RateDialog rateDialog;

    /**
     * Compares Build.DEVICE with each array entry by exact, case-sensitive equality and returns on
     * the first match, so duplicate entries do no harm. Any throwable during the check yields
     * false, which hides the AR row.
     */
    boolean isListedDevice() {
        try {
            String device = Build.DEVICE;

            // Build.DEVICE is a static string that could be unset; skipping the loop makes a null
            // device count as unlisted.
            if(device != null) {
                for(String listedDevice : listedDevices) {
                    if(device.equals(listedDevice)) return true;
                }
            }
        } catch(Throwable throwable) {}

        return false;
    }

    /**
     * Starts at true because below API 23 (M) location permission is granted at install time and
     * needs no runtime check. If the check itself throws, the true default is returned.
     */
    boolean checkLocationPermission() {
        boolean permissionGranted = true;

        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // ContextCompat performs the check in a way that works across the API levels this
                // app supports.
                permissionGranted = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED;
            }
        } catch(Throwable throwable) {}

        return permissionGranted;
    }

    /**
     * Parses a string resource as a URI and opens it with ACTION_VIEW. Any failure, including no
     * app able to handle the URI, is swallowed, so the tap simply does nothing.
     */
    void openWebsite() {
        try {
            Uri url = Uri.parse(getString(R.string.TextAppearance_AppCompat_Inverse));
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            startActivity(intent);
        } catch(Throwable throwable) {}
    }

    /**
     * Writes a default for each stored key, including camera keys that have no row on this screen,
     * then redraws. Example: burstCount 5 with burstTime 100 makes updateViews show "5 … [1/10…]",
     * and notification 1 selects the first notification label.
     */
    void resetSettings() {
        preferences.putInt("cameraID", 0);
        preferences.putInt("mode", 0);
        preferences.putInt("flash", 0);
        preferences.putBoolean("autoFocus", true);
        preferences.putBoolean("macroFocus", false);
        preferences.putInt("sceneMode", 0);
        preferences.putInt("whiteBalance", 0);
        preferences.putInt("colorEffect", 0);
        preferences.putInt("guideMode", 0);
        preferences.putInt("burstCount", 5);
        preferences.putInt("burstTime", 100);
        preferences.putInt("timerCount", 5);
        preferences.putInt("aspect", 0);
        preferences.putBoolean("touchShutter", false);
        preferences.putBoolean("vibration", false);
        preferences.putBoolean("geoTag", false);
        preferences.putBoolean("mirror", false);
        preferences.putInt("volumeKey", 0);
        preferences.putInt("notification", 1);
        // Uses the folder computed in setupViews, so a reset clears any custom save path back to
        // that default.
        preferences.putString("path", savePath);
        preferences.putBoolean("enableDisplayMode", false);
        preferences.putInt("displayMode", 0);
        // The switches and texts do not observe the store, so without this call the screen would
        // keep showing the old values until the next resume.
        updateViews();
    }

    /**
     * Builds the screen in a fixed order: the layout is set first because every findViewById below
     * needs it, and app must already be assigned because the purchase check near the end reads it.
     * Each clickable row gets its own listener object holding this activity.
     */
    void setupViews() {
        setContentView(R.layout.notification_media_cancel_action);

        ImageButton returnImageButton = (ImageButton) findViewById(com.georgehawkins.StudioCamera.R.id.imageButtonReturn);
        // Closing the screen goes through a listener that receives this activity.
        returnImageButton.setOnClickListener(new SettingsCloseListener(this));

        View lineImageButton = findViewById(com.georgehawkins.StudioCamera.R.id.imageButtonLine);
        lineImageButton.setOnClickListener(new OpenLineListener(this));

        View facebookShareImageButton = findViewById(com.georgehawkins.StudioCamera.R.id.imageButtonFacebook);
        facebookShareImageButton.setOnClickListener(new FacebookShareListener(this));

        View twitterShareImageButton = findViewById(com.georgehawkins.StudioCamera.R.id.imageButtonTwitter);
        twitterShareImageButton.setOnClickListener(new TwitterShareListener(this));

        View gmailShareImageButton = findViewById(com.georgehawkins.StudioCamera.R.id.imageButtonGmail);
        gmailShareImageButton.setOnClickListener(new GmailShareListener(this));

        premiumImage = (ImageView) findViewById(com.georgehawkins.StudioCamera.R.id.imageViewPremiumEdition);
        premiumSwitch = (Switch) findViewById(com.georgehawkins.StudioCamera.R.id.switchPremiumEdition);
        // The switch only displays purchase state (set in updateViews); taps land on the
        // surrounding row, which opens the purchase flow instead of toggling.
        premiumSwitch.setClickable(false);
        LinearLayout premiumLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutPremiumEdition);
        premiumLayout.setOnClickListener(new PurchaseClickListener(this));

        burstText = (TextView) findViewById(com.georgehawkins.StudioCamera.R.id.textViewBurst);
        LinearLayout burstLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutBurst);
        burstLayout.setOnClickListener(new BurstClickListener(this));

        timerText = (TextView) findViewById(com.georgehawkins.StudioCamera.R.id.textViewTimer);
        LinearLayout timerLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutTimer);
        timerLayout.setOnClickListener(new TimerClickListener(this));

        aspectText = (TextView) findViewById(com.georgehawkins.StudioCamera.R.id.textViewAspect);
        LinearLayout aspectLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutAspect);
        aspectLayout.setOnClickListener(new SettingsButtonListener(this));

        touchShutterSwitch = (Switch) findViewById(com.georgehawkins.StudioCamera.R.id.switchTouchShutter);
        // Both the switch and its row have listeners, so the setting reacts to a tap on either.
        // Switch.setChecked in updateViews also fires this check listener whenever it changes the
        // state.
        touchShutterSwitch.setOnCheckedChangeListener(new TouchShutterCheckListener(this));
        LinearLayout touchShutterLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutTouchShutter);
        touchShutterLayout.setOnClickListener(new TouchShutterClickListener(this));

        vibrationSwitch = (Switch) findViewById(com.georgehawkins.StudioCamera.R.id.switchVibration);
        vibrationSwitch.setOnCheckedChangeListener(new VibrationCheckListener(this));
        LinearLayout vibrationLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutVibration);
        vibrationLayout.setOnClickListener(new VibrationClickListener(this));

        // Checked before the geo-tag listeners are attached so the cached permission state is
        // ready when the row is first tapped.
        hasLocationPermission = checkLocationPermission();
        geoTagSwitch = (Switch) findViewById(com.georgehawkins.StudioCamera.R.id.switchGeoTag);
        geoTagSwitch.setOnCheckedChangeListener(new GeoTagCheckListener(this));
        LinearLayout geoTagLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutGeoTag);
        geoTagLayout.setOnClickListener(new SettingsGeoTagListener(this));

        mirrorSwitch = (Switch) findViewById(com.georgehawkins.StudioCamera.R.id.switchMirror);
        mirrorSwitch.setOnCheckedChangeListener(new SettingsMirrorCheckListener(this));
        LinearLayout mirrorLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutMirror);
        mirrorLayout.setOnClickListener(new SettingsMirrorClickListener(this));

        volumeKeyText = (TextView) findViewById(com.georgehawkins.StudioCamera.R.id.textViewVolumeKey);
        LinearLayout volumeKeyLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutVolumeKey);
        volumeKeyLayout.setOnClickListener(new SettingsPrimaryActionListener(this));

        LinearLayout resetLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutReset);
        resetLayout.setOnClickListener(new SettingsSecondaryActionListener(this));

        // Computed here, before onResume calls updateViews, which needs it as the fallback for the
        // "path" key.
        savePath = Environment.getExternalStorageDirectory().getPath() + "/SilentCamera";
        savePathText = (TextView) findViewById(com.georgehawkins.StudioCamera.R.id.textViewSavePath);
        LinearLayout savePathLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutSavePath);
        savePathLayout.setOnClickListener(new SettingsOpenFilePathListener(this));

        LinearLayout rateLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutRate);
        rateLayout.setOnClickListener(new SettingsRateListener(this));

        LinearLayout reportLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutReport);
        reportLayout.setOnClickListener(new SettingsReportListener(this));

        LinearLayout recommendLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutShare);
        recommendLayout.setOnClickListener(new SettingsActionListener(this));

        LinearLayout privacyPolicyLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutPrivacyPolicy);
        privacyPolicyLayout.setOnClickListener(new SettingsTaskListener(this));

        notificationText = (TextView) findViewById(com.georgehawkins.StudioCamera.R.id.textViewNotification);
        LinearLayout notificationLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutNotification);
        notificationLayout.setOnClickListener(new SettingsItemListener(this));

        LinearLayout textScannerLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutTextScanner);
        textScannerLayout.setOnClickListener(new SettingsTextScannerListener(this));

        qrCodeImage = (ImageView) findViewById(com.georgehawkins.StudioCamera.R.id.imageViewQrCodeReader);
        LinearLayout qrCodeReaderLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutQrCodeReader);
        qrCodeReaderLayout.setOnClickListener(new SettingsQrReaderListener(this));

        LinearLayout connectLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutLinkCamera);
        connectLayout.setOnClickListener(new SettingsLinkCameraListener(this));

        LinearLayout arMeasureLayout = (LinearLayout) findViewById(com.georgehawkins.StudioCamera.R.id.linearLayoutArMeasure);

        // The AR row stays clickable only on devices in listedDevices; on every other device the
        // row and its divider are both hidden so no empty separator remains.
        if(isListedDevice()) {
            arMeasureLayout.setOnClickListener(new OpenArMeasureListener(this));
        } else {
            arMeasureLayout.setVisibility(View.GONE);
            View arMeasureDivider = findViewById(com.georgehawkins.StudioCamera.R.id.imageViewArMeasureDivider);
            arMeasureDivider.setVisibility(View.GONE);
        }

        // Users with a purchase get no ad request, and the view with that id is hidden instead of
        // left empty.
        if(!app.hasPurchase()) {
            adLoader = new NativeAdLoader(this, R.id.scrollView);
            adLoader.loadAd();
        } else {
            View scrollView = findViewById(R.id.scrollView);
            scrollView.setVisibility(View.GONE);
        }

        // Recreates the rate prompt each time the screen is built; whether it appears is decided
        // by shouldShowRateDialog.
        rateDialog = new RateDialog(this, dialog);

        if(rateDialog.shouldShowRateDialog()) {
            rateDialog.showRateDialog();
        }
    }

    /**
     * Sends a plain-text share intent without a chooser, so the system decides which app receives
     * the text.
     */
    void shareText() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.TextAppearance_AppCompat_Medium));
        startActivity(intent);
    }

    /**
     * The stored aspect index 0–3 is passed directly as the checked position, so the items must
     * stay in the same order updateViews uses for the summary.
     */
    void showAspectDialog() {
        if(dialog != null && dialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.Base_TextAppearance_AppCompat_Widget_PopupMenu_Header);
        String[] items = {getString(R.string.Base_TextAppearance_AppCompat_Widget_PopupMenu_Small), getString(R.string.Base_TextAppearance_AppCompat_Widget_Switch),
                getString(R.string.Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem), getString(R.string.Base_TextAppearance_AppCompat_Widget_PopupMenu_Large)};
        int selectedItem = preferences.getInt("aspect", 0);
        builder.setSingleChoiceItems(items, selectedItem, new AspectDialogListener(this));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Inflates a custom layout with four burst-count radio buttons and a speed seek bar,
     * preselects both from the store, and wires listeners. Each count listener receives all four
     * buttons.
     */
    public void showBurstDialog() {
        if(dialog != null && dialog.isShowing()) return;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.notification_template_media_custom, (ViewGroup) findViewById(R.id.edit_query));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        dialog = builder.create();

        final RadioButton count3RadioButton = (RadioButton) layout.findViewById(R.id.media_actions);
        final RadioButton count5RadioButton = (RadioButton) layout.findViewById(R.id.message);
        final RadioButton count10RadioButton = (RadioButton) layout.findViewById(com.georgehawkins.StudioCamera.R.id.countRadioButton3);
        final RadioButton count20RadioButton = (RadioButton) layout.findViewById(R.id.multiply);
        count3RadioButton.setText("3 " + getString(R.string.Base_V7_ThemeOverlay_AppCompat_Dialog));
        count5RadioButton.setText("5 " + getString(R.string.Base_V7_ThemeOverlay_AppCompat_Dialog));
        count10RadioButton.setText("10 " + getString(R.string.Base_V7_ThemeOverlay_AppCompat_Dialog));
        count20RadioButton.setText("20 " + getString(R.string.Base_V7_ThemeOverlay_AppCompat_Dialog));
        // Only 3, 5, 10 and 20 map to a button; any other stored count leaves all four unchecked.
        int count = preferences.getInt("burstCount", 5);

        if(count == 3) {
            count3RadioButton.setChecked(true);
        } else if(count == 5) {
            count5RadioButton.setChecked(true);
        } else if(count == 10) {
            count10RadioButton.setChecked(true);
        } else if(count == 20) {
            count20RadioButton.setChecked(true);
        }

        count3RadioButton.setOnClickListener(new BurstCount3Listener(this, count3RadioButton, count5RadioButton, count10RadioButton, count20RadioButton));
        count5RadioButton.setOnClickListener(new BurstCount5Listener(this, count3RadioButton, count5RadioButton, count10RadioButton, count20RadioButton));
        count10RadioButton.setOnClickListener(new BurstCount10Listener(this, count3RadioButton, count5RadioButton, count10RadioButton, count20RadioButton));
        count20RadioButton.setOnClickListener(new BurstCount20Listener(this, count3RadioButton, count5RadioButton, count10RadioButton, count20RadioButton));
        final TextView speedText = (TextView) layout.findViewById(com.georgehawkins.StudioCamera.R.id.speedTextView);
        final SeekBar speedSeekBar = (SeekBar) layout.findViewById(com.georgehawkins.StudioCamera.R.id.speedSeekBar);
        int time = preferences.getInt("burstTime", 100);

        // A stored time of 0 is shown with its own label and puts the seek bar at its maximum
        // instead of dividing by zero.
        if(time == 0) {
            speedText.setText(getString(R.string.Platform_ThemeOverlay_AppCompat_Dark));
            speedSeekBar.setProgress(speedSeekBar.getMax());
        } else {
            // Integer division converts the stored time into the rate shown. Example: time 100
            // gives speed 10, progress 9 and a "1/10" label; time 1000 gives speed 1 and progress
            // 0.
            final int speed = 1000 / time;

            // A speed of 1 is shown as a whole number, while every larger speed is shown as a
            // "1/N" fraction.
            if(speed == 1) {
                speedText.setText(getString(R.string.TextAppearance_AppCompat_Body1) + " " + speed + " " + getString(R.string.TextAppearance_AppCompat_Widget_DropDownItem));
                speedSeekBar.setProgress(speed - 1);
            } else {
                speedText.setText(getString(R.string.TextAppearance_AppCompat_Body1) + " 1/" + speed + " " + getString(R.string.TextAppearance_AppCompat_Widget_DropDownItem));
                speedSeekBar.setProgress(speed - 1);
            }
        }

        // The seek listener gets speedText so it can update the label while the bar is dragged.
        speedSeekBar.setOnSeekBarChangeListener(new BurstTimeSeekListener(this, speedText));
        Button okButton = (Button) layout.findViewById(com.georgehawkins.StudioCamera.R.id.okButton);
        okButton.setOnClickListener(new SettingsDismissListener(this));
        // A dismiss listener runs however the dialog closes, whether through the OK button, back
        // or an outside tap, so whatever it does is not limited to the OK path.
        dialog.setOnDismissListener(new BurstTextDismissListener(this));
        dialog.show();
    }

    /**
     * Shows the notification choice as a single-choice list whose checked row comes from the
     * stored value.
     */
    void showNotificationDialog() {
        if(dialog != null && dialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.RtlOverlay_Widget_AppCompat_Search_DropDown);
        String[] items = {getString(R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Query), getString(R.string.TextAppearance_AppCompat_Display3), getString(R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1)};
        // Stays 0, the first row, when the stored value is not 0, 1 or 2.
        int selectItem = 0;
        int selectedItem = preferences.getInt("notification", 1);

        // Stored values 1, 2, 0 map to list positions 0, 1, 2
        if(selectedItem == 0) {
            selectItem = 2;
        } else if(selectedItem == 1) {
            selectItem = 0;
        } else if(selectedItem == 2) {
            selectItem = 1;
        }

        builder.setSingleChoiceItems(items, selectItem, new NotificationDialogListener(this));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Asks for confirmation. The positive button is handled by ConfirmDialogListener, and the
     * negative button has no listener, so it only closes the dialog.
     */
    void showConfirmDialog() {
        if(dialog != null && dialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.TextAppearance_AppCompat_Medium_Inverse));
        builder.setMessage(getString(R.string.TextAppearance_AppCompat_Menu));
        builder.setPositiveButton(getString(R.string.Theme_AppCompat_Light_DarkActionBar), new ConfirmDialogListener(this));
        builder.setNegativeButton(getString(R.string.Base_ThemeOverlay_AppCompat), null);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Stored seconds 3, 5 and 10 map to list positions 0, 1 and 2. Any other stored value falls
     * back to position 0, so the 3-second row is shown checked.
     */
    void showTimerDialog() {
        if(dialog != null && dialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items = {"3 " + getString(R.string.TextAppearance_AppCompat_Widget_DropDownItem), "5 " + getString(R.string.TextAppearance_AppCompat_Widget_DropDownItem), "10 " + getString(R.string.TextAppearance_AppCompat_Widget_DropDownItem)};
        int selectedItem = preferences.getInt("timerCount", 5);
        int newSelectedItem = 0;
        if(selectedItem == 3) {
            newSelectedItem = 0;
        } else if(selectedItem == 5) {
            newSelectedItem = 1;
        } else if(selectedItem == 10) {
            newSelectedItem = 2;
        }
        builder.setSingleChoiceItems(items, newSelectedItem, new TimerCountDialogListener(this));
        builder.setTitle(R.string.TextAppearance_Widget_AppCompat_Toolbar_Title);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Uses setItems, not a single-choice list, so no row is marked and tapping one closes the
     * dialog. The item order must match the 0–3 indexes updateViews uses for the summary.
     */
    void showVolumeKeyDialog() {
        if(dialog != null && dialog.isShowing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items = {getString(R.string.TextAppearance_Compat_Notification_Info_Media), getString(R.string.Theme_AppCompat_Light_Dialog), getString(R.string.Base_Widget_AppCompat_Button_ButtonBar_AlertDialog), getString(R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem)};
        builder.setItems(items, new VolumeKeyDialogListener(this));
        builder.setTitle(R.string.Theme_AppCompat_Dialog_Alert);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Rebuilds every summary from the store. It runs from onResume and resetSettings, and it is
     * the only place the switches and texts take their stored state.
     */
    void updateViews() {
        // count is reused below for the burst count and the QR-reader value; each read replaces
        // the previous one.
        int count = preferences.getInt("versionCodeOfOpenPurchaseActivity", 0);

        // The "new" premium icon is shown only while this stored value is below 144 and none of
        // PurchaseActivity.annualSkus is flagged; otherwise the plain icon is shown.
        if(count < 144 && !app.hasAnyFlag(PurchaseActivity.annualSkus)) {
            premiumImage.setImageResource(com.georgehawkins.StudioCamera.R.drawable.premium_new);
        } else {
            premiumImage.setImageResource(com.georgehawkins.StudioCamera.R.drawable.premium);
        }

        // Mirrors the purchase state, which is why the switch itself is made unclickable in
        // setupViews.
        premiumSwitch.setChecked(app.hasPurchase());

        int time = preferences.getInt("burstTime", 100);
        count = preferences.getInt("burstCount", 5);

        // Three formats for the burst rate: time 0 uses a fixed label, 1000 prints "1", and any
        // other value prints "1/" plus 1000/time. Example: time 250 gives "[1/4…]".
        if(time == 0) {
            burstText.setText(String.valueOf(count) + " " + getString(R.string.Base_V7_ThemeOverlay_AppCompat_Dialog) + " [" + getString(R.string.Platform_ThemeOverlay_AppCompat) + "]");
        } else if(time == 1000) {
            burstText.setText(String.valueOf(count) + " " + getString(R.string.Base_V7_ThemeOverlay_AppCompat_Dialog) + " [" + 1000 / time + getString(R.string.TextAppearance_AppCompat_Widget_Button_Inverse) + "]");
        } else {
            burstText.setText(String.valueOf(count) + " " + getString(R.string.Base_V7_ThemeOverlay_AppCompat_Dialog) + " [1/" + 1000 / time + getString(R.string.TextAppearance_AppCompat_Widget_Button_Inverse) + "]");
        }

        timerText.setText(String.valueOf(preferences.getInt("timerCount", 5)) + " " + getString(R.string.TextAppearance_AppCompat_Widget_DropDownItem));
        int selectedItem = preferences.getInt("aspect", 0);

        if(selectedItem == 0) {
            aspectText.setText(getString(R.string.Base_TextAppearance_AppCompat_Widget_PopupMenu_Small));
        } else if(selectedItem == 1) {
            aspectText.setText(getString(R.string.Base_TextAppearance_AppCompat_Widget_Switch));
        } else if(selectedItem == 2) {
            aspectText.setText(getString(R.string.Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem));
        } else if(selectedItem == 3) {
            aspectText.setText(getString(R.string.Base_TextAppearance_AppCompat_Widget_PopupMenu_Large));
        }

        // Each setChecked also triggers that switch's check listener when the value differs from
        // what is shown.
        touchShutterSwitch.setChecked(preferences.getBoolean("touchShutter", false));
        vibrationSwitch.setChecked(preferences.getBoolean("vibration", false));
        geoTagSwitch.setChecked(preferences.getBoolean("geoTag", false));
        mirrorSwitch.setChecked(preferences.getBoolean("mirror", false));

        selectedItem = preferences.getInt("volumeKey", 0);

        if(selectedItem == 0) {
            volumeKeyText.setText(getString(R.string.TextAppearance_Compat_Notification_Info_Media));
        } else if(selectedItem == 1) {
            volumeKeyText.setText(getString(R.string.Theme_AppCompat_Light_Dialog));
        } else if(selectedItem == 2) {
            volumeKeyText.setText(getString(R.string.Base_Widget_AppCompat_Button_ButtonBar_AlertDialog));
        } else if(selectedItem == 3) {
            volumeKeyText.setText(getString(R.string.RtlOverlay_Widget_AppCompat_PopupMenuItem));
        }

        // Shows the stored path, or the default folder if none has been saved.
        savePathText.setText(preferences.getString("path", savePath));
        // Stored values 1, 2 and 0 pick the first, second and third labels in the same order as
        // the notification dialog's list.
        selectedItem = preferences.getInt("notification", 1);

        if(selectedItem == 1) {
            notificationText.setText(getString(R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Query));
        } else if(selectedItem == 2) {
            notificationText.setText(getString(R.string.TextAppearance_AppCompat_Display3));
        } else if(selectedItem == 0) {
            notificationText.setText(getString(R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1));
        }

        boolean readerNotInstalled = true;

        PackageManager packageManager = getPackageManager();
        // A null launch intent is taken to mean the package is not installed.
        Intent qrReaderIntent = packageManager.getLaunchIntentForPackage("com.tallavia.QRcodeReader");

        if(qrReaderIntent != null) {
            readerNotInstalled = false;
        }

        count = preferences.getInt("versionCodeOfOpenQrCodeReader", 0);

        // The "new" QR icon shows only while the stored value is below 160 and the reader is not
        // installed; once either condition fails, the plain icon is used.
        if(count < 160 && readerNotInstalled) {
            qrCodeImage.setImageResource(com.georgehawkins.StudioCamera.R.drawable.ic_qr_code_reader_new);
        } else {
            qrCodeImage.setImageResource(com.georgehawkins.StudioCamera.R.drawable.ic_qr_code_reader);
        }
    }

    /**
     * Assigns app and preferences before setupViews, which needs both. updateViews is left to
     * onResume, which always follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (App) getApplication();
        preferences = app.settingsStore;
        rateDialog = new RateDialog(this, dialog);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // adLoader is null for users with a purchase, so the ad is released only when one was
        // requested.
        if(adLoader != null) {
            adLoader.destroyAd();
        }
        // A dialog still open would outlive the screen.
        if(dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Ignores requestCode and grantResults and re-queries the permission. If it is now granted,
     * the stored geoTag flag is flipped and the switch is set to match; if it is denied, nothing
     * changes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasLocationPermission = checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED;

            if(hasLocationPermission) {
                boolean geoTag = preferences.getBoolean("geoTag", false);
                preferences.putBoolean("geoTag", !geoTag);
                // Updates the switch directly because updateViews is not called here; this
                // setChecked also fires the geo-tag check listener.
                geoTagSwitch.setChecked(!geoTag);
            }
        }
    }

    /**
     * Redraws on every return to this screen, so values changed elsewhere, such as purchase state
     * or the save path, are shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateViews();
    }

    /**
     * Shares only if the target package has a launch intent; if it has none, nothing happens. One
     * package gets an ACTION_VIEW URI carrying two text resources; every other package gets a
     * targeted plain-text ACTION_SEND. An analytics event labelled with the chosen route follows,
     * and that label stays empty for packages other than the three named.
     */
    void shareToApp(String packageName) {
        try {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);

            if(intent != null) {
                String via = "";
                Intent sendIntent = new Intent();

                if(packageName.equals("jp.naver.line.android")) {
                    sendIntent.setAction(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse("line://msg/text/" + getString(R.string.TextAppearance_AppCompat_Light_Widget_PopupMenu_Large) + "     " + getString(R.string.TextAppearance_AppCompat_Medium)));
                    via = "line";
                } else {
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setPackage(packageName);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.TextAppearance_AppCompat_Medium));

                    if(packageName.equals("com.facebook.katana")) {
                        via = "facebook";
                    } else if(packageName.equals("com.twitter.android")) {
                        via = "twitter";
                    }
                }

                // The analytics event is sent only after startActivity returns; if it throws, the
                // catch below skips the event.
                startActivity(sendIntent);
                app.analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("PreferenceActivity").setAction("recommend").setLabel(via).build());
            }
        } catch(Throwable throwable) {}
    }

    /**
     * Launches the package if it is installed. Otherwise it records an analytics event and an app
     * event, then opens the package's store page in the store app. Any failure, such as that store
     * app being absent, is swallowed.
     */
    void openAppLink(String packageName) {
        try {
            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);

            if(intent == null) {
                app.analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("PreferenceActivity").setAction(packageName).build());
                app.logEvent("link_app", "app", packageName);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                // Pinning the intent to the store app's package keeps other handlers of the web
                // link from receiving it.
                intent.setPackage("com.android.vending");
            }

            startActivity(intent);
        } catch(Throwable throwable) {}
    }
}
