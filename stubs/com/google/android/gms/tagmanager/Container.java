// Stand-in for Google Tag Manager's Container, part of the Tag Manager replacement in stubs/: a missing
// key gives false or 0.
package com.google.android.gms.tagmanager;

import org.json.JSONObject;

public final class Container {
    private final JSONObject values;
    private final long lastRefreshTime;

    Container(JSONObject values, long lastRefreshTime) {
        this.values = values;
        this.lastRefreshTime = lastRefreshTime;
    }

    public boolean getBoolean(String key) {
        return values.optBoolean(key, false);
    }

    public double getDouble(String key) {
        return values.optDouble(key, 0);
    }

    public long getLong(String key) {
        return values.optLong(key, 0);
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }
}
