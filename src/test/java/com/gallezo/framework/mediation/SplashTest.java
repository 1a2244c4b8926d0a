/*
 * Checks the splash flow at the game's first launch: the splash shows and dismisses, nothing is
 * left open, the game stays current, and the ad bridges then exist and are ready. SplashFailTest
 * reuses the readiness check for the failed-load path.
 */
package com.gallezo.framework.mediation;

import android.view.ViewGroup;

import com.gallezo.framework.AD.adnative.InterstitialJSBridge;
import com.gallezo.framework.AD.banner.BannerJSBridge;
import com.gallezo.framework.AD.feedlist.FeedListJSBridge;
import com.gallezo.framework.AD.fullvideo.FullVideoJSBridge;
import com.gallezo.framework.AD.interstitialfull.InterstitialFullSBridge;
import com.gallezo.framework.AD.rewarevideo.RewardedVideoJSBridge;
import com.gallezo.framework.Core.Tools.ClassBase;
import com.gallezo.framework.FrameworkTest;
import com.gallezo.framework.example.GameActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SplashTest extends FrameworkTest {

    /** After the splash, loaded or failed, every ad bridge exists and those that load at once are ready. */
    static void assertOtherAdsLoaded() {
        assertNotNull(BannerJSBridge.unit_ad);
        assertNotNull(FeedListJSBridge.unit_ad);
        assertTrue(InterstitialJSBridge.isAdReady(""));
        assertTrue(InterstitialFullSBridge.isAdReady(""));
        assertTrue(FullVideoJSBridge.isAdReady(""));
        assertTrue(RewardedVideoJSBridge.isAdReady(""));
    }

    @Test
    public void theGamesFirstActivityOpensTheSplashWhichShowsClosesAndLetsTheOtherAdsLoad() {
        GameActivity game = host.launch();

        assertLogged("HomeSplashActivity", "onAdShow");
        assertLogged("HomeSplashActivity", "onAdDismiss");
        // An empty list from opened() is what these tests take as the splash having closed.
        assertTrue(host.opened().isEmpty());
        // Once the splash has gone, ClassBase must point at the game rather than at the splash.
        assertSame(game, ClassBase.getActivity());
        assertOtherAdsLoaded();
        // One container each for the banner and the feed list.
        assertEquals(2, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
    }
}
