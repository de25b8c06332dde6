// Stand-in for the Google Mobile Ads SDK's AdRequest (ad services are not rebuilt here): a request
// that the ads stand-ins accept and ignore.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The device id is ignored here, while the SDK's builder marks that device for test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
