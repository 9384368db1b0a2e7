package com.tallavia.SilentCamera;

import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.georgehawkins.StudioCamera.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

/* Global application object.
 *
 * Holds the settings store and state shared between activities.
 */
public class App extends MultiDexApplication {
    PreferenceStore settingsStore;        //Preference store for app settings
    Thread.UncaughtExceptionHandler uncaughtHandler;    //Previous default exception handler

    Tracker analyticsTracker;
    FirebaseAnalytics firebaseAnalytics;

    com.google.android.gms.ads.AdRequest adsInstance;

    //Logs an event in Firebase Analytics
    void logEvent(String id, String label, String value) {

        // The event carries exactly one parameter, label mapped to value.
        Bundle b = new Bundle();
        b.putString(label, value);
        firebaseAnalytics.logEvent(id, b);

    }

    //Installs our own default uncaught exception handler.
    void installExceptionHandler() {
        //Save existing exception handler, if any
        uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
        //Install our own
        Thread.setDefaultUncaughtExceptionHandler(new CrashCountingHandler(this));
    }

    //Called when the app starts up
    @Override
    public void onCreate() {
        super.onCreate();

        //Set up crash reporting, analytics and the settings store
        try {
            // Every setup step shares this one try, so a failure skips all later steps and leaves
            // fields such as settingsStore and firebaseAnalytics null.
            Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());

            analyticsTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
            analyticsTracker.enableAdvertisingIdCollection(true);

            settingsStore = new PreferenceStore(this);
            // Runs after the settings store is created, so if store creation fails, no handler is
            // installed.
            installExceptionHandler();
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            adsInstance = new NativeAdLoader().adRequest;
        }
        catch(Throwable ignore){}                //Any failure during setup is ignored
    }

    int flashState = 0;
    int mode = 0;                                   //The current mode: 0 normal, 1 burst, 2 timer
    int flashMode = 0;                              //Flash mode, saved as "flash": 0 off, 1 on at capture, 2 auto, 3 torch
    boolean showTutorial = true;
    boolean debugMode = false;
    /**
     * The default 5 is one of the burst counts that ModeSelectListener has an icon for.
     */
    int burstCount = 5;                             //Number of shots in a burst
    int jpegQuality = 100;
    /**
     * The default 5 is one of the timer values (3, 5, 10) that has a mode icon.
     */
    int timerSeconds = 5;                           //Seconds to wait in timer mode

    ///////////Saved rendering/view settings for camera

    int sceneMode = 0;                              //Selected scene mode index
    int whiteBalance = 0;
    int colorEffect = 0;
    int gridType=0;
    boolean guideEnabled=false;
    boolean levelEnabled=false;
    boolean mirrored = false;
    boolean shutterSound = false;

    int exposureCompensation = 0;
    int cameraId = -1;
    int previewSize = -1;

    String lastSku = null;
    boolean ratePromptShown = false;
    int zoomStep = 1;

    int aspectRatioMode = 0;                        //Crop of saved photos: 0 16:9, 1 3:2, 2 4:3, 3 1:1
    boolean autoFocusEnabled = true;
    boolean macroFocus = false;
    int captureInterval = 100;                      //Milliseconds between burst shots
    boolean captureOnFocus = false;                 //Touch shutter: shoot once a tap has focused
    boolean geotagEnabled = false;
    boolean vibrateOnCapture = false;
    String savePath = null;                         //Folder photos are saved to; null for the default
    boolean fromCamera = false;                     //Return to the viewer/camera path on leaving
    int selectedPosition = -1;                      //Viewer page to show next

    //Check settings store and see if any of the given flags are set
    boolean hasAnyFlag(String[] flags) {
        for(String s : flags) {
            if (settingsStore.getBoolean(s, false)) {
                return true;
            }
        }
        return false;
    }

    //Returns true if any of the purchase flags is set
    boolean hasPurchase() {
        // A purchase counts when any SKU in PurchaseActivity.allSkus is stored as true.
        return hasAnyFlag(PurchaseActivity.allSkus);
    }

}
