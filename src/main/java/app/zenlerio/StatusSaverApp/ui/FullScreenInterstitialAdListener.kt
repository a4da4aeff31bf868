/*
 * Requests a fresh interstitial whenever one fails to load, reaching the activity's private ad
 * through its companion accessor.
 */
package app.zenlerio.StatusSaverApp.ui

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

class FullScreenInterstitialAdListener(private val activity: FullScreenActivity) : AdListener() {

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)

        FullScreenActivity.getInterstitialAd(activity).loadAd(AdRequest.Builder().build())
    }
}
