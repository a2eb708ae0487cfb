/*
 * Checks the show interval and the stats: a loaded ad may show only 49 s after init, and again
 * only 49 s after the previous ad closes, while the stats reach the listener on pause and on
 * destroy.
 */
package com.dortafen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShowTest {
    @Test
    public void aLoadedAdIsShownEvery49sAndTheStatsAreReportedOnPauseAndDestroy() throws Exception {
        Host.Recorder app = new Host.Recorder();
        Dortafen.init(Host.activity("us", null), app);
        Host.advance(48000);
        assertTrue(Host.ad().isLoaded());
        assertFalse(Dortafen.canShowInterstitial());
        Host.advance(1000);
        assertTrue(Dortafen.canShowInterstitial());
        assertTrue(Dortafen.canShowVideoOrInterstitial());

        assertTrue(Dortafen.showInterstitial());
        assertFalse(Host.ad().isLoaded());
        assertFalse(Dortafen.showVideoOrInterstitial());

        // The close, on the next turn, reloads 15 s later and restarts the 49 s interval.
        Host.advance(15000);
        assertTrue(Host.ad().isLoaded());
        // 15000 + 33999 = 48999 ms since the close, 1 ms short of 49 s.
        Host.advance(33999);
        assertFalse(Dortafen.canShowInterstitial());
        Host.advance(1);
        assertTrue(Dortafen.showVideoOrInterstitial());

        Dortafen.onPause();
        // Three attempts, the refused one right after the first show among them, and two of them
        // shown.
        assertEquals(3, app.stats.get(0)[0]);
        assertEquals(2, app.stats.get(0)[1]);
        assertTrue(app.stats.get(0)[2] >= 1000 && app.stats.get(0)[2] <= 4998);
        Dortafen.onResume();
        assertFalse(Dortafen.showInterstitial());
        Dortafen.destroy();
        // The counts start over after each report, so only the refused show since the pause is
        // left.
        assertArrayEquals(new int[] { 1, 0, 0 }, app.stats.get(1));
    }
}
