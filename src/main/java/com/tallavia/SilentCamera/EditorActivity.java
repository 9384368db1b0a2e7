/*
 * Loads the image named by the launching Intent's data Uri, shows it in a GPUImageView, and lets
 * the user stack one of 21 colour filters with brightness, saturation, vignette and an optional
 * date-stamp overlay. onCreate checks permissions, decodes a downsampled, EXIF-rotated bitmap and
 * a small rotated thumbnail, and wires the listeners. The preview strips, filter buttons, ad and
 * date layer are built in the first onWindowFocusChanged, because they need laid-out view sizes.
 * All filtering of the main view and of the previews goes through buildFilterChain, which reads
 * the shared fields mActiveFilter, mBrightness, mSaturation, mVignette, mUseStamp and mDateBitmap,
 * so those must be set before a chain is built. saveBitmapToFile writes a JPEG, copies the capture
 * time into its EXIF and registers it with MediaStore.
 */
package com.tallavia.SilentCamera;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.georgehawkins.StudioCamera.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Each Editor* listener is constructed with this activity, and the fields and most methods here
 * have package access.
 */
public class EditorActivity extends Activity {
    /**
     * Main preview, assigned only after both bitmaps load; on the error-dialog path it stays null.
     */
    GPUImageView mImageView;
    ImageButton mSaveBtn, mReturnBtn, mUniformBtn;
    Button mResetBtn, mBtnLightness, mBtnSaturation, mBtnVignette, mBtnMode;
    LinearLayout mFooterLayout;
    FrameLayout mLightnessFrame, mSaturationFrame, mVignetteFrame;
    /**
     * Read by loadBitmap, loadThumbnail, drawDateStamp and copyExifToFile, so the same Uri is
     * opened several times during the activity's life.
     */
    Uri mUri;
    /**
     * mBitmap is the downsampled, rotated full image; mThumbnail is the scaled, rotated copy that
     * every preview and filter button is rendered from.
     */
    Bitmap mBitmap, mThumbnail;
    ImageButton mMonochromeBtn, mSepiaBtn, mRetroBtn, mHdrBtn, mTemplateBtn,
                mVintageBtn, mSketchBtn, mSphereBtn, mMiniatureBtn, mOriginalBtn, mProcessBtn, mTopPanelBtn, mToyBtn, mGothicBtn, mHoneyBtn, mSunsetBtn, mTopBtn, mUpBtn, mMemoryBtn, mPassionBtn, mPureBtn;
    /**
     * mBrightness and mSaturation are neutral at 50 and mVignette is off at 0, all on a 0..100
     * scale. mTabMode 3 matches the tab highlighted in onCreate.
     */
    int mTabMode = 3, mBrightness = 50, mSaturation = 50;
    /**
     * mActiveFilter is the index passed to addFilterForIndex, meaningful from 0 to 20.
     */
    int mVignette = 0, mActiveFilter = 0;
    /**
     * The size defaults are overwritten in onCreate. mRotation holds degrees set by loadBitmap and
     * reused by loadThumbnail, so loadBitmap must run first.
     */
    int mScreenWidth = 1080, mScreenHeight = 1920, mThumbnailWidth = 150, mRotation = 0;
    /**
     * mCamera and mExternal are set by checkPermissions; mViewsPending makes the focus handler
     * build the views once; mResumePending makes it resume the ad once after each onResume.
     */
    boolean pending = false, mCamera = true, mExternal = true, mViewsPending = true, mResumePending = true;
    HorizontalScrollView mScrollVignette, mScrollLightness, mScrollSaturation, mScrollMode;
    App mApp;
    /**
     * Stays null when a purchase hides the ad or before the first window focus, so every ad call
     * checks for null.
     */
    AdView mAdView = null;
    /**
     * Full-size text layer for the screen-blend overlay; stays null if drawDateStamp finds no date
     * or fails.
     */
    Bitmap mDateBitmap = null;
    /**
     * mUseStamp adds the overlay to every chain; mHide true means the next toggleHide call hides
     * the controls.
     */
    boolean mUseStamp = false, mHide = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // checkPermissions may call finish(), which does not stop this method, so the flag check
        // below is what prevents the layout and decoding from running.
        checkPermissions();
        
        // Below Android M both flags keep their default true and execution continues.
        if (!mCamera || !mExternal)
            return;

        setContentView(R.layout.activity_editor);

        mApp = (App) getApplication();
        
        // Screen size drives the preview spacers and the square button width; the thumbnail width
        // is one seventh of the width, so a 1080-pixel screen gives 154.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mScreenWidth = size.x;
        mScreenHeight = size.y;
        mThumbnailWidth = mScreenWidth/7;

        mReturnBtn = (ImageButton) findViewById(R.id.imageButtonReturn);
        mReturnBtn.setOnClickListener(new EditorExitClickListener(this));

        mSaveBtn = (ImageButton) findViewById(R.id.imageButtonSave);
        mSaveBtn.setOnClickListener(new EditorSaveListener(this));

        mUniformBtn = (ImageButton) findViewById(R.id.uniform);
        mUniformBtn.setOnClickListener(new EditorDateToggleListener(this));

        mFooterLayout = (LinearLayout) findViewById(R.id.linearLayoutFooter);

        mResetBtn = (Button) findViewById(R.id.buttonReset);
        mResetBtn.setOnClickListener(new EditorResetClickListener(this));

        mBtnLightness = (Button) findViewById(R.id.buttonLightness);
        mBtnLightness.setOnClickListener(new EditorFirstTabListener(this));

        mBtnSaturation = (Button) findViewById(R.id.home);
        mBtnSaturation.setOnClickListener(new EditorSecondTabListener(this));

        mBtnVignette = (Button) findViewById(R.id.buttonVignette);
        mBtnVignette.setOnClickListener(new EditorThirdTabListener(this));

        mBtnMode = (Button) findViewById(R.id.expanded_menu);
        mBtnMode.setOnClickListener(new EditorFourthTabListener(this));
        // The mode tab starts highlighted, matching mTabMode's initial value of 3 in
        // updateTabHighlight.
        mBtnMode.setBackground(getResources().getDrawable(R.drawable.custom_button_editor));

