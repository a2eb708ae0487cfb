/*
 * Loads a Google Tag Manager container once and exposes typed lookups on it. The constructor, run
 * from AdManager.start, starts an asynchronous load that prefers a saved or network container over
 * the default and waits up to 5 seconds; the callback stores the holder. Until then, and on any
 * exception, the getters return false, 0 or a refresh time of 0, which providers treat as no
 * value.
 */
package unnamed;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import java.util.concurrent.TimeUnit;

public final class RemoteConfig {
    private static boolean initialized = false;
    static ContainerHolder holder = null;

    public RemoteConfig() {
        // The static flag makes later constructions no-ops, even if the first load failed.
        if (initialized) return;

        try {
            initialized = true;

            TagManager tm = TagManager.getInstance(AdManager.getActivity());

            PendingResult<ContainerHolder> pr = tm.loadContainerPreferNonDefault("GTM-XXXXXX", -1);
            pr.setResultCallback(new ResultCallback<ContainerHolder>() {
                @Override
                public void onResult(ContainerHolder result) {
                    holder = result;
                    if (holder.getStatus().isSuccess()) {
                        holder.setContainerAvailableListener(new ContainerHolder.ContainerAvailableListener() {
                            @Override
                            public void onContainerAvailable(ContainerHolder containerHolder, String s) {
                            }
                        });
                    }
                }
            }, 5, TimeUnit.SECONDS);
        } catch (Exception e) { }
    }

    public static boolean getBoolean(String key) {
        try {
            if (holder == null) return false;
            return holder.getContainer().getBoolean(key);
        } catch (Exception e) { return false; }
    }

    public static double getDouble(String key) {
        try {
            if (holder == null) return 0;
            return holder.getContainer().getDouble(key);
        } catch (Exception e) { return 0; }
    }

    public static int getInt(String key) {
        try {
            if (holder == null) return 0;
            // Narrowing the long to int keeps only its low 32 bits.
            return (int)holder.getContainer().getLong(key);
        } catch (Exception e) { return 0; }
    }

    public static long getLastRefreshTime() {
        try {
            if (holder == null) return 0;
            return holder.getContainer().getLastRefreshTime();
        } catch (Exception e) { return 0; }
    }
}
