/*
 * Checks Dortafen.init: with no Activity nothing starts, though the listener is asked for config
 * values ten times; with one, the ad provider is built 50 ms later and loads, and later calls
 * build nothing new but make their listener the one that gets the stats.
 */
package com.dortafen;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void initStartsAdManagerOnceAfter50msAndLaterCallsOnlyReplaceTheListener() throws Exception {
        Activity activity = Host.activity("gb", null);
        Host.Recorder first = new Host.Recorder();

        Dortafen.init(null, first);
        Host.advance(1000);
        assertNull(Host.provider());
        assertEquals(10, first.keys.size());

        Dortafen.init(activity, first);
        Host.advance(49);
        assertNull(Host.provider());
        Host.advance(1);
        AdProvider provider = Host.provider();
        // 950 is the CPM for a gb SIM with no container published.
        assertEquals(950, provider.getCpm());
        assertTrue(Host.ad().isLoaded());

        Host.Recorder second = new Host.Recorder();
        Dortafen.init(Host.activity("fr", null), second);
        Host.advance(1000);
        assertSame(provider, Host.provider());
        Dortafen.onPause();
        assertTrue(first.stats.isEmpty());
        assertEquals(1, second.stats.size());
    }
}
