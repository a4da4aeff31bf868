/*
 * Displays one status file full screen, either as an image through Glide or as a video in a
 * VideoView, and lets the user save, delete or share it. The file arrives as JSON in the IMAGE or
 * VIDEO intent extra, and the SAVED extra turns the save action into delete. Save and share both
 * pass through showInterstitialAd, which uses a counter held on Application.shared rather than on
 * this screen. Helper listener classes receive the activity and call back into its views and its
 * interstitial.
 */
package app.zenlerio.StatusSaverApp.ui

import android.net.Uri
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import android.widget.VideoView
import app.zenlerio.StatusSaverApp.Application
import app.zenlerio.StatusSaverApp.R
import app.zenlerio.StatusSaverApp.ResourceIds
import app.zenlerio.StatusSaverApp.model.StatusFile
import app.zenlerio.StatusSaverApp.storage.GlideHelper
import app.zenlerio.StatusSaverApp.storage.StatusStorage
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import java.io.File

class FullScreenActivity : AppCompatActivity() {
    /**
     * Null only if neither extra parsed; onOptionsItemSelected then ignores every action.
     */
    private var mediaItem: StatusFile? = null
    /**
     * True when the caller sets SAVED; it switches the first menu item's icon to delete.
     */
    private var isSaved: Boolean = false
    private lateinit var mInterstitialAd: InterstitialAd

    companion object {
        /**
         * Gives FullScreenInterstitialAdListener access to the private ad so it can request a new one.
         */
        fun getInterstitialAd(activity: FullScreenActivity) = activity.mInterstitialAd
    }


    // Shows the interstitial at most every second save/share action, once it has loaded.
    private fun showInterstitialAd() {
        // Example: with the count at 0, the first action bumps it to 1 and shows no ad; the next
        // action shows the ad if loaded and resets the count to 0, otherwise the count stays 1 and
        // the following action tries again.
        if (Application.shared.adActionCount >= 1) {
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
                Application.shared.adActionCount = 0
                // Requests the next interstitial right after showing, so one can be ready for a
                // later action.
                mInterstitialAd.loadAd(AdRequest.Builder().build())


            }
        } else Application.shared.adActionCount++
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen)

        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

        supportActionBar?.setHomeButtonEnabled(true)

        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationOnClickListener(
                FullScreenBackListener(
                        this@FullScreenActivity
                )
        )

        // The IMAGE extra is tried first; the VIDEO extra is only read when that yields null.
        mediaItem = StatusFile.FACTORY.fromJson(intent?.getStringExtra("IMAGE"))
        if (mediaItem == null) {
            mediaItem = StatusFile.FACTORY.fromJson(intent?.getStringExtra("VIDEO"))
        }

        supportActionBar?.title = File(mediaItem?.path).name


        // Gives the image view the transition name passed by the caller, so a shared-element
        // transition can match it.
        ViewCompat.setTransitionName(findViewById<ImageView>(ResourceIds.ivImage), intent.getStringExtra("TNAME"))


        if (StatusStorage.getMediaType(File(mediaItem?.path)) === GalleryFragment.Companion.MediaType.IMAGE) {

            GlideHelper.getRequestManager(this).load(mediaItem?.path).into(findViewById<ImageView>(ResourceIds.ivImage))


        } else {

            // Videos swap the image view out for the VideoView; playback starts only once
            // FullScreenPreparedListener runs.
            findViewById<ImageView>(ResourceIds.ivImage).visibility = View.GONE
            findViewById<VideoView>(ResourceIds.vb).visibility = View.VISIBLE


            findViewById<VideoView>(ResourceIds.vb).setVideoURI(Uri.parse("file://" + mediaItem?.path))

            findViewById<VideoView>(ResourceIds.vb).setOnPreparedListener(
                    FullScreenPreparedListener(
                            this@FullScreenActivity
                    )
            )
        }

        // Read here, before the options menu is built, since onCreateOptionsMenu checks it.
        isSaved = intent.getBooleanExtra("SAVED", false)

        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(ResourceIds.adView).loadAd(adRequest)

        findViewById<AdView>(ResourceIds.adView).setAdListener(BannerAdListener(
                this@FullScreenActivity
        ))

        // The interstitial is set up after the SDK is initialised with the app id; its listener
        // retries the load on failure.
        MobileAds.initialize(this, getString(R.string.admob_app_id))

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstatial_id))
        mInterstitialAd.setAdListener(FullScreenInterstitialAdListener(
                this@FullScreenActivity
        ))

        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_full_screen, menu)

        // Only the icon changes; item 0 keeps its id, so the menu_save branch below handles the
        // delete.
        if (isSaved && menu != null) {
            val item = menu.getItem(0)
            item?.setIcon(R.drawable.ic_delete_white_24dp)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (mediaItem == null) {
            return true
        }

        val id = item?.itemId
        if (id != null && id == R.id.menu_save) {
            showInterstitialAd()
            if (!isSaved) {
                val saved = StatusStorage.saveFile(this, File(mediaItem?.path))
                Toast.makeText(this, getString(if (saved) R.string.saved_to else R.string.save_failed), Toast.LENGTH_SHORT).show()
            } else {
                // In saved mode the action deletes the file, returns RESULT_OK to the caller and
                // closes this screen.
                StatusStorage.deleteFile(this, File(mediaItem?.path))
                Toast.makeText(this, getString(R.string.deleted), Toast.LENGTH_SHORT).show()
                setResult(RESULT_OK)
                onBackPressed()
            }
        } else if (id != null && id == R.id.menu_share) {
            showInterstitialAd()
            StatusStorage.shareFile(this@FullScreenActivity, File(mediaItem?.path))
        }

        return true
    }

    override fun onResume() {
        super.onResume()
        Application.shared.logEvent("FullScreenActivity")
    }
}
