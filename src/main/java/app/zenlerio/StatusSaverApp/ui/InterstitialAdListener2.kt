package app.zenlerio.StatusSaverApp.ui

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

/**
 * Requests a new interstitial immediately every time a load fails.
 */
class InterstitialAdListener2(private val activity: FullScreenActivity) : AdListener() {

    override fun onAdFailedToLoad(i: Int) {
        super.onAdFailedToLoad(i)

        FullScreenActivity.getInterstitialAd(activity).loadAd(AdRequest.Builder().build())
    }
}
