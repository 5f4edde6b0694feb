// Stand-in for the Google Mobile Ads SDK, which no registry here serves; an ad service is not
// rebuilt. A request carries nothing: the stand-in never has an ad.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
