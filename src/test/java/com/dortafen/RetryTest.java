/*
 * Checks the retry delay after failed loads: 30 s, then doubled to 60 s; on a no-fill error the
 * next doubled delay, 120 s, is waited four times over, 480 s, and once a reload fills, the next
 * failure starts again at 30 s.
 */
package com.dortafen;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RetryTest {
    @Test
    public void aFailedLoadIsRetriedAfterADelayThatDoublesWaitsFourTimesOnNoFillAndResetsOnLoad() throws Exception {
        Host.startWithoutFill(Host.activity("us", null));

        Host.failLoad(0);
        assertEquals(30000, Host.nextTaskIn());
        Host.looper().runOneTask();
        Host.failLoad(0);
        assertEquals(60000, Host.nextTaskIn());
        Host.looper().runOneTask();
        Host.failLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertEquals(4 * 120000, Host.nextTaskIn());

        Host.advance(4 * 120000);
        assertTrue(Host.ad().isLoaded());
        Host.failLoad(0);
        assertEquals(30000, Host.nextTaskIn());
    }
}
