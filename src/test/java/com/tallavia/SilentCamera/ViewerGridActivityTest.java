/*
 * Robolectric tests that build ViewerGridActivity over three photos inserted before each test.
 * They check the grid it shows, what a tapped cell does from a plain start and from the launcher,
 * and when the native ad frame shows. The App from ViewerActivityTest.device() outlives every
 * activity a test builds. So a tap's outcome is read from its fields, and a purchase stored in its
 * settingsStore changes the next activity built.
 */
package com.tallavia.SilentCamera;

import static com.tallavia.SilentCamera.ViewerActivityTest.addPhoto;
import static com.tallavia.SilentCamera.ViewerActivityTest.photoUri;
import static com.tallavia.SilentCamera.ViewerActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.facebook.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/* Grid jobs on the MediaStore stand-in holding real JPEG files. */
@RunWith(RobolectricTestRunner.class)
public class ViewerGridActivityTest {
    App app;
    long[] ids;

    @Before
    public void setUp() throws Exception {
        app = ViewerActivityTest.device();
        ids = new long[]{addPhoto("a.jpg"), addPhoto("b.jpg"), addPhoto("c.jpg")};
    }

    static GridView grid(ViewerGridActivity activity) {
        return activity.findViewById(R.id.search_edit_frame);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore's thumbnail call decodes with ImageDecoder
    public void gridShowsAQuarterScreenWideThumbnailOfEveryPhotoNewestFirst() throws Exception {
        ViewerGridActivity activity = Robolectric.buildActivity(ViewerGridActivity.class).setup().get();
        GridView grid = grid(activity);

        // Three photos give three cells; ids[2] at position 0 and ids[0] at position 2 is the
        // newest-first order, the last one added being the newest.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(ids[2], grid.getAdapter().getItemId(0));
        assertEquals(ids[0], grid.getAdapter().getItemId(2));
        // For example, a 1080-pixel-wide screen gives 270, and the thumbnail's layout width and
        // height must both equal it; integer division drops any remainder.
        int quarter = activity.getResources().getDisplayMetrics().widthPixels / 4;
        ImageView thumbnail = grid.getChildAt(0).findViewById(com.georgehawkins.StudioCamera.R.id.imageView);
        assertEquals(quarter, thumbnail.getLayoutParams().width);
        assertEquals(quarter, thumbnail.getLayoutParams().height);
        // The drawable need not be set yet when setup() returns, so the check waits for it rather
        // than asserting straight away.
        waitFor(() -> thumbnail.getDrawable() != null);
    }

    @Test
    public void tapOpensThatPhotoInTheViewer() throws Exception {
        ViewerGridActivity activity = Robolectric.buildActivity(ViewerGridActivity.class).setup().get();

        // Position 1 with ids[1]; from a plain start the tapped position goes back through the
        // App, and the activity finishes without starting another.
        grid(activity).performItemClick(grid(activity).getChildAt(1), 1, ids[1]);

        assertEquals(1, app.selectedPosition);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromTheLauncherATapOpensTheEditorAndReturnGoesToTheCamera() throws Exception {
        // The MAIN action with the LAUNCHER category marks a start from the home screen, which
        // turns a tap into opening EditorActivity on the photo's content URI.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ViewerGridActivity activity = Robolectric.buildActivity(ViewerGridActivity.class, launcher).setup().get();
        grid(activity).performItemClick(grid(activity).getChildAt(0), 0, ids[2]);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photoUri(ids[2]), edit.getData());

        // A fresh launcher start is built for the return button, which must start CameraActivity,
        // leave fromCamera false and finish.
        ViewerGridActivity again = Robolectric.buildActivity(ViewerGridActivity.class, launcher).setup().get();
        again.findViewById(com.georgehawkins.StudioCamera.R.id.imageButtonReturn).performClick();
        assertEquals(CameraActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(app.fromCamera);
        assertTrue(again.isFinishing());
    }

    @Test
    public void nativeAdShowsForAnUnpaidUserOnly() throws Exception {
        ViewerGridActivity activity = Robolectric.buildActivity(ViewerGridActivity.class).setup().get();
        FrameLayout ad = activity.findViewById(R.id.scrollView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.getChildCount() > 0);

        // Recording the first SKU as bought makes the next activity treat the user as paid: its ad
        // frame is gone and adHelper stays null.
        app.settingsStore.putBoolean(PurchaseActivity.allSkus[0], true);
        ViewerGridActivity paid = Robolectric.buildActivity(ViewerGridActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.scrollView).getVisibility());
        assertNull(paid.adHelper);
    }
}
