/*
 * Runs the silent camera screen. onCreate checks permissions, reads the display size and any
 * IMAGE_CAPTURE request, builds the preview and wires each control to a listener that calls back
 * into this activity. onResume loads the stored settings into the shared App object, opens the
 * camera, hands it to CameraPreview and starts geotagging; onPause saves the settings and releases
 * the camera, so all camera use falls between those two calls. Every option dialog goes through
 * showListDialog, and closing one saves the settings again. applyAllSettings replays the stored
 * scene, white balance, effect, focus and flash onto the open camera, and a held purchase hides
 * the ad.
 */
package com.tallavia.SilentCamera;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.georgehawkins.StudioCamera.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.tallavia.SilentCamera.billing.BillingCallbacks;
import com.tallavia.SilentCamera.billing.BillingHelper;
import com.tallavia.SilentCamera.billing.Inventory;
import com.tallavia.SilentCamera.billing.Purchase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * CameraActivity is the launcher screen: the silent camera preview with its shutter, mode and
 * setting controls. Captures run through CameraPreview; the controls' listeners call back here.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends Activity implements DialogInterface.OnDismissListener
{
	/**
	 * Shared application object holding the current camera settings; loadSettings fills it and the
	 * control listeners read and change it.
	 */
	App app;
	/**
	 * The same object as app.settingsStore, read by loadSettings and written by saveSettings.
	 */
	PreferenceStore prefs;
	/**
	 * Stays null when onCreate returned early for a missing permission; onResume and onPause test
	 * it and then do nothing.
	 */
	CameraPreview preview;
	/**
	 * Opened in onResume only while null; a failed open leaves it null, which handleTap checks
	 * before focusing.
	 */
	Camera camera;
	int cameraCount = 0;

	int frameCount = 0;                 //Burst frames still to grab
	boolean screenFlash = false;        //The front camera flashes the screen, as it has no torch
	boolean hasTorch = false;           //The current camera has a torch: the flash dialog offers "always on"
	/**
	 * zoomLevel and exposureLevel both go back to 0 in resetSeekBars.
	 */
	int zoomLevel = 0;
	int exposureLevel = 0;
	Location location;                  //Latest location fix, written to the photo's EXIF when geotagging

	//Started by another app for a photo (IMAGE_CAPTURE): one shot, then RESULT_OK and finish
	boolean resultPending = false;
	/**
	 * True only when the IMAGE_CAPTURE request carried an EXTRA_OUTPUT uri.
	 */
	boolean useOutputUri = false;
	Uri outputUri;

	/**
	 * Both flags start true, so below API 23, where checkPermissions checks nothing, onCreate
	 * carries on with setup.
	 */
	boolean hasCameraPermission = true;
	boolean hasStoragePermission = true;

	String deviceName;
	String manufacturer;
	int sdkVersion;
	int screenRealWidth = 0;            //Whole display, system bars included
	int screenRealHeight = 0;
	int screenHeight = 0;               //Height of the display apps may use
	int deviceOrientation = 0;          //Device orientation: 0 upright, 1 upside down, 2 turned left, 3 turned right
	int displayRotation = 0;            //Display rotation (Surface.ROTATION_*)

	boolean interactive = false;        //Screen on/off broadcasts act only while this is true
	boolean adHidden = false;
	int displayMode = 0;                //1 hides the controls and enlarges the preview
	/**
	 * Scale applied to the preview while displayMode is 1; 1.0 means no enlargement.
	 */
	float displayZoom = 1.0f;

	Dialog dialog;                      //The display mode dialog
	/**
	 * Kept so that showErrorDialog can tell whether one is already showing.
	 */
	AlertDialog errorDialog;
	Handler uiHandler;
	Vibrator vibrator;

	ImageButton flashButton;
	ImageButton focusButton;
	ImageButton whiteBalanceButton;
	ImageButton effectButton;
	ImageButton sceneButton;
	ImageButton viewerButton;
	TextView timerText;
	View focusAreaView;
	SeekBar zoomBar;
	SeekBar exposureBar;
	ImageView guideView;
	View controls;
	AdView adView;

	ShutterScreenReceiver screenReceiver;
	OrientationEventListener orientationListener;

	GoogleApiClient apiClient;
	LocationRequest locationRequest;
	LocationListener locationListener;

	BillingHelper purchaseHelper;
	BillingCallbacks.SkuDetailsListener purchaseCallback;
	/**
	 * One client shared by every verification call that checkPurchase makes.
	 */
	final OkHttpClient httpClient = new OkHttpClient();

	//On android versions with runtime permissions, we have to check the current set
	void checkPermissions() {
		// Any exception is swallowed, leaving both flags as they were, so the screen carries on.
		try {
			if (Build.VERSION.SDK_INT >= 23) {
				hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
				hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

				// Either missing permission hands over to PermissionActivity, tagged with this
				// caller, and this activity finishes.
				if (!hasCameraPermission || !hasStoragePermission) {
					Intent intent = new Intent(this, PermissionActivity.class);
					intent.putExtra("intentFrom", "CameraActivity");
					startActivity(intent);
					finish();
				}
			}
		} catch (Throwable e) {}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before any setup: with a permission missing, onCreate returns here and preview
		// stays null, which the lifecycle methods test.
		checkPermissions();
		if (!hasCameraPermission || !hasStoragePermission) {
			return;
		}

		app = (App)getApplication();
		prefs = app.settingsStore;
		uiHandler = new Handler();
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		deviceName = Build.MODEL;
		manufacturer = Build.MANUFACTURER;
		sdkVersion = Build.VERSION.SDK_INT;

		Display display = getWindowManager().getDefaultDisplay();
		Point point = new Point();
		// getRealSize includes the system bars and getSize gives the app area; both write into the
		// same Point, so the real width is read before the second call overwrites it.
		display.getRealSize(point);
		screenRealWidth = point.x;
		screenRealHeight = point.y;
		display.getSize(point);
		screenHeight = point.y;

		//A photo asked for by another app goes to its EXTRA_OUTPUT, when it gives one
		Intent intent = getIntent();
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
			resultPending = true;
			// Null when the caller gave no output uri, in which case useOutputUri stays false.
			outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			useOutputUri = outputUri != null;
		}

		setContentView(R.layout.activity_camera);

		preview = new CameraPreview(this);
		// setActivity hands the preview this activity, so it can call back here.
		preview.setActivity(this);
		((FrameLayout)findViewById(R.id.frameLayoutCameraPreview)).addView(preview);
		cameraCount = Camera.getNumberOfCameras();

		ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this, new CameraZoomScaleListener(this));
		GestureDetector gestureDetector = new GestureDetector(this, new CameraGestureListener(this));
		// A single touch listener receives both detectors, so pinch and gesture handling see the
		// same events.
		preview.setOnTouchListener(new CameraTouchListener(this, scaleDetector, gestureDetector));

		flashButton = (ImageButton)findViewById(R.id.imageButtonFlash);
		flashButton.setOnClickListener(new CameraFlashListener(this));
		focusButton = (ImageButton)findViewById(R.id.imageButtonFocus);
		focusButton.setOnClickListener(new FocusModeClickListener(this));
		sceneButton = (ImageButton)findViewById(R.id.imageButtonScene);
		sceneButton.setOnClickListener(new SceneModeClickListener(this));
		whiteBalanceButton = (ImageButton)findViewById(R.id.imageButtonWhiteBalance);
		whiteBalanceButton.setOnClickListener(new WhiteBalanceClickListener(this));
		effectButton = (ImageButton)findViewById(R.id.imageButtonEffect);
		effectButton.setOnClickListener(new ColorEffectClickListener(this));
		findViewById(R.id.buttonGuide).setOnClickListener(new GuideModeClickListener(this));
		findViewById(R.id.buttonSwitch).setOnClickListener(new CameraSwitchClickListener(this));
		findViewById(R.id.buttonSettings).setOnClickListener(new CameraSettingsListener(this));
		findViewById(R.id.buttonShutter).setOnClickListener(new CameraShutterListener(this));
		findViewById(R.id.imageButtonMode).setOnClickListener(new ModeClickListener(this));
		viewerButton = (ImageButton)findViewById(R.id.imageButtonViewer);
		viewerButton.setOnClickListener(new CameraViewerClickListener(this));

		zoomBar = (SeekBar)findViewById(R.id.seekBarZoom);
		zoomBar.setOnSeekBarChangeListener(new CameraZoomSeekListener(this));
		exposureBar = (SeekBar)findViewById(R.id.seekBarExposure);
		exposureBar.setOnSeekBarChangeListener(new CameraExposureSeekListener(this));

		timerText = (TextView)findViewById(R.id.textViewTimer);
		focusAreaView = findViewById(R.id.viewFocusArea);
		guideView = (ImageView)findViewById(R.id.imageViewGuide);
		controls = findViewById(R.id.frameLayoutControls);

		//The screen on/off broadcasts reach only receivers registered in code
		screenReceiver = new ShutterScreenReceiver(this);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenReceiver, filter);
		// Set only after the receiver is registered and cleared in onDestroy before it is
		// unregistered.
		interactive = true;

		// Created here but only enabled in onResume and disabled in onPause.
		orientationListener = new CameraOrientationListener(this);

		locationListener = new CameraLocationListener(this);

		//Check the purchases; the flags they store remove the ad
		purchaseCallback = new CameraSkuDetailsListener(this);
		// Setup reports back through CameraBillingReadyListener; purchaseCallback is built before
		// setup starts.
		purchaseHelper = new BillingHelper(this);
		purchaseHelper.startSetup(new CameraBillingReadyListener(this));

		adView = (AdView)findViewById(R.id.adViewCamera);
		// A purchase hides the ad and sets adView to null; every later adView call checks for
		// null, so no ad lifecycle calls follow.
		if (app.hasPurchase()) {
			adView.setVisibility(View.GONE);
			adView = null;
		} else {
			adView.setAdListener(new CameraAdListener(this));
			adView.loadAd(app.adsInstance);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// preview is null only when onCreate stopped for missing permissions, so nothing else here
		// exists yet.
		if (preview == null) {
			return;
		}

		// Settings load first because the camera id and modes they fill are used below to draw the
		// icons and open the camera.
		loadSettings();
		displayRotation = getWindowManager().getDefaultDisplay().getRotation();
		orientationListener.enable();
		viewerButton.setEnabled(true);
		updateModeIcon();
		updateGuideMode();
		updateDisplayMode();
		loadLastThumbnail();

		// A camera is opened only when none is held.
		if (camera == null) {
			try {
				camera = Camera.open(app.cameraId);
				preview.startPreview(camera);
			} catch (Throwable e) {
				// The error dialog appears only when the open itself failed and permission is
				// granted; an exception from startPreview after a good open is ignored.
				if (camera == null && hasCameraPermission) {
					showErrorDialog(this);
				}
			}
		}

		if (app.geotagEnabled) {
			// The client is built once and reconnected on every resume; onPause disconnects it.
			if (apiClient == null) {
				apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
						.addConnectionCallbacks(new CameraLocationConnectionCallbacks(this))
						.addOnConnectionFailedListener(new CameraConnectionFailedListener(this)).build();
			}
			apiClient.connect();
		}

		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (preview == null) {
			return;
		}

		// Saved here so that settings changed in the option dialogs persist when the screen goes
		// away.
		saveSettings();
		orientationListener.disable();
		//A shot that has not reached saving cannot finish without the camera
		resetTimer();
		// States 0 to 3 drop back to 0 with the counter cleared; states 4 and above are left
		// running.
		if (preview.shutterState < 4) {
			preview.shutterState = 0;
			preview.counter = 0;
		}
		if (camera != null) {
			preview.releaseCamera();
		}
		if (apiClient != null) {
			apiClient.disconnect();
		}
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared first so that a broadcast arriving during teardown is ignored.
		interactive = false;
		// screenReceiver is null when onCreate returned early, and then there is nothing to
		// unregister.
		if (screenReceiver != null) {
			unregisterReceiver(screenReceiver);
		}
		if (purchaseHelper != null) {
			// Disposed and set to null so that it is released only once.
			purchaseHelper.dispose();
			purchaseHelper = null;
		}
		if (adView != null) {
			adView.destroy();
		}
	}

	//Loads the settings the settings screen writes, and the camera's own
	void loadSettings() {
		// The defaults apply on first run, e.g. burstCount 5, burstTime 100 and timerCount 5;
		// savePath stays null when no folder was stored.
		app.cameraId = prefs.getInt("cameraID", 0);
		app.mode = prefs.getInt("mode", 0);
		app.flashMode = prefs.getInt("flash", 0);
		app.autoFocusEnabled = prefs.getBoolean("autoFocus", true);
		app.macroFocus = prefs.getBoolean("macroFocus", false);
		app.sceneMode = prefs.getInt("sceneMode", 0);
		app.whiteBalance = prefs.getInt("whiteBalance", 0);
		app.colorEffect = prefs.getInt("colorEffect", 0);
		app.gridType = prefs.getInt("guideMode", 0);
		app.burstCount = prefs.getInt("burstCount", 5);
		app.captureInterval = prefs.getInt("burstTime", 100);
		app.timerSeconds = prefs.getInt("timerCount", 5);
		app.aspectRatioMode = prefs.getInt("aspect", 0);
		app.captureOnFocus = prefs.getBoolean("touchShutter", false);
		app.vibrateOnCapture = prefs.getBoolean("vibration", false);
		app.geotagEnabled = prefs.getBoolean("geoTag", false);
		app.mirrored = prefs.getBoolean("mirror", false);
		app.savePath = prefs.getString("path", null);
		// displayMode is written by switchDisplayMode, not by saveSettings.
		displayMode = prefs.getInt("displayMode", 0);
	}

	//Stores the camera's own settings, so they come back on the next start
	void saveSettings() {
		// Only the camera-screen options are written; the burst, timer, aspect and other keys that
		// loadSettings reads are never written here, so this never overwrites them.
		prefs.putInt("cameraID", app.cameraId);
		prefs.putInt("mode", app.mode);
		prefs.putInt("flash", app.flashMode);
		prefs.putBoolean("autoFocus", app.autoFocusEnabled);
		prefs.putBoolean("macroFocus", app.macroFocus);
		prefs.putInt("sceneMode", app.sceneMode);
		prefs.putInt("whiteBalance", app.whiteBalance);
		prefs.putInt("colorEffect", app.colorEffect);
		prefs.putInt("guideMode", app.gridType);
	}

	//A closed option dialog may have changed a setting
	@Override
	public void onDismiss(DialogInterface dialogInterface) {
		saveSettings();
	}

	//Volume keys act as the setting "volumeKey" says: 0 shutter, 1 zoom, 2 exposure, 3 volume
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) && preview != null) {
			// Up adds one step and down takes one away; SeekBar clamps the result to its own
			// range.
			int step = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1;
			switch (prefs.getInt("volumeKey", 0)) {
				case 0:
					// A held key repeats, and only the first press calls the shutter listener, so
					// holding the key takes one shot.
					if (event.getRepeatCount() == 0) {
						new CameraShutterListener(this).onClick(null);
					}
					// Returning true consumes the key, so the system volume does not change.
					return true;
				case 1:
					zoomBar.setProgress(zoomBar.getProgress() + step);
					return true;
				case 2:
					exposureBar.setProgress(exposureBar.getProgress() + step);
					return true;
			}
		}
		// Setting 3, or any other value, falls through to here, so the keys change the volume as
		// usual.
		return super.onKeyDown(keyCode, event);
	}

	//Pushes the saved settings to a newly started camera
	void applyAllSettings() {
		// The flash mode is copied before the listeners run, because applying the scene can change
		// app.flashMode.
		int flashState = app.flashMode;
		try {
			Camera.Parameters parameters = camera.getParameters();
			// Each setting is replayed by calling its dialog listener with the stored index and a
			// null dialog, and only when the camera lists supported values for it.
			if (parameters.getSupportedSceneModes() != null) {
				new SceneModeListener(this).onClick(null, app.sceneMode);
			}
			if (parameters.getSupportedWhiteBalance() != null) {
				new CameraWhiteBalanceDialogListener(this).onClick(null, app.whiteBalance);
			}
			if (parameters.getSupportedColorEffects() != null) {
				new CameraColorEffectDialogListener(this).onClick(null, app.colorEffect);
			}
			if (parameters.getSupportedFocusModes() != null) {
				// Macro wins as index 2, then auto as 0, else manual as 1; e.g. macroFocus true
				// with autoFocus true gives 2.
				new CameraFocusModeDialogListener(this).onClick(null, app.macroFocus ? 2 : (app.autoFocusEnabled ? 0 : 1));
			}
		} catch (Throwable e) {}

		//The scene resets the torch; it comes back when this camera has one
		hasTorch = isTorchAvailable();
		if (flashState == 3 && hasTorch) {
			app.flashMode = 3;
		}
		// True only for flash mode 1 on a front camera without a torch; e.g. that camera with mode
		// 2 gives false.
		screenFlash = app.flashMode == 1 && !hasTorch && CameraPreview.cameraInfo != null
				&& CameraPreview.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
		updateFlashSettings();
		resetSeekBars();
	}

	//Re-applies the scene mode, after the flash dialog reset it
	void applySceneMode() {
		try {
			new SceneModeListener(this).onClick(null, app.sceneMode);
		} catch (Throwable e) {}
	}

	boolean isTorchAvailable() {
		try {
			// False when the camera lists no flash modes, or when any exception is thrown, such as
			// from a null camera.
			List<String> modes = camera.getParameters().getSupportedFlashModes();
			return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
		} catch (Throwable e) {
			return false;
		}
	}

	//Lights the torch and keeps it on
	void turnOnTorch() {
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
		} catch (Throwable e) {}
	}

	//Sets the camera's flash from the flash state (0 off, 1 on at capture, 2 auto, 3 torch), then the icon
	void updateFlashSettings() {
		try {
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.getSupportedFlashModes() != null) {
				// Mode 1 sets FLASH_MODE_OFF here just as mode 0 does; only the icon tells them
				// apart.
				if (app.flashMode == 3) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				} else if (app.flashMode == 2) {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				} else {
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				}
				camera.setParameters(parameters);
			}
		} catch (Throwable e) {}
		// The icon updates even when the camera call failed, so it always reflects app.flashMode.
		updateFlashIcon();
	}

	void updateFlashIcon() {
		switch (app.flashMode) {
			case 1:
				flashButton.setImageResource(R.drawable.camera_flash_on);
				break;
			case 2:
				flashButton.setImageResource(R.drawable.camera_flash_auto);
				break;
			case 3:
				flashButton.setImageResource(R.drawable.camera_flash_torch);
				break;
			// Any value outside 1 to 3, 0 included, shows the off icon.
			default:
				flashButton.setImageResource(R.drawable.flash_off);
				break;
		}
	}

	//A new focus mode drops the indicator of the last tap
	void updateFocusUi() {
		focusAreaView.setVisibility(View.INVISIBLE);
	}

	//Shows the grid over the preview for guide mode 1, nothing for 0
	void updateGuideMode() {
		guideView.setVisibility(app.gridType == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	void updateModeIcon() {
		// Reuses the mode dialog listener with a throwaway dialog, so the stored mode takes the
		// same path as a choice made in the dialog.
		new ModeSelectListener(this).onClick(new AlertDialog.Builder(this).create(), app.mode);
	}

	//After a camera switch: the flash on the new camera, the guide, and the stored camera id
	void refreshPreviewUi() {
		updateFlashSettings();
		updateGuideMode();
		saveSettings();
	}

	//Zoom and exposure back to their start, with the bars spanning this camera's range
	void resetSeekBars() {
		zoomLevel = 0;
		exposureLevel = 0;
		try {
			Camera.Parameters parameters = camera.getParameters();
			zoomBar.setVisibility(parameters.isZoomSupported() ? View.VISIBLE : View.INVISIBLE);
			// The max is 0 where zoom is unsupported, so the hidden bar cannot move.
			zoomBar.setMax(parameters.isZoomSupported() ? parameters.getMaxZoom() : 0);
			zoomBar.setProgress(0);
			int min = parameters.getMinExposureCompensation();
			exposureBar.setVisibility(parameters.getMaxExposureCompensation() > min ? View.VISIBLE : View.INVISIBLE);
			// The bar is offset so that its zero is the minimum: with a range of -2 to 2, max is 4
			// and progress -min is 2, which stands for compensation 0.
			exposureBar.setMax(parameters.getMaxExposureCompensation() - min);
			exposureBar.setProgress(-min);
		} catch (Throwable e) {}
	}

	//Stops a running self-timer
	void resetTimer() {
		if (preview.shutterTimer != null) {
			preview.shutterTimer.cancel();
			// Nulled after cancelling so that a later check sees no timer running.
			preview.shutterTimer = null;
		}
		timerText.setVisibility(View.INVISIBLE);
	}

	//Touch focus: the indicator at the tap, and a focus pass on that area where the camera allows one
	void handleTap(MotionEvent event) {
		// isBusy is set below just before autoFocus starts and cleared here only on an exception.
		if (camera == null || preview.isBusy) {
			return;
		}
		try {
			// Centres the indicator on the touch point, and the posted runnable runs one second
			// later.
			focusAreaView.setX(event.getX() - focusAreaView.getWidth() / 2);
			focusAreaView.setY(event.getY() - focusAreaView.getHeight() / 2);
			focusAreaView.setVisibility(View.VISIBLE);
			uiHandler.postDelayed(new HideFocusAreaRunnable(this), 1000L);

			Camera.Parameters parameters = camera.getParameters();
			if (parameters.getMaxNumFocusAreas() > 0 && preview.getWidth() > 0) {
				//The camera's area runs from -1000 to 1000 in the sensor's own orientation
				Matrix matrix = new Matrix();
				// The forward matrix maps camera units to view pixels: mirror for the front
				// camera, rotate, scale 2000 units to the view size, then move the origin to the
				// centre; inverted, it maps the touch back. On a 1000x2000 view with no rotation,
				// a tap at (500,1000) maps to (0,0).
				matrix.setScale(CameraPreview.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? -1 : 1, 1);
				matrix.postRotate(CameraPreview.displayOrientation);
				matrix.postScale(preview.getWidth() / 2000f, preview.getHeight() / 2000f);
				matrix.postTranslate(preview.getWidth() / 2f, preview.getHeight() / 2f);
				matrix.invert(matrix);
				// A square 100 pixels wide around the tap, which after mapping is clipped to the
				// -1000 to 1000 range.
				RectF area = new RectF(event.getX() - 50, event.getY() - 50, event.getX() + 50, event.getY() + 50);
				matrix.mapRect(area);
				Rect rect = new Rect(Math.max((int)area.left, -1000), Math.max((int)area.top, -1000), Math.min((int)area.right, 1000), Math.min((int)area.bottom, 1000));
				parameters.setFocusAreas(Collections.singletonList(new Camera.Area(rect, 1000)));
				camera.setParameters(parameters);
			}
			preview.isBusy = true;
			camera.cancelAutoFocus();
			camera.autoFocus(preview.touchFocusCallback);
		} catch (Throwable e) {
			preview.isBusy = false;
		}
	}

	//A horizontal fling offers the display mode
	void swipe(float dx) {
		// dx is not used, so any horizontal fling opens the dialog.
		showDisplayModeDialog();
	}

	//With the display mode enabled, a horizontal fling turns it on or off
	void swipeInDisplayMode(float dx) {
		// dx is not used, so a fling either way toggles the mode.
		switchDisplayMode(displayZoom());
	}

	//Turns the display mode on or off: on, the controls hide and the preview is enlarged by zoom
	void switchDisplayMode(float zoom) {
		displayZoom = zoom;
		// Toggles between 0 and 1; any other stored value becomes 0.
		displayMode = displayMode == 0 ? 1 : 0;
		// Stored at once, so loadSettings restores it on the next resume.
		prefs.putInt("displayMode", displayMode);
		updateDisplayMode();
	}

	void updateDisplayMode() {
		controls.setVisibility(displayMode == 1 ? View.INVISIBLE : View.VISIBLE);
		preview.setScaleX(displayMode == 1 ? displayZoom : 1.0f);
		preview.setScaleY(displayMode == 1 ? displayZoom : 1.0f);
	}

	//The enlargement that lets the preview picture fill the screen's height
	float displayZoom() {
		int height = preview.surfaceView.getHeight();
		// The preview's height over the surface's height, e.g. 2000 over 1500 gives about 1.33;
		// 1.0 when the surface has no height yet or is already as tall.
		return height > 0 && preview.getHeight() > height ? (float)preview.getHeight() / height : 1.0f;
	}

	void showDisplayModeDialog() {
		View view = getLayoutInflater().inflate(R.layout.dialog_camera_display_mode, null);
		Button okButton = (Button)view.findViewById(R.id.buttonDisplayModeOk);
		// OK starts disabled, and the checkbox listener is given the button so it can enable it.
		okButton.setEnabled(false);
		// The zoom is computed when the dialog opens and used when OK is pressed.
		okButton.setOnClickListener(new DisplayModeClickListener(this, displayZoom()));
		view.findViewById(R.id.buttonDisplayModeCancel).setOnClickListener(new CameraDialogDismissListener(this));
		((CheckBox)view.findViewById(R.id.checkBoxDisplayMode)).setOnCheckedChangeListener(new CameraCheckedEnableListener(this, okButton));
		dialog = new AlertDialog.Builder(this).setTitle(R.string.camera_display_mode_title).setView(view).create();
		dialog.show();
	}

	//Visual shutter feedback: the preview fades in again
	void playShutterEffect() {
		// The preview starts at 20% opacity and returns to full over 300 ms.
		AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);
		animation.setDuration(300L);
		preview.startAnimation(animation);
	}

	//Screen flash for the front camera: full brightness behind a white cover
	void flashScreen() {
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.screenBrightness = 1.0f;
		getWindow().setAttributes(layoutParams);
		findViewById(R.id.imageViewDisplayFlash).setVisibility(View.VISIBLE);
	}

	//Shows the newest photo on the viewer button
	void loadLastThumbnail() {
		try {
			Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] {MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media._ID);
			if (cursor != null) {
				if (cursor.moveToLast()) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// A sample size of 8 decodes one eighth of each side, about 1/64 of the
					// pixels.
					options.inSampleSize = 8;
					viewerButton.setImageBitmap(BitmapFactory.decodeFile(cursor.getString(0), options));
				}
				cursor.close();
			}
		} catch (Throwable e) {}
	}

	//Counts the photos taken, for the rate dialog; runs on the saving thread
	void incrementShutterCount() {
		// Reads the stored count, 0 when absent, and writes it back one higher.
		prefs.putInt("count", prefs.getInt("count", 0) + 1);
	}

	void showToast(String message, int duration) {
		Toast.makeText(this, message, duration).show();
	}

	void showErrorMessage(int error) {
		Toast.makeText(this, getString(R.string.camera_error_message, error), Toast.LENGTH_LONG).show();
	}

	void minimizeApp() {
		moveTaskToBack(true);
	}

	void showListDialog(int titleId, CharSequence[] items, DialogInterface.OnClickListener listener) {
		AlertDialog listDialog = new AlertDialog.Builder(this).setTitle(titleId).setItems(items, listener).create();
		// Every option dialog closes through onDismiss, which saves the settings.
		listDialog.setOnDismissListener(this);
		listDialog.show();
	}

	//The flash dialog: off, on at capture, and always on where the camera has a torch
	void showFlashModeDialog(CameraActivity activity) {
		String[] items = getResources().getStringArray(R.array.camera_flash_items);
		if (!hasTorch) {
			// copyOf keeps only the items at indices 0 and 1, so no later index can be picked.
			items = Arrays.copyOf(items, 2);
		}
		showListDialog(R.string.camera_flash_title, items, new FlashModeDialogListener(activity));
	}

	//The scene mode dialog
	void showSceneModeDialog(CameraActivity activity) {
		showListDialog(R.string.camera_scene_title, getResources().getStringArray(R.array.camera_scene_items), new SceneModeListener(activity));
	}

	//The colour effect dialog
	void showColorEffectDialog(CameraActivity activity) {
		showListDialog(R.string.camera_effect_title, getResources().getStringArray(R.array.camera_effect_items), new CameraColorEffectDialogListener(activity));
	}

	//The white balance dialog
	void showWhiteBalanceDialog(CameraActivity activity) {
		showListDialog(R.string.camera_white_balance_title, getResources().getStringArray(R.array.camera_white_balance_items), new CameraWhiteBalanceDialogListener(activity));
	}

	//The shooting mode dialog: normal, burst, self-timer
	void showModeDialog(CameraActivity activity) {
		showListDialog(R.string.camera_mode_title, getResources().getStringArray(R.array.camera_mode_items), new ModeSelectListener(activity));
	}

	//The focus mode dialog: auto, manual, macro
	void showFocusModeDialog(CameraActivity activity) {
		showListDialog(R.string.camera_focus_title, getResources().getStringArray(R.array.camera_focus_items), new CameraFocusModeDialogListener(activity));
	}

	//The guide dialog: none, grid
	void showGuideModeDialog(CameraActivity activity) {
		showListDialog(R.string.camera_guide_title, getResources().getStringArray(R.array.camera_guide_items), new GuideModeDialogListener(activity));
	}

	//Told once, when a scene mode turns the flash to auto
	void showFlashAlertDialog(CameraActivity activity) {
		new AlertDialog.Builder(activity).setMessage(R.string.camera_flash_alert_message)
				.setPositiveButton(R.string.camera_ok, new CameraFlashAlertDialogListener(activity)).show();
	}

	//The camera could not be opened
	void showErrorDialog(CameraActivity activity) {
		// Returns while a dialog is still showing, so repeated failures show only one.
		if (errorDialog != null && errorDialog.isShowing()) {
			return;
		}
		// Not cancelable, so it closes only through one of its two buttons.
		errorDialog = new AlertDialog.Builder(activity).setMessage(R.string.camera_error_dialog_message).setCancelable(false)
				.setPositiveButton(R.string.camera_ok, new CameraDialogConfirmListener(activity))
				.setNegativeButton(R.string.camera_cancel, new CameraDialogNoopListener(activity)).show();
	}

	//Sends a held subscription to the verification server, whose answer sets the purchase flag
	void checkPurchase(Inventory inventory, String sku) {
		Purchase purchase = inventory.getPurchase(sku);
		// No purchase for the sku means no request; OkHttp delivers the answer to
		// CameraVerifyCallback on a background thread.
		if (purchase != null) {
			httpClient.newCall(PurchaseActivity.verifyRequest(this, purchase)).enqueue(new CameraVerifyCallback(this, purchase));
		}
	}
}
