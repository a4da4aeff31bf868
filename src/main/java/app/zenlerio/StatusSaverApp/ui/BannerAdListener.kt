/*
 * Hides the full-screen activity's banner AdView when its ad fails to load, so an empty ad slot
 * takes no space.
 */
package app.zenlerio.StatusSaverApp.ui

import android.view.View
import app.zenlerio.StatusSaverApp.ResourceIds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

class BannerAdListener(private val activity: FullScreenActivity) : AdListener() {

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)

        activity.findViewById<AdView>(ResourceIds.adView).visibility = View.GONE
    }
}
