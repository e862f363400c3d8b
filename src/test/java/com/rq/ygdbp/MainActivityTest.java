/*
 * Runs MainActivity under Robolectric with the ad SDK classes from stubs. It checks, through the
 * messages logged as sent to Unity, that every slot loads at start, that each ad kind shows,
 * closes and reloads, and that user data, online params and back-press exit behave as expected. Ad
 * results are posted to the main looper, so tests wait with await, which idles that looper,
 * instead of checking right after a call. tearDown resets the static state that tests share: the
 * ads, the mShowAd switch and the fill flag.
 */
package com.rq.ygdbp;

import static com.rq.ygdbp.Peers.UNITY;
import static com.rq.ygdbp.Peers.await;
import static com.rq.ygdbp.Peers.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.MobAdManager;
import com.rq.plugin.AdManager;
import com.rq.plugin.AdType;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * The four slot labels expected to load when the activity starts.
     */
    private static final String[] SLOTS = {AdType.Banner, AdType.Video, AdType.Interstitial, AdType.VideoInterstitial};
    private ActivityController<MainActivity> controller;

    private MainActivity start()
    {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown()
    {
        // The interstitials are static in OppoHelper and outlive the activity.
        AdManager.onDestroy(controller.get());
        // Restored here because withAdsOffNothingLoads and failedLoadsAreRetriedOrLoadedOnShow
        // change these statics, and the next test would otherwise inherit them.
        AdManager.mShowAd = true;
        MobAdManager.setFill(true);
    }

    /**
     * True once at least `times` Unity messages start with "AdManager", the method and the slot,
     * space-separated; false after await's 8 s limit.
     */
    private static boolean unity(String method, String slot, int times) throws InterruptedException
    {
        return await(UNITY, "AdManager " + method + " " + slot, times);
    }

    @Test
    public void startLoadsEverySlot() throws Exception
    {
        start();
        for (String slot : SLOTS)
        {
            assertTrue(slot, unity("OnAdLoadSuccess", slot, 1));
            // Checked only after the success, since the start message must have been logged before
            // it.
            assertTrue(slot, count(UNITY, "AdManager OnAdLoadStart " + slot) > 0);
        }
    }

    @Test
    public void bannerShowsAndHides() throws Exception
    {
        MainActivity activity = start();
        assertTrue(unity("OnAdLoadSuccess", AdType.Banner, 1));
        // The banner view is taken as the first child of the content frame, so the helper must add
        // it there before anything else.
        View banner = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // A loaded banner stays hidden until it is asked to show.
        assertEquals(View.GONE, banner.getVisibility());
        AdManager.ShowBanner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdManager.HideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        // The playable banner calls show and hide the same view as the plain banner.
        AdManager.ShowPlayableBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        AdManager.HidePlayableBanner();
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(AdManager.HasBanner());
    }

    /** A loaded ad of slot is shown and closed by show, then the next one loads. */
    private void showCloseReload(Runnable show, String slot) throws Exception
    {
        start();
        assertTrue(unity("OnAdLoadSuccess", slot, 1));
        show.run();
        assertTrue(unity("OnAdClose", slot, 1));
        assertEquals(1, count(UNITY, "AdManager OnAdShow " + slot));
        assertTrue(unity("OnAdLoadSuccess", slot, 2));
    }

    @Test
    public void interstitialShowsClosesAndReloads() throws Exception
    {
        showCloseReload(AdManager::ShowInterstitial, AdType.Interstitial);
    }

    @Test
    public void imageInterstitialShowsTheVideoInterstitial() throws Exception
    {
        showCloseReload(AdManager::ShowImageInterstitial, AdType.VideoInterstitial);
    }

    @Test
    public void rewardedVideoLoadsPlaysAndReloads() throws Exception
    {
        start();
        // Two video successes are awaited at start, so the rewarded video is loaded twice before
        // any call.
        assertTrue(unity("OnAdLoadSuccess", AdType.Video, 2));
        AdManager.LoadVideo();
        // Three load starts: the two from start plus this LoadVideo.
        assertEquals(3, count(UNITY, "AdManager OnAdLoadStart " + AdType.Video));
        assertTrue(unity("OnAdLoadSuccess", AdType.Video, 3));
        assertTrue(AdManager.HasVideo());
        AdManager.ShowVideo();
        // This message carries an empty argument, so the awaited prefix ends in a space.
        assertTrue(unity("OnVideoFinished", "", 1));
        assertEquals(1, count(UNITY, "AdManager OnAdShow " + AdType.Video));
        assertEquals(1, count(UNITY, "AdManager OnAdClose " + AdType.Video));
        // Right after the close no video is ready; HasVideo turns true again only once the reload
        // succeeds.
        assertFalse(AdManager.HasVideo());
        // The reload comes from a timer a second after the close.
        assertTrue(unity("OnAdLoadSuccess", AdType.Video, 4));
        assertTrue(AdManager.HasVideo());
    }

    @Test
    public void userDataReadsBack()
    {
        start();
        AdManager.setUserData("name", "player");
        assertEquals("player", AdManager.getUserData("name"));
        // An unknown user data key reads back as an empty string.
        assertEquals("", AdManager.getUserData("level"));
    }

    @Test
    public void onlineParamsOfBothKindsReadBack()
    {
        start();
        AdManager.SaveOnlineParam("mode", "fast");
        AdManager.SaveOnlineParam("n", 5);
        assertEquals("fast", AdManager.GetOnlineParam("mode"));
        // The int 5 is stored and read back as the string "5"; an unknown online param reads back
        // as "none", unlike user data's empty string.
        assertEquals("5", AdManager.GetOnlineParam("n"));
        assertEquals("none", AdManager.GetOnlineParam("name"));
    }

    @Test
    public void backFinishesThroughTheGameCenter()
    {
        MainActivity activity = start();
        activity.onBackPressed();
        // Finishing is triggered by the game center's exit callback, which the stub fires at once;
        // MainActivity.onBackPressed does not call super.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyReleasesVideoAndInterstitials() throws Exception
    {
        start();
        assertTrue(unity("OnAdLoadSuccess", AdType.Interstitial, 1));
        assertTrue(unity("OnAdLoadSuccess", AdType.Video, 2));
        // After destroy nothing is shown and no close arrives; each show below only loads a fresh
        // ad, giving a third video success and a second interstitial success.
        controller.pause().stop().destroy();
        AdManager.ShowVideo();
        AdManager.ShowInterstitial();
        assertTrue(unity("OnAdLoadSuccess", AdType.Video, 3));
        assertTrue(unity("OnAdLoadSuccess", AdType.Interstitial, 2));
        assertEquals(0, count(UNITY, "AdManager OnAdShow"));
    }

    @Test
    public void failedLoadsAreRetriedOrLoadedOnShow() throws Exception
    {
        // With fill off, every load fails with NO_FILL, so each slot reports OnAdLoadFailed once.
        MobAdManager.setFill(false);
        MainActivity activity = start();
        for (String slot : SLOTS)
        {
            assertTrue(slot, unity("OnAdLoadFailed", slot, 1));
        }
        MobAdManager.setFill(true);
        // With no interstitial left, a show only loads one.
        AdManager.ShowInterstitial();
        // Success count 1 is the first interstitial ever loaded, since the load at start failed.
        assertTrue(unity("OnAdLoadSuccess", AdType.Interstitial, 1));
        assertEquals(0, count(UNITY, "AdManager OnAdShow"));
        // Each failed video schedules a load after 3 s.
        assertTrue(unity("OnAdLoadStart", AdType.Video, 4));
        assertTrue(unity("OnAdLoadSuccess", AdType.Video, 1));
        // The failed banner is built again after 5 s, in place of its view, and shows if asked.
        AdManager.ShowBanner(false);
        // idleFor advances the main looper's clock by 5 s, so the banner rebuild timer fires
        // without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(unity("OnAdLoadSuccess", AdType.Banner, 1));
        FrameLayout content = activity.findViewById(android.R.id.content);
        // One child only, because the rebuilt banner replaced the failed view rather than being
        // added beside it; it is visible because ShowBanner was called before it loaded.
        assertEquals(1, content.getChildCount());
        assertEquals(View.VISIBLE, content.getChildAt(0).getVisibility());
    }

    @Test
    public void withAdsOffNothingLoads()
    {
        // Set before start so that no load runs during startup either.
        AdManager.mShowAd = false;
        start();
        AdManager.LoadVideo();
        AdManager.ShowVideo();
        assertFalse(AdManager.HasVideo());
        shadowOf(Looper.getMainLooper()).idle();
        // An empty prefix matches every Unity message, so this asserts that nothing was sent at
        // all.
        assertEquals(0, count(UNITY, ""));
        // WeChat was still set up.
        AdManager.LoginWx();
    }
}
