/*
 * Hosts a SurfaceView that shows the legacy android.hardware.Camera preview, and holds the
 * capture, decoding and saving helpers. Surface callbacks open the camera through the owning
 * CameraActivity, pick a preview size of at most 1920 pixels per side, set the display orientation
 * and register the frame callback. surfaceDestroyed and releaseCamera close the camera again.
 * takePicture starts single, burst or timed captures by way of autofocus or shutterState. Helpers
 * turn an NV21 frame into a bitmap, rotate and crop it, and write it as a JPEG with EXIF tags and
 * a media store entry. The open camera is shared through CameraActivity.camera, and setActivity
 * must run before the surface exists because almost every path reads cameraActivity.
 */
package com.tallavia.SilentCamera;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.location.Location;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.georgehawkins.StudioCamera.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    private final String tag = "Preview";
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    Size previewSize;
    List<Size> supportedPreviewSizes;
    Camera camera;
    Bitmap previewBitmap;
    int[] pixelBuffer;
    CameraActivity cameraActivity;
    /**
     * Capture state shared with the focus, timer and frame callbacks. takePicture ignores calls
     * while it is above 0, sets 1 on start and 2 when focusing is skipped, and returns it to 0
     * when there is no camera or autofocus cannot start.
     */
    int shutterState = 0;
    ProgressDialog progressDialog;

    Boolean isBusy = false;
    boolean autoFocusBusy = false;
    int framesToSkip = 2;
    int counter = 0;

    /**
     * Both are written by setCameraDisplayOrientation and read by rotateBitmap, so rotateBitmap
     * needs that method to have run at least once or cameraInfo is null.
     */
    static int displayOrientation;
    static CameraInfo cameraInfo;
    public AutoFocusCallback autoFocusCallback;
    public AutoFocusCallback touchFocusCallback;
    byte[][] frameBuffers;
    String[] recentPaths;

    long previousTime = 0;
    long currentTime = 0;
    long elapsedTime = 0;
    CountDownTimer shutterTimer;

    final PreviewCallback previewCallback;
    Runnable flashOffRunnable;

    /**
     * Creates the callback objects with this view as their owner. It then adds the SurfaceView as
     * child 0, which onLayout positions, and registers for its surface events, which open and
     * close the camera.
     */
    CameraPreview(Context context) {
        super(context);
        autoFocusCallback = new ShutterFocusCallback(this);
        touchFocusCallback = new TouchFocusCallback(this);
        frameBuffers = new byte[20][];
        recentPaths = new String[20];
        previewCallback = new CapturePreviewCallback(this);
        flashOffRunnable = new ScreenBrightnessResetRunnable(this);

        surfaceView = new SurfaceView(context);
        addView(surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // The platform ignores the push-buffer type on later versions, but very old versions
        // require it for camera preview surfaces.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // ViewGroups skip onDraw by default; this turns drawing back on.
        this.setWillNotDraw(false);

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        try {
            Camera.Parameters localParameters = camera.getParameters();
            localParameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
            camera.setParameters(localParameters);
            requestLayout();
            camera.stopPreview();
            setCameraDisplayOrientation(this.cameraActivity, this.cameraActivity.app.cameraId, this.camera);
            this.camera.setPreviewCallback(this.previewCallback);
            this.camera.startPreview();
        } catch (Exception e) {
            Log.i("DEBUG", "surfaceChanged == false");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.cameraActivity.camera == null) {
            try {
                this.cameraActivity.camera = Camera.open(this.cameraActivity.app.cameraId);
                setCamera(this.cameraActivity.camera);
            } catch (Throwable e) {
                if (this.cameraActivity.hasCameraPermission) {
                    this.cameraActivity.showErrorDialog(this.cameraActivity);
                }
                return;
            }
        }
        try {
            if (this.camera != null) {
                this.camera.setPreviewDisplay(holder);
                this.cameraActivity.resetSeekBars();
            }
        } catch (Throwable e) {
            releaseCamera();
            this.cameraActivity.showErrorMessage(0);
            return;
        }
        try {
            if (this.camera != null) {
                this.camera.setErrorCallback(new CameraErrorListener(this));
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.releaseCamera();
    }

    /**
     * releaseCamera calls this with null, which only clears the field and keeps the old size and
     * buffer. For a real camera it derives previewSize and a pixelBuffer of width × height ints
     * for decodePreviewFrame; for example, 1920×1080 gives 2,073,600 ints.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
        if (this.camera != null) {
            this.supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
            if (this.supportedPreviewSizes != null) {
                this.previewSize = chooseOptimalPreviewSize(this.supportedPreviewSizes);
                this.pixelBuffer = new int[this.previewSize.width * this.previewSize.height];
            }
            requestLayout();
        }
    }

    /**
     * Keeps the widest size within 1920×1920 and, among sizes of equal width, the one closest to
     * 16:9. For example, 1920×1080, 1920×1440 and 1280×720 yield 1920×1080, with a difference of 0
     * against 0.44 for 1920×1440.
     */
    private Size chooseOptimalPreviewSize(List<Size> sizes) {
        Size chosen = null;
        float aspectRatioDiff = 100.0F;
        int maxWidth = 0;
        float targetRatio = 1.7777778F;
        float candidateRatio;
        // Max size 1920×1920
        for (Size candidate : sizes) {
            if (candidate.width <= 1920 && candidate.height <= 1920) {
                // Prefer largest available resolution
                if (candidate.width > maxWidth) {
                    maxWidth = candidate.width;
                    chosen = candidate;
                    aspectRatioDiff = Math.abs((float) maxWidth / candidate.height - targetRatio);
                } else if (candidate.width == maxWidth) {
                    candidateRatio = Math.abs((float) candidate.width / candidate.height - targetRatio);
                    if (candidateRatio < aspectRatioDiff) {
                        chosen = candidate;
                        aspectRatioDiff = candidateRatio;
                    }
                }

            }
        }
        try {
            // On the listed device models, 1280×720 is forced when the camera offers it. A null
            // deviceName throws inside the try, which keeps the earlier choice.
            if (this.cameraActivity.deviceName.equals("SH-06E") || this.cameraActivity.deviceName.equals("SHL22") || this.cameraActivity.deviceName.equals("SBM206SH") || this.cameraActivity.deviceName.equals("SH-07E") || this.cameraActivity.deviceName.equals("SBM205SH") || this.cameraActivity.deviceName.equals("SHL21")) {
                for (Size candidate : sizes) {
                    if (candidate.width == 1280 && candidate.height == 720) {
                        chosen = candidate;
                        break;
                    }
                }
            }
        } catch (Throwable ignoredThrowable) {}
        // four options for aspect ratio
        // 0 = 16:9
        // 1 = 3:2
        // 2 = 4:3
        // 3 = 1:1
        if (this.cameraActivity.app.aspectRatioMode == -1) {
            // An aspectRatioMode of -1 means no choice has been made yet, so the mode is derived
            // from the chosen size: 1920×1080 (1.78) gives 0, and 1440×1080 (1.33) gives 2.
            float userAspect = (float)chosen.width/chosen.height;
            if (userAspect > 1.7) {
                this.cameraActivity.app.aspectRatioMode = 0; }
            else if (userAspect > 1.4) {
                this.cameraActivity.app.aspectRatioMode = 1; }
            else if (userAspect > 1.3) {
                this.cameraActivity.app.aspectRatioMode = 2; }
            else if (userAspect == 1.0) {
                this.cameraActivity.app.aspectRatioMode = 3; }
            else {
                this.cameraActivity.app.aspectRatioMode = 0;
            }

        }
        return chosen;
    }

    /**
     * Closes any open camera, reopens the one for app.cameraId and repeats the surfaceChanged
     * setup on the existing surface. If any step throws, the activity is relaunched and this one
     * is finished.
     */
    void reopenCamera() {
        if (this.cameraActivity.camera != null) {
            releaseCamera();
        }
        if (this.cameraActivity.camera == null) {
            try {
                this.cameraActivity.camera = Camera.open(this.cameraActivity.app.cameraId);
                setCamera(this.cameraActivity.camera);
                this.camera.setPreviewDisplay(this.surfaceHolder);
                Camera.Parameters localParameters = this.camera.getParameters();
                localParameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
                this.camera.setParameters(localParameters);
                requestLayout();
                this.camera.stopPreview();
                setCameraDisplayOrientation(this.cameraActivity, this.cameraActivity.app.cameraId, this.camera);
                this.camera.setPreviewCallback(this.previewCallback);
                this.camera.startPreview();
            } catch (Throwable localThrowable) {
                // restart the activity when the camera can't be reopened
                this.cameraActivity.startActivity(new Intent(this.cameraActivity, this.cameraActivity.getClass()));
                this.cameraActivity.finish();
            }
        } else {
            this.cameraActivity.startActivity(new Intent(this.cameraActivity, this.cameraActivity.getClass()));
            this.cameraActivity.finish();
        }
    }

    /**
     * Errors from a camera that is already released or was never opened are swallowed. Because of
     * this, both the shared reference and this view's field are cleared afterwards.
     */
    void releaseCamera() {
        // Stop camera, detach callback, release device.
        try {
            this.cameraActivity.camera.stopPreview();
            this.cameraActivity.camera.setPreviewCallback(null);
            this.cameraActivity.camera.release();
        } catch (Throwable localThrowable) {
        }
        this.cameraActivity.camera = null;
        setCamera(null);
    }
    /**
     * Starts a capture according to the selected mode: a single shot or a burst,
     * focused first when autofocus is enabled and supported, or a countdown timer.
     */
    public void takePicture() {
        // A second call while a capture is in progress (state 1 or 2) returns at once.
        if (shutterState > 0) {
            return;
        }
        shutterState = 1;
        Log.d("DEBUG", "mShutterState = 1");
        if (camera == null) {
            shutterState = 0;
            return;
        }
        Camera.Parameters localParameters = camera.getParameters();
        // DECIDE STRATEGY BASED ON MODE
        switch (this.cameraActivity.app.mode) {
            // SINGLE SHOT
            case 0:
            // BURST
            case 1:
                if (cameraActivity.app.mode == 1) {
                    // For example, a burstCount of 10 sets frameCount to 9.
                    cameraActivity.frameCount = cameraActivity.app.burstCount - 1;
                }
                // With flashMode 1 the torch is switched on unless the screen is the flash; a
                // failure leaves the flash as it was.
                if (cameraActivity.app.flashMode == 1) {
                    if (!this.cameraActivity.screenFlash) {
                        try {
                            localParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(localParameters);
                        } catch (Throwable localThrowable) {
                        }
                    }
                }
                List<String> supportedFocusModes = localParameters.getSupportedFocusModes();
                // use autofocus when it is enabled, supported and not already running
                if ((supportedFocusModes != null) && (cameraActivity.app.autoFocusEnabled) && (!autoFocusBusy)) {
                    if (supportedFocusModes.indexOf("auto") != -1) {
                        try {
                            // Any running focus is cancelled before a new one starts. If starting
                            // fails, the state goes back to 0 so that the next press can retry.
                            camera.cancelAutoFocus();
                            setAutoFocusMode();
                            camera.autoFocus(autoFocusCallback);
                        } catch (Throwable localThrowable2) {
                            shutterState = 0;

                        }
                    } else { // DEVICE DOES NOT SUPPORT AUTOFOCUS
                        // Without autofocus support the state goes straight to 2 and no focus
                        // callback is involved.
                        shutterState = 2;
                    }
                } else {
                    shutterState = 2;
                    Log.i("DEBUG", "touch 2");
                }
                break;
            case 2:
                // TIMER
                int millis = 1001 * cameraActivity.app.timerSeconds;
                // The timer length is 1001 ms per second, with a tick every 1000 ms; for example,
                // 3 seconds gives 3003 ms. The running timer is kept in shutterTimer.
                shutterTimer = new AutoFocusCountDownTimer(this, millis, 1000).start();
                break;
        }
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this method and startSaving must run
     * on a Looper thread such as the UI thread. The task runs on a new thread and receives that
     * handler.
     */
    void startSavingWithProgress() {
        showProgressDialog();
        Handler tempHandler = new Handler();
        new Thread(new PhotoProcessingTask(this, tempHandler)).start();
    }

    void startSaving() {
        Handler tempHandler = new Handler();
        new Thread(new SinglePhotoTask(this, tempHandler)).start();
    }

    /**
     * Uses app.savePath, or else the SilentCamera folder in external storage. When the chosen
     * folder is missing, it shows a toast, switches to the default folder and creates it if
     * needed. It returns null if that fails; otherwise it saves the folder as savePath under
     * preference key "path" and shows a second toast.
     */
    String createOutputPath() {
        String tempPath = null;
        if (this.cameraActivity.app.savePath != null) {
            tempPath = this.cameraActivity.app.savePath;
        } else {
            tempPath = Environment.getExternalStorageDirectory().getPath() + "/SilentCamera";
        }
        File localFile = new File(tempPath);
        if (!localFile.exists()) {
            Toast localToast = Toast.makeText(this.cameraActivity, com.facebook.common.R.string.TextAppearance_AppCompat, Toast.LENGTH_SHORT);
            localToast.setGravity(Gravity.BOTTOM, 0, 350);
            localToast.show();
            tempPath = Environment.getExternalStorageDirectory().getPath() + "/SilentCamera";
            localFile = new File(tempPath);
            if (!localFile.exists() && !localFile.mkdir()) {
                return null;
            }
            this.cameraActivity.app.savePath = tempPath;
            this.cameraActivity.prefs.putString("path", this.cameraActivity.app.savePath);
            localToast = Toast.makeText(this.cameraActivity, com.facebook.common.R.string.RtlUnderlay_Widget_AppCompat_ActionButton, Toast.LENGTH_SHORT);
            localToast.setGravity(Gravity.BOTTOM, 0, 350);
            localToast.show();
        }
        // Generate unique filename
        String filename = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
        // The name is the local time to the millisecond, so the result reads
        // folder/yyyyMMdd_HHmmssSSS.jpg.
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(localFile).append("/").append(filename).append(".jpg");
        return localStringBuilder.toString();
    }

    /**
     * With useOutputUri set, the JPEG goes to the activity's outputUri without EXIF tags or a
     * media store entry. Otherwise it is written to path at quality 100. EXIF tags are added only
     * after the stream is closed, because ExifInterface rewrites the saved file, and then the file
     * is registered. Any failure is swallowed.
     */
    public void saveBitmap(Bitmap reference, String path) {
        if (this.cameraActivity.useOutputUri) {
            try (OutputStream localFileOutputStream = this.cameraActivity.getContentResolver().openOutputStream(this.cameraActivity.outputUri)) {
                reference.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream);
            } catch (Throwable localThrowable) {
            }
        } else {
            try (FileOutputStream localFileOutputStream1 = new FileOutputStream(new File(path))) {
                reference.compress(Bitmap.CompressFormat.JPEG, 100, localFileOutputStream1);
                localFileOutputStream1.flush();
                localFileOutputStream1.close();
                writeExifData(path, this.cameraActivity.location);
                addToMediaStore(path);
            } catch (Throwable localThrowable1) {
                return;
            }
        }
    }

    /**
     * Registers the file by its path in the _data column with a JPEG MIME type, so that media
     * queries can find it.
     */
    private void addToMediaStore(String path) {
        ContentValues localContentValues = new ContentValues();
        ContentResolver localContentResolver = this.cameraActivity.getContentResolver();
        localContentValues.put("mime_type", "image/jpeg");
        localContentValues.put("_data", path);
        localContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, localContentValues);
    }

    /**
     * Maps aspectRatioMode 0 to 3 onto 16:9, 3:2, 4:3 and 1:1, and other values keep 16:9. It
     * centre-crops the long-to-short ratio to that target and leaves images within 0.01 untouched.
     * For example, a landscape 1920×1080 image at 4:3 narrows to 1080 × 1.333 = 1440 columns
     * starting at x 240. A portrait 1080×1920 image at 1:1 keeps 1080 rows starting at y 420.
     */
    Bitmap cropToAspectRatio(Bitmap bitmap) {
        int ratioMode = this.cameraActivity.app.aspectRatioMode;
        float targetRatio = 1.7777778F;
        if (ratioMode != 0) {
            if (ratioMode == 1) {
                targetRatio = 1.5F;
            } else if (ratioMode == 2) {
                targetRatio = 1.3333334F;
            } else if (ratioMode == 3) {
                targetRatio = 1.0F;
            }
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (height > width) {
            float longSide = height;
            float shortSide = width;
            float ratio = longSide / shortSide;
            if (!(Math.abs(targetRatio - ratio) < 0.01)) {
                if (ratio > targetRatio) {
                    int cropped = (int) (shortSide * targetRatio);
                    bitmap = Bitmap.createBitmap(bitmap, 0, (height - cropped) / 2, width, cropped);
                } else {
                    int cropped = (int) (longSide / targetRatio);
                    bitmap = Bitmap.createBitmap(bitmap, (width - cropped) / 2, 0, cropped, height);
                }
            }
        } else {
            float longSide = width;
            float shortSide = height;
            float ratio = longSide / shortSide;
            if (!(Math.abs(targetRatio - ratio) < 0.01)) {
                // Here the image is less wide than the target, so its height shrinks; for example,
                // 1440×1080 at 16:9 keeps 810 rows starting at y 135.
                if (ratio < targetRatio) {
                    int cropped = (int) (longSide / targetRatio);
                    bitmap = Bitmap.createBitmap(bitmap, 0, (height - cropped) / 2, width, cropped);
                } else {
                    int cropped = (int) (shortSide * targetRatio);
                    bitmap = Bitmap.createBitmap(bitmap, (width - cropped) / 2, 0, cropped, height);
                }
            }
        }
        return bitmap;
    }

    /**
     * Stamps the three EXIF date fields with the current local time. GPS tags are added only when
     * geotagging is on and a location exists. Any failure, such as an unreadable file, leaves the
     * file without the new tags.
     */
    void writeExifData(String path, Location location) {
        try {
            String str = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault()).format(new Date());
            ExifInterface localExifInterface = new ExifInterface(path);
            localExifInterface.setAttribute("DateTime", str);
            localExifInterface.setAttribute("DateTimeDigitized", str);
            localExifInterface.setAttribute("DateTimeOriginal", str);
            if ((this.cameraActivity.app.geotagEnabled) && (location != null)) {
                localExifInterface.setAttribute("GPSLatitude", toGpsRational(location.getLatitude()));
                localExifInterface.setAttribute("GPSLongitude", toGpsRational(location.getLongitude()));
                // The hemisphere comes from the sign, because toGpsRational stores only the
                // magnitude; a value of exactly 0 is marked S or W.
                if (location.getLatitude() > 0.0D) {
                    localExifInterface.setAttribute("GPSLatitudeRef", "N");
                } else {
                    localExifInterface.setAttribute("GPSLatitudeRef", "S");
                }
                if (location.getLongitude() > 0.0D) {
                    localExifInterface.setAttribute("GPSLongitudeRef", "E");
                } else {
                    localExifInterface.setAttribute("GPSLongitudeRef", "W");
                }
            }
            localExifInterface.saveAttributes();
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * Formats the absolute value as EXIF degree, minute and second rationals, with seconds in
     * thousandths; for example, 12.5 gives 12/1,30/1,0/1000.
     */
    String toGpsRational(double degrees) {
        if (!(degrees > 0.0D)) {
            degrees = -degrees;
        }
        String str = Integer.toString((int) degrees) + "/1,";
        double minutes = degrees % 1.0D * 60.0D;
        str = str + Integer.toString((int) minutes) + "/1,";
        return str + Integer.toString((int) (minutes % 1.0D * 60000.0D)) + "/1000";
    }

    /**
     * Sets the focus mode to auto only for one manufacturer on SDK 24 and later; on every other
     * device the focus mode is left unchanged.
     */
    void setAutoFocusMode() {
        if ((this.cameraActivity.manufacturer != null) && (this.cameraActivity.manufacturer.equals("SHARP"))) {
            if (this.cameraActivity.sdkVersion < 24) {
                return;
            }
            Camera.Parameters localParameters = this.camera.getParameters();
            localParameters.setFocusMode("auto");
            this.camera.setParameters(localParameters);
        }
    }

    /**
     * Reuses a dialog that is already showing. Otherwise it builds a non-cancellable horizontal
     * progress bar whose maximum is burstCount. Failures are ignored.
     */
    void showProgressDialog() {
        try {
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                this.progressDialog = new ProgressDialog(cameraActivity);
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setTitle(com.facebook.common.R.string.TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse);
                this.progressDialog.setMessage(this.cameraActivity.getString(com.facebook.common.R.string.TextAppearance_AppCompat_Widget_ActionMode_Title));
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                this.progressDialog.setMax(this.cameraActivity.app.burstCount);
                this.progressDialog.incrementProgressBy(0);
                this.progressDialog.setCancelable(false);
                this.progressDialog.show();
            }
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * Switches the flash off only when the camera lists that mode. Errors are ignored, so a
     * missing camera does nothing.
     */
    void turnOffFlash() {
        try {
            Camera.Parameters localParameters = this.camera.getParameters();
            List<String> localList = localParameters.getSupportedFlashModes();
            if ((localList != null) && (localList.indexOf("off") != -1)) {
                localParameters.setFlashMode("off");
                this.camera.setParameters(localParameters);
            }
            if (this.cameraActivity.screenFlash) {
                // After a screen flash, flashOffRunnable runs 1000 ms later and the flash
                // indicator is hidden immediately.
                this.cameraActivity.uiHandler.postDelayed(this.flashOffRunnable, 1000L);
                ((ImageView) this.cameraActivity.findViewById(R.id.imageViewDisplayFlash)).setVisibility(View.INVISIBLE);
            }
        } catch (Throwable localThrowable) {
        }
    }

    /**
     * Enforces app.captureInterval between calls: with an interval of 500 ms and 200 ms since the
     * last call, it waits 300 ms. The first call, with previousTime 0, never waits, and
     * previousTime is recorded after any wait.
     */
    void throttleCapture() {
        if (this.previousTime != 0L) {
            this.currentTime = System.currentTimeMillis();
            this.elapsedTime = (this.currentTime - this.previousTime);
            int capturePauseInterval = this.cameraActivity.app.captureInterval;
            if (this.elapsedTime < capturePauseInterval) {
                sleepMillis(capturePauseInterval - this.elapsedTime);
            }
        }
        this.previousTime = System.currentTimeMillis();
    }

    /**
     * Object.wait needs this object's monitor, hence synchronized. An interrupt or a notify ends
     * the wait early, and any exception is swallowed. A value of 0 would wait without limit, but
     * throttleCapture passes only positive values.
     */
    public synchronized void sleepMillis(long millis) {
        try {
            wait(millis);
            return;
        } catch (Throwable ignoredThrowable) {
            return;
        }
    }

    /**
     * Does the same setup as surfaceChanged for a newly supplied camera on the existing surface,
     * then calls applyAllSettings. An IOException from setPreviewDisplay is only logged, and the
     * setup continues.
     */
    public void startPreview(Camera newCamera) {
        setCamera(newCamera);
        try {
            newCamera.setPreviewDisplay(this.surfaceHolder);
        }
        catch (IOException localIOException) {
            Log.e("Preview", "IOException caused by setPreviewDisplay()", localIOException);
        }
        Camera.Parameters localParameters = newCamera.getParameters();
        localParameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
        newCamera.setParameters(localParameters);
        requestLayout();
        this.camera.stopPreview();
        setCameraDisplayOrientation(this.cameraActivity, this.cameraActivity.app.cameraId, this.camera);
        this.camera.setPreviewCallback(this.previewCallback);
        this.camera.startPreview();
        this.cameraActivity.applyAllSettings();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int pictureWidth = 0;
        int pictureHeight = 0;
        try {
            View surfaceView = this.getChildAt(0);
            int width = right - left;
            int height = bottom - top;
            if (this.camera == null) {
                return;
            }
            double previewWidth = this.previewSize.width;
            double previewHeight = this.previewSize.height;
            double previewRatio = previewWidth / previewHeight;
            Camera.Parameters localParameters = this.camera.getParameters();
            Iterator localIterator = localParameters.getSupportedPictureSizes().iterator();
            while (localIterator.hasNext()) {
                Camera.Size localSize = (Camera.Size) localIterator.next();
                double width1 = localSize.width;
                double height2 = localSize.height;
                if (Math.abs(width1 / height2 - previewRatio) < 0.1D) {
                    pictureWidth = localSize.width;
                    pictureHeight = localSize.height;
                    break;
                }
            }
            if (pictureWidth == 0) {
                surfaceView.layout(0, 0, width, height);
            } else {
                localParameters.setPictureSize(pictureWidth, pictureHeight);
                this.camera.setParameters(localParameters);
                int realWidth;
                int realHeight;
                if ((this.cameraActivity.screenRealWidth > 0) && (this.cameraActivity.screenRealHeight > 0)) {
                    realWidth = this.cameraActivity.screenRealWidth;
                    realHeight = this.cameraActivity.screenRealHeight;
                } else {
                    realWidth = width;
                    realHeight = height;
                }
                int previewH = this.previewSize.height;
                int previewW = this.previewSize.width;
                float realW = realWidth;
                float previewWH = (float) previewW / previewH;
                // Preview sizes are landscape, so in portrait the preview height is the screen
                // width × width/height; for example, a 1080-wide screen with a 1920×1080 preview
                // gives 1920.
                int heightCP = (int) (realW * previewWH);
                int marginV = 0;
                // When the screen is shorter than that, a negative margin centres the overflow;
                // for example, a height of 1800 gives (1800 − 1920)/2 = −60.
                if (realHeight / realW < previewWH) {
                    marginV = (realHeight - heightCP) / 2;
                } else {
                    try {
                        // Otherwise the surface stays at the top, and the leftover height, less
                        // the system bar gap and 50 dp, goes to textViewMargin. For example, with
                        // 2340 real pixels, 2220 usable and 480 dpi: 2340 − 1920 − 120 − 150 =
                        // 150.
                        int spareHeight = realHeight - heightCP - (this.cameraActivity.screenRealHeight - this.cameraActivity.screenHeight) - (int) (50.0F * (getResources().getDisplayMetrics().densityDpi / 160.0F));
                        if (spareHeight > 0) {
                            TextView localTextView = (TextView) this.cameraActivity.findViewById(R.id.textViewMargin);
                            ViewGroup.LayoutParams localLayoutParams = localTextView.getLayoutParams();
                            localLayoutParams.height = (spareHeight + this.cameraActivity.getResources().getDimensionPixelSize(com.facebook.core.R.dimen.notification_action_text_size));
                            localTextView.setLayoutParams(localLayoutParams);
                        }
                    } catch (Throwable ignored) {}
                }
                surfaceView.layout(left, marginV, right, marginV + heightCP);
            }
        } catch (Throwable ignored) {}
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes the parent's size for an EXACTLY spec and at most the suggested
        // minimum otherwise.
        setMeasuredDimension(ViewGroup.resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                ViewGroup.resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * Reuses pixelBuffer, so the frame size must match the previewSize set by setCamera.
     * createBitmap copies the pixels, which leaves the buffer free for the next frame.
     */
    Bitmap decodePreviewFrame(byte[] data, Camera.Size size) {
        convertYuvToArgb(data, size.width, size.height, this.pixelBuffer);
        return Bitmap.createBitmap(this.pixelBuffer, size.width, size.height, Bitmap.Config.ARGB_8888);
    }

    // Converts an NV21 preview frame to ARGB pixels
    void convertYuvToArgb(byte[] data, int width, int height, int[] argb) {
        // NV21 holds a full Y plane of width × height bytes, followed by interleaved V and U
        // bytes, one pair for each 2×2 pixel block.
        final int frameSize = width*height;

        for (int j = 0, yp = 0; j < height; j++) {
            // Each chroma row serves two luma rows, hence j >> 1; for example, in a 1280-wide
            // frame, rows 4 and 5 both read from frameSize + 2 × 1280.
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & ((int) data[yp])) - 16;
                if (y < 0) y = 0;
                // V and then U are read on even columns and reused for the odd neighbour.
                if ((i & 1) == 0) {
                    v = (0xff & data[uvp++]) - 128;
                    u = (0xff & data[uvp++]) - 128;
                }

                // This is fixed point with 10 fractional bits: 1192, 1634, 833, 400 and 2066 are
                // the BT.601 factors 1.164, 1.596, 0.813, 0.391 and 2.018 times 1024.
                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                // Clamping to 262143 (2^18 − 1) keeps each channel within 8 bits once the 10
                // fraction bits are dropped.
                if (r < 0) r = 0;
                else if (r > 262143) r = 262143;
                if (g < 0) g = 0;
                else if (g > 262143) g = 262143;
                if (b < 0) b = 0;
                else if (b > 262143) b = 262143;

                // The shifts move bits 10 to 17 of each channel into the red, green and blue
                // bytes. For example, Y 235 with neutral chroma gives 1192 × 219 = 261048, which
                // is 254 per channel, close to white.
                argb[yp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }

    /**
     * Picks the angle, starting from 90, using the facing and sensor orientation saved by
     * setCameraDisplayOrientation and the activity's deviceOrientation. For example, a back sensor
     * at 90 gives 90, −90, 0 and 180 for orientations 0 to 3, and unknown orientations keep 90. A
     * display at ROTATION_270 adds 180 and folds the result into the range −180 to 180, so 90
     * becomes −90. Mirrored front frames are flipped horizontally after rotating.
     */
    Bitmap rotateBitmap(Bitmap reference) {
        int width = reference.getWidth();
        int height = reference.getHeight();
        Matrix matrix = new Matrix();
        int i = this.cameraActivity.deviceOrientation;
        int j = 90;
        if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK)
        {
            if (cameraInfo.orientation == 90) {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                j = 180;
                            }
                        }
                        else {
                            j = 0;
                        }
                    }
                    else {
                        j = -90;
                    }
                }
            } else if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        j = 180;
                    } else if (i == 3) {
                        j = 0;
                    }
                }
            } else {
                j = -90;
            }
        } else if (cameraInfo.orientation == 270) {
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        j = 0;
                    } else if (i == 3) {
                        j = 180;
                    }
                }
            } else {
                j = -90;
            }
        } else if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    j = 180;
                } else if (i == 3) {
                    j = 0;
                }
            } else {
                j = -90;
            }
        }
        if (this.cameraActivity.displayRotation == Surface.ROTATION_270) {
            j += 180;
            if (j > 180) {
                j -= 360;
            }
        }
        matrix.postRotate(j);
        if ((cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) && (this.cameraActivity.app.mirrored)) {
            matrix.postScale(-1.0F, 1.0F);
        }
        Bitmap localBitmap = Bitmap.createBitmap(reference, 0, 0, width, height, matrix, true);

        return localBitmap;
    }

    /**
     * For a back camera the result is (sensor − display + 360) % 360; for example, 90 and 90 give
     * 0. For a front camera the sum is negated mod 360 to undo the mirrored preview; for example,
     * sensor 270 at rotation 0 gives 90. Both the result and the CameraInfo are also kept in the
     * static fields.
     */
    public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        CameraInfo localCameraInfo = new CameraInfo();
        Camera.getCameraInfo(cameraId, localCameraInfo);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees;
        switch (rotation) {
            default:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (localCameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
            result = (localCameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        }
        else {
            result = (localCameraInfo.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        displayOrientation = result;
        cameraInfo = localCameraInfo;
    }

    /**
     * This must be called before the surface is created or any camera method runs, because they
     * all dereference cameraActivity.
     */
    public void setActivity(CameraActivity activity) {
        this.cameraActivity = activity;
    }

    // Stops the frames while the screen is off; the camera stays open.
    void pause() {
        try {
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
        } catch (Throwable ignored) {}
    }

    /**
     * Reattaches the frame callback before starting the preview, and ignores errors such as a
     * released camera.
     */
    void resume() {
        try {
            this.camera.setPreviewCallback(this.previewCallback);
            this.camera.startPreview();
        } catch (Throwable ignored) {}
    }

    // Restarts the preview so changed parameters take effect.
    void refresh() {
        pause();
        resume();
    }
}
