/*
 * Checks how Dortafen picks settings from a published container for a French SIM, and when it
 * reads them again: a country key beats a tier key, which beats the bare key, though a country
 * value of 0 counts as unset, and a new container is read only once its refresh time has moved on.
 */
package com.dortafen;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ConfigLookupTest {
    @Test
    public void settingsFollowTierThenCountryAndAreReadAgainOnlyWhenTheContainerMovesOn() throws Exception {
        // France is tier 2.
        Activity activity = Host.activity("fr", "{\"admobinterstitial_cpm\": 1000, \"admobinterstitial_cpm_tier2\": 1200,"
                + " \"admobinterstitial_cpm_fr\": 0, \"admobinterstitial_retryinterval\": 5000,"
                + " \"admobinterstitial_retryinterval_tier2\": 6000, \"admobinterstitial_retryinterval_fr\": 7000,"
                + " \"admobinterstitial_backoffrate\": 20000}");
        Host.startWithoutFill(activity);
        assertEquals(1200, Host.provider().getCpm());

        // The backoff rate of 20000 reaches the one-day cap on the second failure.
        Host.failLoad(0);
        // 7000 is the France retry interval, chosen over tier 2's 6000 and the bare 5000.
        assertEquals(7000, Host.nextTaskIn());
        Host.looper().runOneTask();
        Host.failLoad(0);
        assertEquals(24 * 3600 * 1000, Host.nextTaskIn());

        Host.publish(activity, "{\"admobinterstitial_cpm\": 1500}");
        Host.refresh(activity);
        assertEquals(1500, Host.provider().getCpm());
        Host.publish(activity, "{\"admobinterstitial_cpm\": 1700}");
        // The clock has not moved since the last refresh, so this load keeps the same refresh time
        // and the 1700 is not taken up.
        Host.refresh(activity);
        assertEquals(1500, Host.provider().getCpm());

        Host.publish(activity, "{\"admobinterstitial_disabled_2\": true}");
        Host.advance(1);
        Host.refresh(activity);
        assertEquals(-1, Host.provider().getCpm());
        assertFalse(Dortafen.canShowInterstitial());
    }
}
