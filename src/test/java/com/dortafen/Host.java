package com.dortafen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AdManager;
import unnamed.AdProvider;
import unnamed.RemoteConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs an app's Activity under Robolectric and reaches what stands behind Dortafen. Dortafen's
 * state is static, so each test class that calls init runs in a JVM of its own.
 */
final class Host {
    /** An app's listener that keeps what it is given. */
    static final class Recorder extends DortafenListener {
        final List<String> keys = new ArrayList<String>();
        final List<int[]> stats = new ArrayList<int[]>();

        @Override
        public void reportStats(int numImpressions, int numFulfilled, int revenueCents) {
            stats.add(new int[] { numImpressions, numFulfilled, revenueCents });
        }

        @Override
        public int getConfigInt(String key) { keys.add(key); return 0; }
        @Override
        public String getConfigString(String key) { keys.add(key); return null; }
        @Override
        public boolean getConfigBool(String key) { keys.add(key); return false; }
    }

    /** Builds an Activity with that SIM country and, unless json is null, a published container. */
    static Activity activity(String country, String json) throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
        if (json != null)
            publish(a, json);
        return a;
    }

    static void publish(Activity a, String json) throws Exception {
        Files.write(new File(a.getFilesDir(), "GTM-XXXXXX.json").toPath(), json.getBytes("UTF-8"));
    }

    /** Loads the published container again and hands it to RemoteConfig, as a refresh would. */
    static void refresh(Activity a) throws Exception {
        TagManager.getInstance(a).loadContainerPreferNonDefault("GTM-XXXXXX", -1).setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder holder) {
                try {
                    field(RemoteConfig.class, "holder").set(null, holder);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, 5, TimeUnit.SECONDS);
        looper().idle();
    }

    /**
     * Starts Dortafen on the Activity and drops its first load's fill, so that the ad network never
     * answers it; a published container arrives.
     */
    static void startWithoutFill(Activity a) throws Exception {
        Dortafen.init(a, null);
        looper().runOneTask();
        dropFill();
        looper().idle();
    }

    static ShadowLooper looper() {
        return shadowOf(Looper.getMainLooper());
    }

    static void advance(long ms) {
        looper().idleFor(Duration.ofMillis(ms));
    }

    /** The ms until the main Looper's next task, or -1 when none is due. */
    static long nextTaskIn() {
        Duration next = looper().getNextScheduledTaskTime();
        if (next.isZero())
            return -1;
        return next.toMillis() - SystemClock.uptimeMillis();
    }

    static AdProvider provider() throws Exception {
        Object providers = field(AdManager.class, "providers").get(null);
        return providers == null ? null : (AdProvider) Array.get(providers, 0);
    }

    static InterstitialAd ad() throws Exception {
        AdProvider provider = provider();
        return (InterstitialAd) field(provider.getClass(), "interstitial").get(provider);
    }

    /** Drops the stand-in's pending fill, so that the ad network never answers that load. */
    static void dropFill() throws Exception {
        ((Handler) field(InterstitialAd.class, "handler").get(ad())).removeCallbacksAndMessages(null);
    }

    /** Fails the current load as the ad network would. */
    static void failLoad(int errorCode) throws Exception {
        dropFill();
        ((AdListener) field(InterstitialAd.class, "listener").get(ad())).onAdFailedToLoad(errorCode);
    }

    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
