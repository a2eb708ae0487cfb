// Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt here): no-op callbacks to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdOpened() { }
    public void onAdClosed() { }
    public void onAdFailedToLoad(int errorCode) { }
    public void onAdLeftApplication() { }
}
