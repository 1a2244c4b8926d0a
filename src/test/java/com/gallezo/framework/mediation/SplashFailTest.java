/*
 * Shows that an empty splash id makes the splash load fail, yet the splash still closes and the
 * other ads still load.
 */
package com.gallezo.framework.mediation;

import com.gallezo.framework.AppConfig;
import com.gallezo.framework.FrameworkTest;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class SplashFailTest extends FrameworkTest {

    @Test
    public void aSplashThatFailsToLoadStillClosesAndTheOtherAdsLoad() {
        AppConfig.SPLASH_ID = "";
        // The id is emptied before launch because the splash loads as the game's first activity
        // starts.
        host.launch();

        assertLogged("HomeSplashActivity", "load splash ad error");
        assertTrue(host.opened().isEmpty());
        SplashTest.assertOtherAdsLoaded();
    }
}
