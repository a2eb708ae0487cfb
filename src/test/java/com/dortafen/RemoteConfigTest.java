/*
 * Checks that a provider disabled in the container still loads its ad within a minute, yet
 * canShowInterstitial and showInterstitial both give false.
 */
package com.dortafen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    @Test
    public void aProviderDisabledInTheContainerIsNeverShown() throws Exception {
        Dortafen.init(Host.activity("us", "{\"admobinterstitial_disabled\": true}"), null);
        Host.advance(60000);
        assertTrue(Host.ad().isLoaded());
        assertFalse(Dortafen.canShowInterstitial());
        assertFalse(Dortafen.showInterstitial());
    }
}
