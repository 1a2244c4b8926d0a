/*
 * Counts splash shows from HomeSplashActivity's onAdShow log lines, to check that a return from
 * the background reopens the splash only after splash_time.
 */
package com.gallezo.framework.mediation;

import com.gallezo.framework.AppConfig;
import com.gallezo.framework.FrameworkTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SplashForegroundTest extends FrameworkTest {

    private static long splashesShown() {
        return logs("HomeSplashActivity").stream().filter("onAdShow"::equals).count();
    }

    @Test
    public void backInTheForegroundAfterSplashTimeTheSplashOpensAgainAndAfterFewerSecondsNot() throws Exception {
        host.launch();
        assertEquals(1, splashesShown());
        // Set after launch, so it applies only to the returns below: 3 away exceeds 2 and shows a
        // second splash, while 1 does not.
        AppConfig.splash_time = 2;

        host.background(3);
        assertEquals(2, splashesShown());

        host.background(1);
        assertEquals(2, splashesShown());
    }
}
