/*
 * Checks ad handling. A paid flag in settingsStore hides the folder chooser's banner, and
 * NativeAdLoader picks a template from its container's height. loadInto builds a bare activity
 * whose only content is a FrameLayout of the asked dp height, then loads an ad into it; the tests
 * read adType and the container's bound views.
 */
package com.tallavia.SilentCamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.georgehawkins.StudioCamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/* Each screen's own test checks its ad for an unpaid user; here the folder chooser
 * shows none to a paid one, and the native template follows the container's height, its fields bound. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    @Test
    public void paidUserGetsNoAds() {
        App app = (App) RuntimeEnvironment.getApplication();
        // The annual subscription flag alone counts as paid: the banner is GONE and adView is
        // never set.
        app.settingsStore.putBoolean("ad_block_annually_500", true);
        FilePathActivity chooser = Robolectric.buildActivity(FilePathActivity.class).setup().get();
        assertEquals(View.GONE, chooser.findViewById(R.id.bottom).getVisibility());
        assertNull(chooser.adView);
    }

    NativeAdLoader loadInto(int heightDp) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.scrollView);
        // The height is given in dp and turned into pixels with the display density, so 100 dp is
        // 100 * density px; the adType values match the dp heights.
        float density = activity.getResources().getDisplayMetrics().density;
        activity.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(heightDp * density)));
        NativeAdLoader loader = new NativeAdLoader(activity, R.id.scrollView);
        loader.loadAd();
        return loader;
    }

    @Test
    public void templateFollowsContainerHeight() {
        NativeAdLoader small = loadInto(100);
        assertEquals(100, small.adType);
        assertTrue(((TextView) small.container.findViewById(R.id.ad_headline)).getText().length() > 0);
        // The plain ad has no icon, so the 100 template shows its media view instead.
        assertEquals(View.VISIBLE, small.container.findViewById(R.id.center).getVisibility());

        NativeAdLoader middle = loadInto(135);
        assertEquals(135, middle.adType);
        // The 135 template has no media view, though its headline is still bound.
        assertNull(middle.container.findViewById(R.id.center));
        assertNotNull(middle.container.findViewById(R.id.ad_headline));

        NativeAdLoader big = loadInto(260);
        assertEquals(260, big.adType);
        View bigMedia = big.container.findViewById(R.id.center);
        assertEquals(View.VISIBLE, bigMedia.getVisibility());
        // The 260 template's media view is laid out taller than the one in the 100 template.
        assertTrue(bigMedia.getLayoutParams().height > small.container.findViewById(R.id.center).getLayoutParams().height);

        // 200 dp gives 100, not 135, so the choice is not simply the largest template below the
        // height.
        assertEquals(100, loadInto(200).adType);
    }
}
