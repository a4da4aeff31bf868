package app.zenlerio.StatusSaverApp.storage;

import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Returns the app's {@link GlideRequestManager} for the given host.
 */
@SuppressWarnings("unused")
public final class GlideHelper {

    public static GlideRequestManager getRequestManager(FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }
}
