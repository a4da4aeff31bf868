// Stand-in for the mobile ads SDK's ad request: nothing to ask for, since no ad service is reachable.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code a load reports when the ad service can't be reached. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
