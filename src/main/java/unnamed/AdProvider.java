/*
 * Base class for ad providers. Subclasses override requestAd, loadAd, checkReady and show, while
 * this class supplies CPM, enable state and retry backoff from remote config. Each getter that
 * needs config calls refreshConfig, which rereads keys only when RemoteConfig reports a newer
 * refresh time, so values change lazily. Keys start with the lowercased simple class name and an
 * underscore, and tier or country variants take precedence. The activity field is static, so all
 * providers share the last one attached.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public class AdProvider {

    protected static Activity activity = null;
    protected int priority = 1;

    private String prefix = null;
    private String name = null;

    private int baseCpm = 0;
    private int cpm = 0;
    private int cpmFloor = 0;
    private int cpmCeil = 200 * 1000;

    private boolean enabled = true;

    protected boolean paused = false;
    protected boolean pendingRetry = false;
    /**
     * retryInterval is the base delay; currentRetry is the next delay handed out and grows by
     * backoffRate after each failure.
     */
    private int retryInterval = 30 * 1000;
    private int currentRetry = 30 * 1000;
    private double backoffRate = 2;

    private boolean configLoaded = false;

    protected int loadedCount = 0;
    protected int shownCount = 0;

    private long lastConfigTime = 0;

    public AdProvider() {
    }

    public void attach(Activity a) {
        activity = a;
    }

    public void requestAd() {
    }

    public final void pause() {
        paused = true;
    }

    /**
     * A load failure seen while paused sets pendingRetry, so resuming retries after 1 s instead of
     * waiting out a backoff.
     */
    public final void resume() {
        paused = false;

        if (pendingRetry)
            scheduleRetry(1000);

        pendingRetry = false;
    }

    public int checkReady(String event) {
        return 0;
    }

    public final int tryShow() {
        priority = 1;

        return show(null, null);
    }

    public int show(String event, ShowListener listener) {
        return 0;
    }

    protected final void setDefaultCpm() {
        baseCpm = 950;
    }

    /**
     * Returns -1 once disabled, otherwise the configured cpm when one is set, else baseCpm, which
     * is 0 until setDefaultCpm sets 950.
     */
    public final int getCpm() {
        refreshConfig();

        if (!enabled)
            return -1;

        if (cpm == 0)
            return baseCpm;

        return cpm;
    }

    protected final void applyFloor() {
        if (cpmFloor == 0)
            cpmFloor = 950;
    }

    /**
     * Skipped while the manager reports active. The Handler is created inside the UI-thread
     * runnable, so it binds to the main looper and loadAd runs there after delay ms.
     */
    protected final void scheduleRetry(final int delay) {
        if (AdManager.isActive())
            return;

        try {
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        Runnable r = new Runnable() {
                            @Override
                            public final void run() {
                                loadAd();
                            }
                        };
                        new Handler().postDelayed(r, delay);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    protected void loadAd() { }

    public final boolean isEnabled() {
        refreshConfig();

        return enabled;
    }

    /**
     * Runs once per instance: a negative configured interval is clamped to 0 before it seeds
     * currentRetry.
     */
    private void ensureConfigLoaded() {
        if (configLoaded)
            return;

        final String tag = "MX_" + getName() + "_BRI";

        if (retryInterval < 0) retryInterval = 0;
        currentRetry = retryInterval;

        configLoaded = true;
    }

    /**
     * Returns the current delay, then multiplies it for next time, capped at 86,400,000 ms. At
     * 30,000 ms and rate 2, failures get 30,000, 60,000, 120,000, and the int *= double truncates.
     */
    protected final int nextRetryDelay() {
        ensureConfigLoaded();

        int retry = currentRetry;

        refreshConfig();

        currentRetry *= backoffRate;
        int maxRetry = 24 * 3600 * 1000;
        if (currentRetry > maxRetry)
            currentRetry = maxRetry;

        logEvent("BRI");

        return retry;
    }

    /**
     * Called after a successful load to restart the backoff at retryInterval.
     */
    protected final void resetRetryDelay() {
        ensureConfigLoaded();

        if (currentRetry == retryInterval)
            return;

        currentRetry = retryInterval;

        logEvent("BRI");
    }

    /**
     * Zero means unset at every level: country beats tier, tier beats the plain key, and dflt
     * applies only if all are 0. In tier 2 and country fr, admobinterstitial_cpm_fr beats
     * admobinterstitial_cpm_tier2.
     */
    private int readConfigInt(String name, int dflt) {
        String prefix = getKeyPrefix();

        int result = RemoteConfig.getInt(prefix + name.toLowerCase());

        int resultT = RemoteConfig.getInt(prefix + name.toLowerCase() + "_tier" + AdManager.getTier());
        if (resultT != 0)
            result = resultT;

        int resultG = RemoteConfig.getInt(prefix + name.toLowerCase() + "_" + AdManager.getCountryCode());
        if (resultG != 0)
            result = resultG;

        if (result == 0)
            result = dflt;

        return result;
    }

    private String getName() {
        if (name == null)
            getKeyPrefix();

        return name;
    }

    /**
     * For AdmobInterstitial this yields name admobinterstitial and prefix admobinterstitial_; a
     * leading mx would be dropped.
     */
    private String getKeyPrefix() {
        if (prefix == null) {
            String originalName = getClass().getName().toLowerCase();

            String name = originalName.substring(originalName.lastIndexOf('.') + 1);

            if (name.startsWith("mx"))
                name = name.substring(2);

            this.name = name;
            this.prefix = name + "_";
        }

        return prefix;
    }

    private void refreshConfig() {
        long currConfigTime = RemoteConfig.getLastRefreshTime();
        // Also returns while no container has loaded, since both times are then 0.
        if (currConfigTime <= lastConfigTime)
            return;

        {
            int tmp = readConfigInt("cpm", 0);
            if (tmp != 0)
                cpm = tmp;
        }

        {
            int tmp = readConfigInt("cpmfloor", 0);
            if (tmp != 0)
                cpmFloor = tmp;
        }

        {
            String prefix = getKeyPrefix();

            // Any true flag among the plain, tier (for example disabled_2) and country keys
            // disables the provider, and nothing here sets enabled back to true.
            boolean disabledDefault = false;

            boolean disabledRegular = RemoteConfig.getBoolean(prefix + "disabled");
            if (disabledRegular)
                disabledDefault = disabledRegular;

            boolean disabledTier = RemoteConfig.getBoolean(prefix + "disabled_" + AdManager.getTier());
            if (disabledTier)
                disabledDefault = disabledTier;

            boolean disabledRegion = RemoteConfig.getBoolean(prefix + "disabled_" + AdManager.getCountryCode());
            if (disabledRegion)
                disabledDefault = disabledRegion;

            if (disabledDefault)
                this.enabled = false;
        }

        {
            int tmp = readConfigInt("retryinterval", 0);
            if (tmp != 0)
                retryInterval = tmp;
        }

        {
            cpmCeil = readConfigInt("cpmceil", cpmCeil);
        }

        {
            String prefix = getKeyPrefix();

            // Backoff has no tier variant; a country value overrides the plain one, and 0 keeps
            // the current rate.
            double backoffDefault = 0;

            double backoffRegular = RemoteConfig.getDouble(prefix + "backoffrate");
            if (backoffRegular != 0)
                backoffDefault = backoffRegular;

            double backoffRegion = RemoteConfig.getDouble(prefix + "backoffrate_" + AdManager.getCountryCode());
            if (backoffRegion != 0)
                backoffDefault = backoffRegion;

            if (backoffDefault != 0)
                this.backoffRate = backoffDefault;
        }

        lastConfigTime = currConfigTime;
    }

    private void logEvent(String what) {
        final String tag = "MX_" + getName() + "_" + what.toUpperCase();
    }

}
