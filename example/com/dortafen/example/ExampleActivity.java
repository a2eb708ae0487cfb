/*
 * Hooks Dortafen into the Activity lifecycle: onCreate initializes it with a listener that prints
 * the impression, fill and revenue stats it reports, onPause and onResume are forwarded to it, and
 * onDestroy tears it down before the Activity's own teardown. onBreakInPlay asks whether an
 * interstitial is ready and shows one only then.
 */
package com.dortafen.example;

import android.app.Activity;
import android.os.Bundle;

import com.dortafen.Dortafen;
import com.dortafen.DortafenListener;

/**
 * An app's Activity that shows an interstitial at each break in play.
 */
public class ExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dortafen.init(this, new DortafenListener() {
            @Override
            public void reportStats(int numImpressions, int numFulfilled, int revenueCents) {
                System.out.println("stats: " + numImpressions + " attempts, " + numFulfilled + " shown, "
                        + revenueCents + " cents estimated");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Dortafen.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Dortafen.onResume();
    }

    @Override
    protected void onDestroy() {
        Dortafen.destroy();
        super.onDestroy();
    }

    public void onBreakInPlay() {
        boolean ready = Dortafen.canShowInterstitial();
        System.out.println("break in play: ready " + ready);
        // The show is attempted only on a ready answer, and its boolean result is printed.
        if (ready)
            System.out.println("shown " + Dortafen.showInterstitial());
    }
}
