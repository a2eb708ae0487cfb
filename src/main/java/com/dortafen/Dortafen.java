/*
 * Static facade an app calls from its activity lifecycle. init creates the ad manager once and
 * starts it 50 ms later on a Handler. onPause and onResume forward to the manager, and
 * showInterstitial asks it for an ad while counting attempts, fills and an estimated revenue. Each
 * onPause and destroy hands those counters to the listener and zeroes them, so a report covers the
 * period since the previous one. The video variants delegate to the interstitial calls.
 */
package com.dortafen;

import android.app.Activity;
import android.os.Handler;

import unnamed.AdManager;

public class Dortafen {
    private static Activity activity = null;
    private static AdManager adManager = null;
    private static DortafenListener listener = null;
    private static int showCount = 0;
    private static int fulfilledCount = 0;
    private static int estimatedRevenue = 0;

    /**
     * Only the first call with a non-null activity starts the manager; later calls just replace
     * the listener. The delayed post needs a Looper on the calling thread, normally the UI thread.
     */
    public static void init(Activity newActivity, DortafenListener newListener) {
        if (adManager == null && newActivity != null && activity == null) {
            activity = newActivity;
            adManager = new AdManager();
            Runnable r = new Runnable() {
                @Override
                public final void run() {
                    AdManager.start(activity);
                }
            };
            new Handler().postDelayed(r, 50);
        }

        listener = newListener;
        if (listener != null) {
            listener.getConfigInt("strat");
            listener.getConfigInt("floor");
            listener.getConfigInt("target");
            listener.getConfigInt("timei");
            listener.getConfigInt("timevi");
            listener.getConfigInt("timeiv");
            listener.getConfigInt("maxps");
            listener.getConfigInt("weightv");
            listener.getConfigBool("allowv");
            listener.getConfigString("dortafen_id");
        }
    }

    public static void onPause() {
        if (adManager != null)
            AdManager.pause();

        if (null != listener) {
            listener.reportStats(showCount, fulfilledCount, estimatedRevenue);
            showCount = fulfilledCount = estimatedRevenue = 0;
        }
    }

    public static void onResume() {
        if (adManager != null)
            AdManager.resume();
    }

    public static void destroy() {
        AdManager.release();

        if (null != listener) {
            listener.reportStats(showCount, fulfilledCount, estimatedRevenue);
            showCount = fulfilledCount = estimatedRevenue = 0;
        }
    }

    public static boolean canShowInterstitial() {
        return (AdManager.canShow() != 0);
    }

    public static boolean showInterstitial() {
        boolean result = (AdManager.show() != 0);

        // Counted even when no ad is shown, so showCount minus fulfilledCount is the number of
        // refused requests.
        showCount++;
        if (result) {
            fulfilledCount++;
            // Revenue per shown ad is a random estimate
            double ecpm = 500 + 2000 * Math.random();
            estimatedRevenue += ecpm;
        }
        return result;
    }

    public static boolean canShowVideoOrInterstitial() {
        return canShowInterstitial();
    }

    public static boolean showVideoOrInterstitial() {
        return showInterstitial();
    }
}
