package com.dortafen;

/**
 * Every hook has a no-op default, so config reads that are not overridden yield 0, null or false.
 */
public abstract class DortafenListener {

    /**
     * Called by the SDK to report usage statistics to the client.
     */

    public void reportStats(int numImpressions, int numFulfilled, int revenueCents) { }

    /**
     * Called by the SDK to read configuration values from the client.
     */

    public int getConfigInt(String key) { return 0; }
    public String getConfigString(String key) { return null; }
    public boolean getConfigBool(String key) { return false; }

}
