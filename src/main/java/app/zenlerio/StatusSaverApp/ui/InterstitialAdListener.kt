/*
 * When a load fails, it requests a new interstitial through the fragment, so another try starts at
 * once.
 */
package app.zenlerio.StatusSaverApp.ui

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

class InterstitialAdListener(var gallery: GalleryFragment) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        gallery.currentInterstitialAd().loadAd(AdRequest.Builder().build())
    }
}
