/*
 * Boots CameraActivity under Robolectric with native graphics at a fixed phone configuration. It
 * then drives the surface lifecycle by hand, lays the decor view out at 1080 by 1920 pixels and
 * encodes it as a PNG.
 */
package com.tallavia.SilentCamera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

/* Starts the app as its host does: the launcher activity, CameraActivity, on a device with one back
 * camera and the MediaStore stand-in, then writes a picture of its screen to target/camera-screen.png.
 * Run by the README's start command (mvn test -Dtest=StartApp); not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Registered before the activity exists so that its media queries reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Without a registered CameraInfo the shadow reports no cameras to open.
        ShadowCamera.addCameraInfo(0, info);
        // Granted before setup() so permission checks during creation pass and no request is
        // raised.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity activity = controller.get();
        // Robolectric never creates a real surface, so the first SurfaceView found is given
        // surfaceCreated by hand; with none in the layout this step is skipped.
        SurfaceView surface = findSurface(activity.getWindow().getDecorView());
        if (surface != null) {
            SurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        // The pause/resume cycle runs the resume path again now that the surface reports as
        // created.
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // The configuration is 360dp by 640dp at xxhdpi, a scale of 3, which gives 1080 by 1920
        // pixels.
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory; FileOutputStream throws if the target folder is
        // missing.
        File png = new File(System.getProperty("user.dir"), "target/camera-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Camera screen written to " + png.getAbsolutePath());
    }

    /**
     * Searches depth-first and returns the first SurfaceView reached, or null when the tree has
     * none.
     */
    private static SurfaceView findSurface(View view) {
        if (view instanceof SurfaceView) return (SurfaceView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = findSurface(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
