package app.zenlerio.StatusSaverApp.storage;

import android.support.v4.app.o;

import com.bumptech.glide.e_2;

/**
 * Returns the app's {@link GlideRequestManager} for the given host.
 */
@SuppressWarnings("unused")
public final class GlideHelper {

    public static GlideRequestManager getRequestManager(o activity) {
        return (GlideRequestManager) e_2.a(activity);
    }
}
