/*
 * Checks that a load failure while paused starts no retry, so the ad is still unloaded an hour
 * later, and that onResume schedules a reload 1 s out that fills.
 */
package com.dortafen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
    @Test
    public void aLoadFailureWhilePausedIsRetried1sAfterResume() throws Exception {
        Host.startWithoutFill(Host.activity("us", null));
        Dortafen.onPause();
        Host.failLoad(0);
        Host.advance(3600000);
        assertFalse(Host.ad().isLoaded());

        Dortafen.onResume();
        assertEquals(1000, Host.nextTaskIn());
        Host.advance(1000);
        assertTrue(Host.ad().isLoaded());
    }
}
