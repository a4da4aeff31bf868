/*
 * Checks how often interstitials show and reload, what failed ad loads do, and how Glide's cache
 * is set up at start. LoadedAd instances are written into the gallery fragment and full-screen
 * activity by reflection, replacing the ads those screens built, so shows and load requests can be
 * counted. The action counter in Application is reset before each test because it outlives the
 * activities.
 */
package app.zenlerio.StatusSaverApp

import android.content.Context
import android.os.Environment
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.view.View
import app.zenlerio.StatusSaverApp.AppLauncher.row
import app.zenlerio.StatusSaverApp.storage.GlideHelper
import app.zenlerio.StatusSaverApp.storage.GlideRequestManager
import app.zenlerio.StatusSaverApp.ui.FullScreenActivity
import app.zenlerio.StatusSaverApp.ui.GalleryFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsAndImageCacheTest {

    /** An interstitial that has loaded, which the offline stand-in never does. */
    class LoadedAd(context: Context) : InterstitialAd(context) {
        /**
         * Counts of show() and loadAd() calls made by the screen under test.
         */
        var shows = 0
        var loads = 0
        override fun isLoaded() = true
        override fun show() { shows++ }
        override fun loadAd(request: AdRequest) { loads++ }
    }

    /**
     * Writes the ad into the private field by name, so the field names must match those in
     * GalleryFragment and FullScreenActivity.
     */
    private fun <T> inject(target: T, field: String, ad: InterstitialAd, type: Class<T>) =
            type.getDeclaredField(field).apply { isAccessible = true }.set(target, ad)

    @Before
    fun statuses() {
        Application.adActionCount = 0
        // One status gives the list a row 0 whose share button the test taps.
        AppLauncher.status("a.jpg")
        AppLauncher.grantStorage()
    }

    @Test
    fun interstitialShowsAtMostEverySecondActionOnceLoaded() {
        val main = AppLauncher.launch().get()
        val gallery = AppLauncher.gallery(main)
        val ad = LoadedAd(main)
        inject(gallery, "interstitialAd", ad, GalleryFragment::class.java)
        val share = row(main, 0).findViewById<View>(ResourceIds.ivShare)

        share.performClick() // opening the tab counted once already
        // With the tab opening as action 1, this tap is action 2: the ad shows and a new one is
        // requested; action 3 shows nothing and action 4 shows again.
        assertEquals(1, ad.shows)
        assertEquals(1, ad.loads)
        share.performClick()
        assertEquals(1, ad.shows)
        share.performClick()
        assertEquals(2, ad.shows)

        val activity = AppLauncher.openFullScreen(main)
        val fullScreenAd = LoadedAd(activity)
        // The full-screen share is counted by the same Application counter, so it continues from
        // the gallery's count.
        inject(activity, "mInterstitialAd", fullScreenAd, FullScreenActivity::class.java)
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        assertEquals("the counter carries over from the gallery", 1, fullScreenAd.shows)
    }

    @Test
    fun failedLoadsReloadAndHideTheBanners() {
        val main = AppLauncher.launch().get()
        val activity = AppLauncher.openFullScreen(main)
        val gallery = AppLauncher.gallery(main)
        val ad = LoadedAd(main)
        // The LoadedAd instances take the listeners the screens attached to their own ads, so the
        // screens' failure handling runs on them.
        ad.adListener = gallery.currentInterstitialAd().adListener
        inject(gallery, "interstitialAd", ad, GalleryFragment::class.java)
        val fullScreenAd = LoadedAd(activity)
        fullScreenAd.adListener = FullScreenActivity.getInterstitialAd(activity).adListener
        inject(activity, "mInterstitialAd", fullScreenAd, FullScreenActivity::class.java)

        ad.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR)
        fullScreenAd.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR)
        // Each failure asks for exactly one new load on the same ad.
        assertEquals(1, ad.loads)
        assertEquals(1, fullScreenAd.loads)

        // Two seconds of main-looper time let the banners' own loads end; both are then expected
        // GONE, the state MainAdListener sets on a failed load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, main.findViewById<View>(ResourceIds.adView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(ResourceIds.adView).visibility)
    }

    @Test
    fun glideUsesTheAppModuleAndLimitsTheCacheBelowSixGiB() {
        val main = AppLauncher.launch().get()
        // The app module's request-manager factory makes this a GlideRequestManager.
        assertTrue(GlideHelper.getRequestManager(main as FragmentActivity) is GlideRequestManager)
        // The first launch, with no storage stats registered, logs the cache limit exactly once.
        assertEquals(1, ShadowLog.getLogsForTag("Limiting image cache ").size)

        // Clearing the log makes the next checks count only the second launch, which sets Glide up
        // again because launch() tears it down first.
        ShadowLog.clear()
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 2 * 1024 * 1024, 0, 0) // 8 GiB of 4 KiB blocks
        AppLauncher.launch()
        assertEquals(1, ShadowLog.getLogsForTag("Glide Cache size").size)
        // 8 GiB is above the 6 GiB bound in the test's name, so the size is logged and no limit is
        // applied.
        assertTrue(ShadowLog.getLogsForTag("Limiting image cache ").isEmpty())
    }
}
