/*
 * Holds the process-wide provider list and decides when an ad may be shown. start runs once: it
 * creates the remote config loader, derives a country code and tier from the SIM, attaches the
 * AdMob provider if config leaves it enabled, and asks each provider to load on the UI thread.
 * canShow and show both require 49 s since the last show or close and 100 ms since the last
 * failure; show then picks the ready provider with the highest CPM. Providers report closes back
 * through recordEvent and read country and tier through the package getters.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

public final class AdManager {
    private static Activity activity = null;

    private static boolean initialized = false;
    private static boolean destroyed = false;

    private static AdProvider[] providers = null;
    private static int providerCount = 0;

    private static int minIntervalMs = 49000;

    private static long lastShowTime = 0;
    private static long lastFailTime = 0;

    private static String countryCode = "";
    private static int tier = 0;

    private static int status = 1;

    private static int totalRevenue = 0;
    private static int shownCount = 0;

    public static boolean isActive() {
        return (status == 2);
    }

    /**
     * Any exception, such as from the telephony lookup, leaves initialized false, so a later call
     * starts over.
     */
    public static void start(Activity a) {
        try {
            if (initialized)
                return;

            activity = a;

            new RemoteConfig();

            providers = new AdProvider[24];

            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = tm.getSimCountryIso().toLowerCase();

            // Codes in no list stay at tier 3, and later blocks override earlier ones: FR gives 2,
            // GB gives 1, and a code in both the first and third lists ends at 3.
            tier = 3;
            String cc = countryCode.toUpperCase();
            if (cc.equals("US") || cc.equals("UK") || cc.equals("GB") ||
                    cc.equals("AU") || cc.equals("NO") || cc.equals("NZ") ||
                    cc.equals("DE") || cc.equals("CA"))
                tier = 1;
            if (cc.equals("AE") || cc.equals("AT") || cc.equals("BE") ||
                    cc.equals("CH") || cc.equals("DK") || cc.equals("EE") ||
                    cc.equals("ES") || cc.equals("FI") || cc.equals("FR") ||
                    cc.equals("HK") || cc.equals("HU") || cc.equals("IE") ||
                    cc.equals("IL") || cc.equals("IS") || cc.equals("IT") ||
                    cc.equals("IM") || cc.equals("JP") || cc.equals("KW") ||
                    cc.equals("NG") || cc.equals("NL") || cc.equals("PL") ||
                    cc.equals("PR") || cc.equals("PT") || cc.equals("IT") ||
                    cc.equals("SE") || cc.equals("SG") || cc.equals("SV") ||
                    cc.equals("ZA"))
                tier = 2;
            if (cc.equals("GR") || cc.equals("BR") || cc.equals("LI") ||
                    cc.equals("AU") || cc.equals("NO") || cc.equals("NZ") ||
                    cc.equals("DE") || cc.equals("CA"))
                tier = 3;

            AdProvider admob = new AdmobInterstitial();
            try {
                if (admob.isEnabled()) {
                    admob.attach(activity);
                    providers[providerCount++] = admob;
                }
            } catch (Exception e) {
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        for (int i = 0; i < providerCount; i++)
                            providers[i].requestAd();
                    } catch (Exception e) {
                    }
                }
            });

            initialized = true;
        } catch (Exception e) {
        }
    }

    /**
     * Only the first call clears the counters; later calls return at once.
     */
    public static void release() {
        if (destroyed)
            return;

        if (shownCount > 0) {
            shownCount = 0;
            totalRevenue = 0;
        }

        destroyed = true;
    }

    /**
     * If start never ran, providerCount is 0, so the null array is not touched; the same holds for
     * resume.
     */
    public static void pause() {
        for (int i = 0; i < providerCount; i++)
            providers[i].pause();
    }

    public static void resume() {
        for (int i = 0; i < providerCount; i++)
            providers[i].resume();
    }

    /**
     * Providers reporting 0 are skipped. The first one that reports a nonzero value and is not
     * disabled (CPM >= 0) decides: positive gives 1, negative gives 0.
     */
    public static int canShow() {
        if (elapsedSince(lastShowTime) < minIntervalMs ||
                elapsedSince(lastFailTime) < 100)
            return 0;

        for (int i = 0; i < providerCount; i++) {
            if (providers[i] != null) {
                int ready = providers[i].checkReady("");
                if (ready != 0 && providers[i].getCpm() >= 0) {
                    if (ready > 0)
                        return 1;
                    else
                        return 0;
                }
            }
        }
        return 0;
    }

    /**
     * The strict > keeps the earlier provider on equal CPM, and a provider that throws is passed
     * over. Returns -1 when none is ready.
     */
    private static int pickBestProvider() {
        int idx = -1;
        int bestCpm = -1;
        for (int i = 0; i < providerCount; i++) {
            try {
                int cpm = providers[i].getCpm();
                if (cpm > bestCpm && providers[i].checkReady(null) > 0) {
                    idx = i;
                    bestCpm = cpm;
                }
            } catch (Exception e) { }
        }
        return idx;
    }

    public static int show() {
        if (status == 1) {
            status = 0;
        }
        if (elapsedSince(lastShowTime) < minIntervalMs ||
                elapsedSince(lastFailTime) < 100)
            return 0;

        int idx = pickBestProvider();
        if (idx < 0) return 0;

        if (providers[idx].getCpm() >= 0 && providers[idx].tryShow() > 0) {
            // recordEvent sets this again when the ad closes, so the 49 s gap is counted from the
            // close.
            lastShowTime = SystemClock.elapsedRealtime();
            int cpm = providers[idx].getCpm();
            totalRevenue += cpm;
            shownCount++;
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Only priority 4 counts as a failure. Every other value, including the 1 that tryShow sets,
     * restarts the show interval.
     */
    static void recordEvent(int priority) {
        switch (priority) {
            case 2:
            case 3:
            default:
                lastShowTime = SystemClock.elapsedRealtime();
                break;

            case 4:
                lastFailTime = SystemClock.elapsedRealtime();
                break;
        }
    }

    /**
     * Clamps the result to 0..2,000,000,000 ms so the int cast cannot overflow, and a future time
     * gives 0. With lastShowTime still 0, the gap is met once the device has been up 49 s.
     */
    static int elapsedSince(long time) {
        long elapsed = SystemClock.elapsedRealtime() - time;

        if (elapsed > 2000L * 1000L * 1000L) {
            elapsed = 2000L * 1000L * 1000L;
        }
        int result = (int) elapsed;
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    static Activity getActivity() {
        return activity;
    }

    static String getCountryCode() {
        return countryCode;
    }

    static int getTier() {
        return tier;
    }
}