        Intent intent = getIntent();
        // A null Uri makes loadBitmap throw inside its catch, which reports the "mUriNull" label
        // and leaves mBitmap null.
        mUri = intent.getData();

        // loadBitmap sets mRotation, which loadThumbnail then applies, so these two calls must
        // stay in this order.
        loadBitmap();

        loadThumbnail();
        
        // Either bitmap missing ends setup with a non-cancelable dialog; onWindowFocusChanged
        // checks the same condition and does nothing.
        if (mBitmap == null || mThumbnail == null) {
            showErrorDialog();
            return;
        }

        // The mode buttons need only mScreenWidth and are sized here; the strips that read view
        // heights wait for window focus.
        initModeButtons();

        mImageView = (GPUImageView) findViewById(R.id.search_close_btn);
        // CENTER_INSIDE fits the whole image inside the view without cropping; resizeImageView
        // later sets the view to the image's proportions.
        mImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        mImageView.setImage(mBitmap);
        mImageView.setOnTouchListener(new EditorTouchListener(this));
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Destroy and pause are forwarded to the ad, while resume is deferred to
        // onWindowFocusChanged through mResumePending.
        if (mAdView != null)
            mAdView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mAdView != null)
            mAdView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sets a flag only; the ad is resumed on the next window focus, after the ad view exists.
        mResumePending = true;
    }
    
    /**
     * On M and later, reads both runtime permissions; if either is missing, starts
     * PermissionActivity with the "intentFrom" extra and finishes this activity. Any throwable is
     * swallowed, which leaves the flags as last assigned.
     */
    void checkPermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                mExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        
                if (!mCamera || !mExternal) {
                    Intent intent = new Intent(this, PermissionActivity.class);
                    intent.putExtra("intentFrom", "EditorActivity");
                    startActivity(intent);
                    finish();
                }    
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Mirrors onCreate's error path, so no views are built for an image that failed to load.
        if (mBitmap == null || mThumbnail == null)
            return;

        // Runs once, on the first focus after layout, when getHeight and getWidth return real
        // sizes for the strips and the image view.
        if (mViewsPending) {
            // Each preview method restores its own field to the default at the end, so each strip
            // is rendered with the other two settings at their defaults.
            initLightnessPreviews();
            initSaturationPreviews();
            initVignettePreviews();
            initFilterButtons();

            // With a purchase the ad container is removed from layout with GONE; otherwise the ad
            // is loaded once, guarded by the null check.
            if (mApp.hasPurchase()) {
                findViewById(R.id.bottom).setVisibility(View.GONE);
            } else if (mAdView == null) {
                mAdView = (AdView) findViewById(R.id.bottom);
                mAdView.loadAd(mApp.adsInstance);
            }

            // Needs mImageView's measured size, which is only known after layout.
            resizeImageView();

            // Runs after the previews, so they never include the stamp; mDateBitmap must exist
            // before any chain is built with mUseStamp set.
            drawDateStamp();

            mViewsPending = false;
        }

        // Resumes the ad on the first focus after each onResume, then clears the flag so later
        // focus changes do nothing.
        if (mResumePending) {
            if (mAdView != null)
                mAdView.resume();
            mResumePending = false;
        }
    }
    
    /**
     * Cannot be dismissed by back or an outside touch, so the neutral button's listener is the
     * only way out.
     */
    void showErrorDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.AlertDialog_AppCompat_Light);
        alert.setMessage(R.string.AlertDialog_AppCompat);
        alert.setNeutralButton(R.string.RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2, new EditorErrorExitListener(this));
        alert.setCancelable(false);
        AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    
    /**
     * Portrait or square images keep the view's current height and derive the width; landscape
     * images keep the width and derive the height. With height 1500, the 16-multiple rounding
     * gives 1488, and a 3024x4032 bitmap then gets width 1488*3024/4032 = 1116.
     */
    void resizeImageView() {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        if (height >= width) {
            params.height = mImageView.getHeight();
            // When purchased, 50dp converted to pixels by the screen density is added to the
            // height, for example 150 pixels at density 3.
            if (mApp.hasPurchase()) {
                float scale = getResources().getDisplayMetrics().density;
                int add = (int) (50*scale);
                params.height += add;
            }
            // Integer division rounds the height down to a multiple of 16 before the width is
            // derived from it.
            params.height = params.height/16*16;
            params.width = params.height*width/height;
        } else {
            params.width = mImageView.getWidth();
            params.height = params.width*height/width;
        }
        mImageView.setLayoutParams(params);
    }
    
    /**
     * Builds a new list and filter group on every call, so a change to any setting field shows
     * only after this runs again.
     */
    void applyCurrentFilter() {
        List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
        buildFilterChain(list, mActiveFilter);
        mImageView.setFilter(new GPUImageFilterGroup(list));
    }
    
    /**
     * Clears and rebuilds the chain each time, so one list can be reused for many previews. The
     * order is fixed: the chosen filter, then addBrightness (reads mBrightness), addSaturation
     * (reads mSaturation), the vignette only when mVignette is non-zero, and the date overlay last
     * and only when mUseStamp is set.
     */
    void buildFilterChain(List<GPUImageFilter> list, int activeFilter) {
        list.clear();
        addFilterForIndex(list, activeFilter);
        addBrightness(list);
        addSaturation(list);
        addVignette(list);
        if (mUseStamp)
            addOverlay(list);
    }
    
    /**
     * Takes the date from EXIF DateTimeOriginal, then EXIF DateTime, then the file's last-modified
     * time written in the same colon-separated layout, so the substring positions below always
     * refer to year, month and day. With no date found it returns and leaves mDateBitmap
     * unchanged.
     */
    void drawDateStamp() {
        String formattedDate = null;
        
        try {
            ExifInterface exif;
            // The try-with-resources closes the stream once the EXIF data has been parsed.
            try (InputStream in = getContentResolver().openInputStream(mUri)) {
                exif = new ExifInterface(in);
            }
            String dateTime = null;
            dateTime = exif.getAttribute("DateTimeOriginal");
            if (dateTime == null) {
                dateTime = exif.getAttribute("DateTime");
                if (dateTime == null) {
                    // Only a Uri whose MediaStore query yields a DATA column gives a path;
                    // otherwise no date is found.
                    String path = getPathFromUri(mUri);
                    if (path != null) {
                        File file = new File(path);
                        long lastModified = file.lastModified();
                        SimpleDateFormat formatIn = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
                        String formattedDateTime = formatIn.format(new Date(lastModified));
                        dateTime = formattedDateTime;
                    }
                    // Reached only when no file path was found, since the last-modified branch
                    // always sets dateTime.
                    if (dateTime == null) {
                        return;
                    }
                }
            }
            
            // Two-digit year, month and day with every digit spaced apart
            formattedDate = "\'" + " " + dateTime.substring(2, 3) + " " + dateTime.substring(3, 4) + "   " + dateTime.substring(5, 6) + " " + dateTime.substring(6, 7) + "   " + dateTime.substring(8, 9) + " " + dateTime.substring(9, 10);
        } catch (Throwable e) {
            // Any failure ends here with no stamp, including a date string shorter than ten
            // characters, which makes the substring calls throw.
            return;
        }
        
        // Text size is one twentieth of the shorter side. For 3024x4032 the rate is 151, so the
        // text starts at x = 3024 - 151*7 = 1967 with its baseline at y = 4032 - 151 = 3881, near
        // the bottom-right corner.
        int widthInt = mBitmap.getWidth();
        int heightInt = mBitmap.getHeight();
        
        int rate = widthInt/20;
        if (widthInt > heightInt)
            rate = heightInt/20;
        
        int positionX = widthInt - rate*7;
        int positionY = heightInt - rate;
        
        // Same size as mBitmap, so the overlay lines up with the image; the untouched pixels stay
        // transparent black, and screen blending with black leaves the image unchanged.
        mDateBitmap = Bitmap.createBitmap(widthInt, heightInt, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mDateBitmap);
        Paint paint = new Paint();
        
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(255, 64, 0));
        Typeface tf = Typeface.createFromAsset(getAssets(), "digital-7.ttf");
        paint.setTypeface(tf);
        paint.setTextSize(rate);
        c.drawText(formattedDate, positionX, positionY, paint);
        
        // A separate offscreen GPUImage blurs the text layer; the blurred copy replaces
        // mDateBitmap.
        GPUImage gpuImage = new GPUImage(this);
        gpuImage.setFilter(new GPUImageGaussianBlurFilter());
        
        mDateBitmap = gpuImage.getBitmapWithFilterApplied(mDateBitmap);
    }
    
    /**
     * Renders seven previews at mSaturation 0, 17, 33, 50, 67, 83 and 100, the field addSaturation
     * reads. buildFilterChain reads the field directly, so it is set before each build and put
     * back to 50 at the end. The other settings in these previews are whatever is current.
     */
    void initSaturationPreviews() {
        ImageView saturationFront = (ImageView) findViewById(R.id.imageViewSaturationFront);
        // Spacers of half the screen width at both ends of the strip let the first and last
        // previews scroll to the middle of the screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth/2, saturationFront.getHeight());
        saturationFront.setLayoutParams(params);
        ImageView saturationBack = (ImageView) findViewById(R.id.imageViewSaturationBack);
        params = new LinearLayout.LayoutParams(mScreenWidth/2, saturationBack.getHeight());
        saturationBack.setLayoutParams(params);

        mSaturationFrame = (FrameLayout) findViewById(R.id.search_badge);

        mScrollSaturation = (HorizontalScrollView) findViewById(R.id.text);
        // The centring runnable is posted so that it runs after the current layout pass; the
        // scroll listener is registered on the view tree observer.
        mScrollSaturation.post(new SaturationCentreRunnable(this));
        mScrollSaturation.getViewTreeObserver().addOnScrollChangedListener(new SaturationScrollListener(this));

        List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
        ImageView saturation0 = (ImageView) findViewById(R.id.imageViewSaturation0);
        mSaturation = 0;
        buildFilterChain(list, 0);
        saturation0.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView saturation1 = (ImageView) findViewById(R.id.imageViewSaturation1);
        mSaturation = 17;
        buildFilterChain(list, 0);
        saturation1.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView saturation2 = (ImageView) findViewById(R.id.imageViewSaturation2);
        mSaturation = 33;
        buildFilterChain(list, 0);
        saturation2.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView saturation3 = (ImageView) findViewById(R.id.imageViewSaturation3);
        mSaturation = 50;
        buildFilterChain(list, 0);
        saturation3.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView saturation4 = (ImageView) findViewById(R.id.imageViewSaturation4);
        mSaturation = 67;
        buildFilterChain(list, 0);
        saturation4.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView saturation5 = (ImageView) findViewById(R.id.imageViewSaturation5);
        mSaturation = 83;
        buildFilterChain(list, 0);
        saturation5.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView saturation6 = (ImageView) findViewById(R.id.imageViewSaturation6);
        mSaturation = 100;
        buildFilterChain(list, 0);
        saturation6.setImageBitmap(applyFilters(mThumbnail, list));
        mSaturation = 50;
    }

    /**
     * Renders seven previews at mVignette 0 to 100 and resets it to 0. Preview 0 has no vignette
     * step at all, since addVignette skips zero. Unlike the other two strips, no centring runnable
     * is posted.
     */
    void initVignettePreviews() {
        ImageView vignetteFront = (ImageView) findViewById(R.id.imageViewVignetteFront);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth/2, vignetteFront.getHeight());
        vignetteFront.setLayoutParams(params);
        ImageView vignetteBack = (ImageView) findViewById(R.id.imageViewVignetteBack);
        params = new LinearLayout.LayoutParams(mScreenWidth/2, vignetteBack.getHeight());
        vignetteBack.setLayoutParams(params);

        mVignetteFrame = (FrameLayout) findViewById(R.id.search_bar);

        mScrollVignette = (HorizontalScrollView) findViewById(R.id.text2);
        mScrollVignette.getViewTreeObserver().addOnScrollChangedListener(new VignetteScrollListener(this));

        List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
        ImageView vignette0 = (ImageView) findViewById(R.id.imageViewVignette0);
        mVignette = 0;
        buildFilterChain(list, 0);
        vignette0.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView vignette1 = (ImageView) findViewById(R.id.imageViewVignette1);
        mVignette = 17;
        buildFilterChain(list, 0);
        vignette1.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView vignette2 = (ImageView) findViewById(R.id.imageViewVignette2);
        mVignette = 33;
        buildFilterChain(list, 0);
        vignette2.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView vignette3 = (ImageView) findViewById(R.id.imageViewVignette3);
        mVignette = 50;
        buildFilterChain(list, 0);
        vignette3.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView vignette4 = (ImageView) findViewById(R.id.imageViewVignette4);
        mVignette = 67;
        buildFilterChain(list, 0);
        vignette4.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView vignette5 = (ImageView) findViewById(R.id.imageViewVignette5);
        mVignette = 83;
        buildFilterChain(list, 0);
        vignette5.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView vignette6 = (ImageView) findViewById(R.id.imageViewVignette6);
        mVignette = 100;
        buildFilterChain(list, 0);
        vignette6.setImageBitmap(applyFilters(mThumbnail, list));
        mVignette = 0;
    }
    
    /**
     * Seven previews at mBrightness 0 to 100, the field addBrightness reads, restored to the neutral
     * 50 at the end.
     */
    void initLightnessPreviews() {
        ImageView lightnessFront = (ImageView) findViewById(R.id.imageViewLightnessFront);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mScreenWidth/2, lightnessFront.getHeight());
        lightnessFront.setLayoutParams(params);
        ImageView lightnessBack = (ImageView) findViewById(R.id.imageViewLightnessBack);
        // The back spacer's height is taken from the front view here.
        params = new LinearLayout.LayoutParams(mScreenWidth/2, lightnessFront.getHeight());
        lightnessBack.setLayoutParams(params);

        mLightnessFrame = (FrameLayout) findViewById(R.id.scrollIndicatorDown);

        mScrollLightness = (HorizontalScrollView) findViewById(R.id.tag_transition_group);
        // Posted like the saturation strip, so centring happens after layout.
        mScrollLightness.post(new LightnessCentreRunnable(this));
        mScrollLightness.getViewTreeObserver().addOnScrollChangedListener(new LightnessScrollListener(this));

        List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
        ImageView contrast0 = (ImageView) findViewById(R.id.imageViewLightness0);
        mBrightness = 0;
        buildFilterChain(list, 0);
        contrast0.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView contrast1 = (ImageView) findViewById(R.id.imageViewLightness1);
        mBrightness = 17;
        buildFilterChain(list, 0);
        contrast1.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView contrast2 = (ImageView) findViewById(R.id.imageViewLightness2);
        mBrightness = 33;
        buildFilterChain(list, 0);
        contrast2.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView contrast3 = (ImageView) findViewById(R.id.imageViewLightness3);
        mBrightness = 50;
        buildFilterChain(list, 0);
        contrast3.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView contrast4 = (ImageView) findViewById(R.id.imageViewLightness4);
        mBrightness = 67;
        buildFilterChain(list, 0);
        contrast4.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView contrast5 = (ImageView) findViewById(R.id.imageViewLightness5);
        mBrightness = 83;
        buildFilterChain(list, 0);
        contrast5.setImageBitmap(applyFilters(mThumbnail, list));
        ImageView contrast6 = (ImageView) findViewById(R.id.imageViewLightness6);
        mBrightness = 100;
        buildFilterChain(list, 0);
        contrast6.setImageBitmap(applyFilters(mThumbnail, list));
        mBrightness = 50;
    }

    /**
     * Bitmap.createBitmap with a rotation matrix returns a new bitmap with filtering on; for 90
     * and 270 degrees the width and height swap.
     */
    private Bitmap rotateBitmap(Bitmap source, int angle)
    {
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix mtx = new Matrix();
        mtx.postRotate(angle);
        
        return Bitmap.createBitmap(source, 0, 0, w, h, mtx, true);
     }

    /**
     * Picks the sample size from the shorter side only: the height when landscape, the width
     * otherwise. A 12000x9000 image against 2048 gives ceil(9000/2048) = 5, which is rounded up to
     * 8; a 4032x3024 image gives 2, which is kept.
     */
    int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = (int) Math.ceil((float)height / (float)reqHeight);
            } else {
                inSampleSize = (int) Math.ceil((float)width / (float)reqWidth);
            }
        }

        // Round larger sample sizes up to a power of two
        if (inSampleSize > 2)
            inSampleSize = (int) Math.pow(2, Math.ceil( Math.log(inSampleSize) / Math.log(2) ));
        
        return inSampleSize;
    }

    /**
     * Only EXIF values 6, 3 and 8 map to a rotation; every other value, including the mirrored
     * orientations, gives 0.
     */
    private int exifToDegrees(int exifOrientation)
    {
       if (exifOrientation == 6) { return 90; }
       else if (exifOrientation == 3) {  return 180; }
       else if (exifOrientation == 8) {  return 270; }
    
       return 0;
    }

    /**
     * For content Uris, the MediaStore ORIENTATION column is returned as is, since it already
     * holds degrees. For file Uris, the EXIF tag is read and converted by exifToDegrees. An empty
     * cursor, any other scheme, or an EXIF read error gives 0.
     */
    private int readExifOrientation(Context context, Uri uri)
    {
        if (uri.getScheme().equals("content")) {
            String[] orientationColumn = { MediaStore.Images.Media.ORIENTATION };
            try (Cursor cur = context.getContentResolver().query(uri, orientationColumn, null, null, null)) {
                if (cur.moveToFirst()) {
                    return cur.getInt(0);
                }
            }
        }
        else if (uri.getScheme().equals("file")) {
            try {
                ExifInterface exif = new ExifInterface(uri.getPath());
                int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                return exifToDegrees(result);
    
            } catch (IOException ex) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * For a content Uri with rows, takes the _ID from the last row and asks MediaStore for the
     * MICRO_KIND thumbnail in RGB_565. Any failure is sent to analytics with a label saying
     * whether the Uri was null, and the bundled drawable is used instead.
     */
    @SuppressWarnings("deprecation")
    void loadThumbnail() {
        try {
            ContentResolver contentResolver = getContentResolver();
            // A file Uri gives no cursor, and so the bundled thumbnail below.
            try (Cursor cursor = contentResolver.query(mUri, null, null, null, null)) {
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToLast();
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow((BaseColumns._ID)));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    mThumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, options);
                }
            }
        } catch (Throwable e) {
            String imageFrom = "mUriOK";
            if (mUri == null)
                imageFrom = "mUriNull";

            // mApp is assigned in onCreate before this runs, so the tracker is reachable here.
            Tracker t = mApp.analyticsTracker;
            t.send(new HitBuilders.EventBuilder().setCategory("EditorActivity").setAction("getThumbnailError").setLabel(imageFrom).build());
        }

        if (mThumbnail == null) {
            mThumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.thumb);
        }

        // Scales to a width of mThumbnailWidth while keeping the aspect ratio. A 96-pixel-wide
        // thumbnail with a target of 154 scales by about 1.6. mRotation from loadBitmap is applied
        // as well.
        float scale = (float)mThumbnailWidth/(float)mThumbnail.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        if (mRotation != 0)
            matrix.postRotate(mRotation);
        // A single createBitmap call applies both the scale and the rotation from the matrix.
        mThumbnail = Bitmap.createBitmap(mThumbnail, 0, 0, mThumbnail.getWidth(), mThumbnail.getHeight(), matrix, true);
    }

    /**
     * Decodes in two passes: bounds only, then pixels at a sample size aimed at 2048. RGB_565
     * halves the bytes per pixel against ARGB_8888 and is chosen when under 400 MB is available,
     * with 200 MB assumed if the query fails. Errors are reported to analytics, and mBitmap may
     * stay null.
     */
    void loadBitmap() {
        int memclass = 200;
        
        try {
            ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // availMem is in bytes, so 3 GB available gives 3072 here and the full-colour config
            // is kept.
            long availableMegs = mi.availMem/1024L/1024L;
            memclass = (int) availableMegs;
        } catch (Throwable e) {
        }
        
        try {
            int width = 2048, height = 2048;
            
            InputStream in = getContentResolver().openInputStream(mUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled; the stream is
            // then consumed, which is why a second one is opened below.
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            
            options.inSampleSize = calculateInSampleSize(options, width, height);
            
            in = getContentResolver().openInputStream(mUri);
            options.inJustDecodeBounds = false;
            
            if (memclass < 400)
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            
            // Returns null for data BitmapFactory cannot decode, which onCreate's null check turns
            // into the error dialog.
            mBitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();

            // BitmapFactory ignores EXIF orientation, so the rotation is read separately and
            // applied to the decoded pixels.
            mRotation = readExifOrientation(this, mUri);
        
            if (mRotation != 0)
                mBitmap = rotateBitmap(mBitmap, mRotation);
        } catch (Throwable e) {
            String imageFrom = "mUriOK";
            if (mUri == null)
                imageFrom = "mUriNull";

            Tracker t = mApp.analyticsTracker;
            t.send(new HitBuilders.EventBuilder().setCategory("EditorActivity").setAction("readImageError").setLabel(imageFrom).build());
        }
    }

    /**
     * A plain GPUImageFilter passes the image through unchanged.
     */
    void addBaseFilter(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        
        gpuImageFilter = new GPUImageFilter();
        list.add(gpuImageFilter);
    }
    
    /**
     * Screen-blends mDateBitmap over the image as the second texture, so drawDateStamp must have
     * run before a chain with mUseStamp is built.
     */
    void addOverlay(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        
        gpuImageFilter = new GPUImageScreenBlendFilter();
        ((GPUImageScreenBlendFilter) gpuImageFilter).setBitmap(mDateBitmap);
        list.add(gpuImageFilter);
    }
    
    void addBrightness(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        
        // Maps 0..100 linearly to -1..1: 50 gives 0, 17 gives -0.66 and 100 gives 1.
        float ratio = (mBrightness - 50)/50.0f;
        gpuImageFilter = new GPUImageBrightnessFilter(ratio);
        list.add(gpuImageFilter);
    }
    
    void addSaturation(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        
        // Maps mSaturation 0..100 to 0..2; the default 50 gives 1.
        float ratio = mSaturation/50.0f;
        gpuImageFilter = new GPUImageSaturationFilter(ratio);
        list.add(gpuImageFilter);
    }
    
    /**
     * At zero no filter is added at all, so the chain is one step shorter.
     */
    void addVignette(List<GPUImageFilter> list) {
        if (mVignette != 0) {
            GPUImageFilter gpuImageFilter;
            // Centred black vignette starting at 0 with an end of 1 - mVignette/300, which moves
            // inward as the value grows: 17 gives about 0.943, 50 about 0.833 and 100 about 0.667.
            gpuImageFilter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[] {0.0f, 0.0f, 0.0f}, 0.0f, 1.0f-mVignette/300.0f);
            list.add(gpuImageFilter);
        }
    }
    
    void addSketch(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageSketchFilter();
        list.add(gpuImageFilter);
    }
    
    void addGlassSphere(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageGlassSphereFilter();
        ((GPUImageGlassSphereFilter) gpuImageFilter).setRefractiveIndex(0.5f);
        list.add(gpuImageFilter);
    }
    
    /**
     * Sharpness 2.0 followed by an EditorSharpenTail step, both added for index 9.
     */
    void addSharpenFilter(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageSharpenFilter();
        ((GPUImageSharpenFilter) gpuImageFilter).setSharpness(2.0f);
        list.add(gpuImageFilter);
        
        gpuImageFilter = new EditorSharpenTail();
        list.add(gpuImageFilter);
    }
    
    /**
     * Index 1 applies a tone curve and then grayscale; addSepia starts with the same curve
     * resource and ends with full-intensity sepia.
     */
    void addMonochrome(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_action_mode_done));
        list.add(gpuImageFilter);
        
        gpuImageFilter = new GPUImageGrayscaleFilter();
        list.add(gpuImageFilter);
    }
    
    void addSepia(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_action_mode_done));
        list.add(gpuImageFilter);
    
        gpuImageFilter = new GPUImageSepiaToneFilter(1.0f);
        list.add(gpuImageFilter);
    }
    
    /**
     * Each tone-curve helper opens its raw resource anew on every call, so every chain build for
     * these indices reads the curve file again.
     */
    void addLookupResourceOne(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_font_family_body_2_material));
        list.add(gpuImageFilter);
    }
    
    void addLookupResourceTwo(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_activity_chooser_view_see_all));
        list.add(gpuImageFilter);
    }
    
    void addLookupResourceThree(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_font_family_display_2_material));
        list.add(gpuImageFilter);
    }
    
    void addLookupResourceFour(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_font_family_button_material));
        list.add(gpuImageFilter);
    }
    
    void addLookupResourceFive(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_action_bar_up_description));
        list.add(gpuImageFilter);
    }
    
    void addLookupResourceSix(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_capital_on));
        list.add(gpuImageFilter);
    }
    
    void addLookupResourceSeven(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_font_family_body_1_material));
        list.add(gpuImageFilter);
    }
    
    void addLookupResourceEight(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_font_family_caption_material));
        list.add(gpuImageFilter);
    }
    
    void addLookupResourceNine(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_action_bar_home_description));
        list.add(gpuImageFilter);
    }
    
    void addLookupResourceEleven(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_activitychooserview_choose_application));
        list.add(gpuImageFilter);
    }
    
    void addLookupResourceTwelve(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_font_family_display_1_material));
        list.add(gpuImageFilter);
    }
    
    void addNoFilter(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageToneCurveFilter();
        ((GPUImageToneCurveFilter) gpuImageFilter).setFromCurveFileInputStream(getResources().openRawResource(R.raw.abc_capital_off));
        list.add(gpuImageFilter);
    }
    
    void addEmboss(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageEmbossFilter();
        list.add(gpuImageFilter);
    }
    
    void addKuwahara(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageKuwaharaFilter();
        ((GPUImageKuwaharaFilter) gpuImageFilter).setRadius(5);
        list.add(gpuImageFilter);
    }
    
    /**
     * The lookup bitmap is decoded from resources on every call rather than cached.
     */
    void addAmatorkaLookup(List<GPUImageFilter> list) {
        GPUImageFilter gpuImageFilter;
        gpuImageFilter = new GPUImageLookupFilter();
        ((GPUImageLookupFilter) gpuImageFilter).setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
        list.add(gpuImageFilter);
    }
    
    /**
     * Indices 0..20 each add one or two filters; any other value adds none, and the chain then
     * starts at the brightness step. Index 0 adds a plain GPUImageFilter.
     */
    void addFilterForIndex(List<GPUImageFilter> list, int activeFilter) {
        // The preview for each index is drawn on the button at the same position in
        // highlightButton's array, so adding or moving an index means changing this chain, the
        // button setup and that array together.
        if (activeFilter == 0) {
            addBaseFilter(list);
        } else if (activeFilter == 1) {
            addMonochrome(list);
        } else if (activeFilter == 2) {
            addSepia(list);
        } else if (activeFilter == 3) {
            addLookupResourceSeven(list);
        } else if (activeFilter == 4) {
            addLookupResourceOne(list);
        } else if (activeFilter == 5) {
            addLookupResourceEight(list);
        } else if (activeFilter == 6) {
            addAmatorkaLookup(list);
        } else if (activeFilter == 7) {
            addEmboss(list);
        } else if (activeFilter == 8) {
            addKuwahara(list);
        } else if (activeFilter == 9) {
            addSharpenFilter(list);
        } else if (activeFilter == 10) {
            addSketch(list);
        } else if (activeFilter == 11) {
            addGlassSphere(list);
        } else if (activeFilter == 12) {
            addLookupResourceEleven(list);
        } else if (activeFilter == 13) {
            addLookupResourceTwelve(list);
        } else if (activeFilter == 14) {
            addLookupResourceNine(list);
        } else if (activeFilter == 15) {
            addLookupResourceSix(list);
        } else if (activeFilter == 16) {
            addLookupResourceThree(list);
        } else if (activeFilter == 17) {
            addLookupResourceFour(list);
        } else if (activeFilter == 18) {
            addLookupResourceFive(list);
        } else if (activeFilter == 19) {
            addLookupResourceTwo(list);
        } else if (activeFilter == 20) {
            addNoFilter(list);
        }
    }
    
    /**
     * Stores the index before re-rendering, because applyCurrentFilter reads mActiveFilter; the
     * highlight is updated first.
     */
    void selectFilter(int index) {
        mActiveFilter = index; 
        highlightButton(index);
        applyCurrentFilter();
    }
    
    /**
     * Sizes fifteen filter buttons as squares of one sixth of the screen width, 179 pixels on a
     * 1080-pixel screen, and renders each preview with the current brightness, saturation and
     * vignette. That means the defaults, since this runs after the preview strips reset them.
     */
    void initFilterButtons() {
        mMonochromeBtn = (ImageButton) findViewById(R.id.imageButtonMonochrome);
        mSepiaBtn = (ImageButton) findViewById(R.id.imageButtonSepia);
        mRetroBtn = (ImageButton) findViewById(R.id.imageButtonRetro);
        mHdrBtn = (ImageButton) findViewById(R.id.imageButtonHDR);
        mTemplateBtn = (ImageButton) findViewById(R.id.title_template);
        mVintageBtn = (ImageButton) findViewById(R.id.imageButtonVintage);
        mSketchBtn = (ImageButton) findViewById(R.id.imageButtonSketch);
        mSphereBtn = (ImageButton) findViewById(R.id.imageButtonSphere);
        mMiniatureBtn = (ImageButton) findViewById(R.id.imageButtonMiniature);
        mTopPanelBtn = (ImageButton) findViewById(R.id.topPanel);
        mToyBtn = (ImageButton) findViewById(R.id.imageButtonToy);
        mGothicBtn = (ImageButton) findViewById(R.id.imageButtonGothic);
        mHoneyBtn = (ImageButton) findViewById(R.id.imageButtonHoney);
        mSunsetBtn = (ImageButton) findViewById(R.id.imageButtonSunset);
        mTopBtn = (ImageButton) findViewById(R.id.top);

        double width = mScreenWidth*0.166666;

        mMonochromeBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mSepiaBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mRetroBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mHdrBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mTemplateBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mVintageBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mSketchBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mSphereBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mMiniatureBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mTopPanelBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mToyBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mGothicBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mHoneyBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mSunsetBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mTopBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));

        List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();

        buildFilterChain(list, 1);
        mMonochromeBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mMonochromeBtn.setOnClickListener(new EditorMonochromeFilterListener(this));

        buildFilterChain(list, 2);
        mSepiaBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mSepiaBtn.setOnClickListener(new EditorSepiaFilterListener(this));
        
        buildFilterChain(list, 15);
        mTopPanelBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mTopPanelBtn.setOnClickListener(new EditorOption15ClickListener(this));
        
        buildFilterChain(list, 16);
        mToyBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mToyBtn.setOnClickListener(new EditorToyFilterListener(this));
        
        buildFilterChain(list, 17);
        mGothicBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mGothicBtn.setOnClickListener(new EditorGothicFilterListener(this));
        
        buildFilterChain(list, 18);
        mHoneyBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mHoneyBtn.setOnClickListener(new EditorHoneyFilterListener(this));
        
        buildFilterChain(list, 19);
        mSunsetBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mSunsetBtn.setOnClickListener(new EditorSunsetFilterListener(this));
        
        buildFilterChain(list, 20);
        mTopBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mTopBtn.setOnClickListener(new EditorAdjust20Listener(this));
        
        buildFilterChain(list, 7);
        mHdrBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mHdrBtn.setOnClickListener(new EditorHdrFilterListener(this));
        
        buildFilterChain(list, 4);
        mRetroBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mRetroBtn.setOnClickListener(new EditorRetroFilterListener(this));
        
        buildFilterChain(list, 8);
        mTemplateBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mTemplateBtn.setOnClickListener(new EditorKuwaharaFilterListener(this));
        
        buildFilterChain(list, 6);
        mVintageBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mVintageBtn.setOnClickListener(new EditorVintageFilterListener(this));
        
        buildFilterChain(list, 10);
        mSketchBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mSketchBtn.setOnClickListener(new EditorSketchFilterListener(this));
        
        buildFilterChain(list, 11);
        mSphereBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mSphereBtn.setOnClickListener(new EditorSphereFilterListener(this));
        
        buildFilterChain(list, 9);
        mMiniatureBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mMiniatureBtn.setOnClickListener(new EditorMiniatureFilterListener(this));
    }
    
    /**
     * Walks all 21 buttons and gives only the one at position index the highlight drawable; an
     * index outside 0..20 clears them all. Every entry is dereferenced, so initModeButtons and
     * initFilterButtons must both have run.
     */
    void highlightButton(int index) {
        int count = 0;
        ImageButton[] buttonArray = new ImageButton[] { mOriginalBtn, mMonochromeBtn, mSepiaBtn, mProcessBtn, mRetroBtn, mPassionBtn, mVintageBtn, mHdrBtn, mTemplateBtn, mMiniatureBtn, mSketchBtn, mSphereBtn, mUpBtn, mMemoryBtn, mPureBtn,
                                                        mTopPanelBtn, mToyBtn, mGothicBtn, mHoneyBtn, mSunsetBtn, mTopBtn};
        for (ImageButton button : buttonArray) {
            if (count == index) {
                button.setBackground(getResources().getDrawable(R.drawable.custom_button_editor));
            } else {
                button.setBackground(null);
            }
            count++;
        }
    }
    
    /**
     * Sets up the six mode buttons in onCreate. The original button shows the unfiltered thumbnail
     * and starts highlighted, matching mActiveFilter 0; the others show their filter at default
     * settings.
     */
    void initModeButtons() {
        mScrollMode = (HorizontalScrollView) findViewById(R.id.tabMode);

        mOriginalBtn = (ImageButton) findViewById(R.id.imageButtonOriginal);
        mProcessBtn = (ImageButton) findViewById(R.id.imageButtonProcess);
        mPassionBtn = (ImageButton) findViewById(R.id.imageButtonPassion);
        mUpBtn = (ImageButton) findViewById(R.id.up);
        mMemoryBtn = (ImageButton) findViewById(R.id.imageButtonMemory);
        mPureBtn = (ImageButton) findViewById(R.id.imageButtonPure);
        
        double width = mScreenWidth*0.166666;

        mOriginalBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mProcessBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mPassionBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mUpBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mMemoryBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));
        mPureBtn.setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) width));

        mOriginalBtn.setImageBitmap(mThumbnail);
        mOriginalBtn.setBackground(getResources().getDrawable(R.drawable.custom_button_editor));
        mOriginalBtn.setOnClickListener(new EditorOriginalFilterListener(this));

        List<GPUImageFilter> list = new LinkedList<GPUImageFilter>();
        buildFilterChain(list, 3);
        mProcessBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mProcessBtn.setOnClickListener(new EditorProcessFilterListener(this));
        
        buildFilterChain(list, 12);
        mUpBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mUpBtn.setOnClickListener(new EditorModeTwelveListener(this));
        
        buildFilterChain(list, 13);
        mMemoryBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mMemoryBtn.setOnClickListener(new EditorMemoryFilterListener(this));
        
        buildFilterChain(list, 14);
        mPureBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mPureBtn.setOnClickListener(new EditorPureFilterListener(this));
        
        buildFilterChain(list, 5);
        mPassionBtn.setImageBitmap(applyFilters(mThumbnail, list));
        mPassionBtn.setOnClickListener(new EditorPassionFilterListener(this));
    }
    
    /**
     * Clears all four tabs and then highlights the one for mTabMode 0..3; any other value leaves
     * none highlighted.
     */
    void updateTabHighlight() {
        mBtnLightness.setBackground(null);
        mBtnSaturation.setBackground(null);
        mBtnVignette.setBackground(null);
        mBtnMode.setBackground(null);
        if (mTabMode == 0) {
            mBtnLightness.setBackground(getResources().getDrawable(R.drawable.custom_button_editor));
        } else if (mTabMode == 1) {
            mBtnSaturation.setBackground(getResources().getDrawable(R.drawable.custom_button_editor));
        } else if (mTabMode == 2) {
            mBtnVignette.setBackground(getResources().getDrawable(R.drawable.custom_button_editor));
        } else if (mTabMode == 3) {
            mBtnMode.setBackground(getResources().getDrawable(R.drawable.custom_button_editor));
        }
    }
    
    /**
     * Creates a new offscreen GPUImage per call and renders synchronously, so callers can clear
     * and refill the list as soon as this returns.
     */
    Bitmap applyFilters(Bitmap bitmap, List<GPUImageFilter> list) {
        GPUImage gpuImage = new GPUImage(this);
        
        gpuImage.setImage(bitmap);
        gpuImage.setFilter(new GPUImageFilterGroup(list));
        return gpuImage.getBitmapWithFilterApplied();
    }
    
    /**
     * INVISIBLE keeps the hidden views' layout space, so the image does not move when the controls
     * toggle.
     */
    void toggleHide() {
        if (mHide) {
            mReturnBtn.setVisibility(View.INVISIBLE);
            mSaveBtn.setVisibility(View.INVISIBLE);
            mUniformBtn.setVisibility(View.INVISIBLE);
            mFooterLayout.setVisibility(View.INVISIBLE);
        } else {
            mReturnBtn.setVisibility(View.VISIBLE);
            mSaveBtn.setVisibility(View.VISIBLE);
            mUniformBtn.setVisibility(View.VISIBLE);
            mFooterLayout.setVisibility(View.VISIBLE);
        }
        mHide = mHide == true ? false : true;
    }

    /**
     * True only when every setting is at its default: mBrightness and mSaturation at 50, mVignette
     * at 0, filter 0 and no date stamp.
     */
    boolean isUnadjusted() {
        return ((mBrightness != 50 || mSaturation != 50 || mVignette != 0 || mActiveFilter != 0 || mUseStamp == true) == true ? false : true);
    }
    
    /**
     * Uses mApp.savePath, or the SilentCamera folder on external storage when none is set. If that
     * folder is missing, the user is told, the default folder is created with a single-level mkdir
     * and stored in the settings, and a second message is shown. Returns null only when mkdir
     * fails.
     */
    String createOutputPath() {
        String outputPath = mApp.savePath;
        if (outputPath == null)
            outputPath = Environment.getExternalStorageDirectory().getPath() + "/SilentCamera";
    
        File outputDir = new File(outputPath);
        if (!outputDir.exists()) {
            Toast toast = Toast.makeText(EditorActivity.this, R.string.TextAppearance_AppCompat, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 350);
            toast.show();

            outputPath = Environment.getExternalStorageDirectory().getPath() + "/SilentCamera";
            outputDir = new File(outputPath);
            if (!outputDir.exists()) {
                if (!outputDir.mkdir())
                    return null;
            }
            mApp.savePath = outputPath;
            mApp.settingsStore.putString("path", mApp.savePath);
            toast = Toast.makeText(EditorActivity.this, R.string.RtlUnderlay_Widget_AppCompat_ActionButton, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 350);
            toast.show();
        }
        
        String filenameFormat = null;
        Date now = new Date();
        // Millisecond precision in the name keeps saves within the same second apart.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());
        filenameFormat = formatter.format(now);

        // Concatenating a File uses its path string.
        String filename = outputDir + "/" + filenameFormat + ".jpg";

        return filename;
    }
    
    /**
     * Copies only DateTimeOriginal from the source and sets DateTime to the save time; other
     * source tags are not carried over. Errors are swallowed, so saving continues to the gallery
     * step.
     */
    void copyExifToFile(String file) {
        try {
            ExifInterface oldExif;
            try (InputStream in = getContentResolver().openInputStream(mUri)) {
                oldExif = new ExifInterface(in);
            }
        
            String dateTime = oldExif.getAttribute("DateTimeOriginal");
            // Opens the file by path, which is why saveBitmapToFile closes its stream before
            // calling this.
            ExifInterface newExif = new ExifInterface(file);
            String formattedDateTime = null;
            
            Date now = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault());
            formattedDateTime = formatter.format(now);

            newExif.setAttribute("DateTimeOriginal", dateTime);
            newExif.setAttribute("DateTime", formattedDateTime);
            newExif.saveAttributes();
        } catch (Throwable e) {
        }
    }

    /**
     * Writes JPEG at quality 100. The stream is closed before the EXIF step opens the file by
     * path, and the file is then registered with MediaStore. Any failure ends the sequence, and
     * the user is told that the photo was not saved.
     */
    public void saveBitmapToFile(Bitmap bitmap, String filename) {
        try (FileOutputStream outputStream = new FileOutputStream(new File(filename))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            copyExifToFile(filename);

            insertImageIntoGallery(filename);
        } catch (Throwable e) {
            Toast.makeText(this, R.string.editor_save_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Registers the saved file by its absolute path in the DATA column, with a JPEG MIME type,
     * under the external images collection.
     */
    private void insertImageIntoGallery(String path) {
        ContentValues values = new ContentValues();
        ContentResolver contentResolver = getContentResolver();
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Returns the DATA column of the first row, or null when the query gives no cursor or no rows;
     * the cursor is closed on both paths.
     */
    String getPathFromUri(Uri uri) {
        String filename = null;
        String[] projection = { MediaStore.Images.Media.DATA };
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                filename = cursor.getString(0);
            }
            cursor.close();
        }
        return filename;
    }
}
