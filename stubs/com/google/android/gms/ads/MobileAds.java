// Stand-in for the mobile ads SDK (its served build can't be built into this app): no ad service is reachable, as on
// a device offline.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
