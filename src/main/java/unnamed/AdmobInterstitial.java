/*
 * AdMob interstitial provider. requestAd builds the InterstitialAd once, with a listener that
 * drives the load–show–reload cycle; loadAd requests an ad when none is waiting, and show displays
 * it on the UI thread. A successful load sets loaded and resets backoff. A close schedules a
 * reload after 15 s and tells AdManager, and a failure schedules a backoff retry or defers it
 * until resume when paused.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class AdmobInterstitial extends AdProvider {
    private InterstitialAd interstitial = null;
    private boolean loadRequested = false;
    private boolean loaded = false;
    private static ShowListener pendingListener = null;

    /**
     * Sets the floor and base CPM, so getCpm returns 950 before any remote cpm arrives.
     */
    @Override
    public final void attach(Activity a) {
        activity = a;

        applyFloor();
        setDefaultCpm();
    }

    @Override
    public final void requestAd() {
        // Guarded so the listener setup and first load happen only once per instance.
        if (loadRequested)
            return;

        loadRequested = true;

        try {
            if (interstitial == null) {
                interstitial = new InterstitialAd(activity);
                interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

                interstitial.setAdListener(new AdListener() {
                    @Override
                    public final void onAdLoaded() {
                        loadedCount++;
                        loaded = true;

                        resetRetryDelay();
                    }

                    @Override
                    public final void onAdOpened() { }

                    @Override
                    public final void onAdClosed() {
                        if (pendingListener != null) {
                            pendingListener = null;
                        }

                        scheduleRetry(15000);
                        AdManager.recordEvent(priority);
                    }

                    @Override
                    public final void onAdFailedToLoad(int errorCode) {
                        if (paused)
                            pendingRetry = true;
                        else {
                            // A no-fill waits four times the backoff delay, so 30,000 ms becomes
                            // 120,000 ms.
                            int retry = nextRetryDelay();
                            if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                                scheduleRetry(retry << 2);
                                return;
                            }
                            scheduleRetry(retry);
                        }
                    }

                    @Override
                    public final void onAdLeftApplication() { }
                });
            }

            if (interstitial != null)
                loadAd();
        } catch (Exception e) { }
    }

    @Override
    protected final void loadAd() {
        try {
            // Skips when an ad is already waiting, so repeated retries do not replace it.
            if (interstitial == null || interstitial.isLoaded())
                return;

            AdRequest adRequest = new AdRequest.Builder().build();

            interstitial.loadAd(adRequest);
        } catch (Exception e) { }
    }

    @Override
    public final int checkReady(String event) {
        // AfterInterstitial requests are always refused; otherwise readiness is the loaded flag
        // that onAdLoaded sets.
        if (event != null && event.equals("AfterInterstitial"))
            return 0;

        if (interstitial != null && loaded)
            return 1;

        if (AdManager.elapsedSince(0) > 300000) {
            long targetTime = 0;
            if (targetTime > 0) {
                scheduleRetry(30000);
            }
        }

        return 0;
    }

    @Override
    public final int show(String event, ShowListener listener) {

        if (checkReady(null) == 0)
            return 0;

        try {
            if (interstitial == null || !loaded)
                return 0;

            pendingListener = listener;

            // Returns 1 as soon as the display is posted. loaded is cleared on the UI thread after
            // show(), and onAdClosed later restarts loading.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        shownCount++;
                        interstitial.show();
                        loaded = false;
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            return 0;
        }

        return 1;
    }

}
