/*
 * Checks MainActivity's banner under Robolectric. Without premium, an AdView is added to the ad
 * container once initialisation ends, and it follows pause and resume. With premium, nothing is
 * created. The banner's size follows the screen's width and height qualifiers. Before each test,
 * reflection clears every static field of type at.
 */
package com.dalvavo.greenpasswallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import ads.rtb.at;
import ads.rtb.dr;
import app.rensatro.wallet.util.PremiumStatus;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J11: the banner of a non-premium user, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /** The ads singleton is static and outlives a test in the same sandbox: start each test fresh. */
    @Before
    public void resetAdsSingleton() throws Exception {
        // Fields are matched by the static modifier and the type at, not by name. setAccessible
        // lets private ones be cleared, so state from an earlier test in the same sandbox is not
        // seen.
        for (Field field : at.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == at.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    private MainActivity startAndInitialise(ActivityController<MainActivity> controller) {
        // setup runs create through visible; idling the main looper then lets initialisation
        // finish and the banner be added.
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void withoutPremiumTheBannerIsLoadedIntoItsContainerAndFollowsTheActivity() {
        // Only create runs here, so the empty container can be checked while initialisation is
        // still pending; the other lifecycle steps follow by hand.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        FrameLayout container = activity.findViewById(R.id.frameLayout_ad);
        // initialisation completes later on the main looper: no banner while it runs
        assertEquals(0, container.getChildCount());
        assertTrue(at.a().e);
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(at.a().f);
        assertTrue(at.a().b.isEmpty());
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertSame(activity.adView, container.getChildAt(0));

        // Counts are taken before pausing, so the checks hold however many pause or resume calls
        // setup already made.
        dr manager = activity.adView.k.i;
        int pauses = manager.getPauseCount();
        int resumes = manager.getResumeCount();
        controller.pause();
        assertTrue(manager.isPaused());
        assertEquals(pauses + 1, manager.getPauseCount());
        controller.resume();
        assertFalse(manager.isPaused());
        assertEquals(resumes + 1, manager.getResumeCount());
    }

    @Test
    public void withPremiumThereIsNoBanner() {
        // Set before the activity is built; Robolectric clears shared preferences between tests,
        // so premium is off in the other tests.
        PremiumStatus.setPremium(RuntimeEnvironment.getApplication(), true);
        MainActivity activity = startAndInitialise(Robolectric.buildActivity(MainActivity.class));

        FrameLayout container = activity.findViewById(R.id.frameLayout_ad);
        assertEquals(0, container.getChildCount());
        assertNull(activity.adView);
        assertFalse(at.a().e || at.a().f);
    }

    private AdSize bannerSize() {
        return startAndInitialise(Robolectric.buildActivity(MainActivity.class)).adView.getAdSize();
    }

    /**
     * AdSize reports width and height in dp, the same unit the screen qualifiers use.
     */
    private void assertSize(int width, int height, AdSize size) {
        assertEquals(width, size.getWidth());
        assertEquals(height, size.getHeight());
        assertTrue(size.n);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPhoneWidthScalesTheSmallBanner() {
        // 360 dp wide: 360 / 320 * 50 = 56 dp, under the 90 dp cap
        assertSize(360, 56, bannerSize());
    }

    @Test
    @Config(qualifiers = "w600dp-h960dp")
    public void aMidWidthScalesTheMediumBanner() {
        // 600 dp wide: 600 / 468 * 60 = 77 dp
        assertSize(600, 77, bannerSize());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aWideScreenIsCappedAtNinetyDp() {
        // 800 dp wide: 800 / 728 * 90 = 99 dp, capped at 90 dp
        assertSize(800, 90, bannerSize());
    }

    /**
     * The smallest limit wins: 15% of 350 dp is 52.5 dp, given as 53, which is below both the 56
     * dp scaled height and the 90 dp cap.
     */
    @Test
    @Config(qualifiers = "w360dp-h350dp")
    public void aShortScreenIsCappedAtFifteenPercentOfItsHeight() {
        // 360 dp wide would give 56 dp, but 15% of a 350 dp high screen is 53 dp
        assertSize(360, 53, bannerSize());
    }
}
