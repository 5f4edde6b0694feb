// Stand-in for the Google Mobile Ads SDK, which no registry here serves; an ad service is not
// rebuilt. Callbacks of an interstitial, empty unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
