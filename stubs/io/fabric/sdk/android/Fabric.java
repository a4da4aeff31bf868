// Stand-in for Fabric's SDK loader (crash reporting), which no registry serves: it starts the given kits, which do
// nothing here.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

public final class Fabric {
    public static void with(Context context, Crashlytics... kits) {
        Log.i("Fabric", "crash reporting stand-in started with " + kits.length + " kit(s); nothing is sent");
    }
}
