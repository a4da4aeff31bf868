/*
 * Hosts the main screen: a bottom navigation that swaps a GalleryFragment for images, videos or
 * saved files into the container, a side drawer linking to about, settings, privacy, rating and
 * sharing, and a banner ad. The companion functions let outside objects reach the private tab
 * methods. currentSection keeps a tab that is already on screen from being replaced again. On
 * creation the activity runs the rating prompt check, opens the image tab, and starts the Observer
 * service when it is not running and notifications are enabled.
 */
package app.zenlerio.StatusSaverApp.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.NavigationView
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import app.zenlerio.StatusSaverApp.Application
import app.zenlerio.StatusSaverApp.R
import app.zenlerio.StatusSaverApp.ResourceIds
import app.zenlerio.StatusSaverApp.service.Observer
import app.zenlerio.StatusSaverApp.storage.AppRater
import app.zenlerio.StatusSaverApp.storage.StatusStorage
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Null until the first tab is shown; holds the media type of the fragment now in the
     * container.
     */
    private var currentSection: GalleryFragment.Companion.MediaType? = null
    private val bottomNavListener = BottomNavListener(this@MainActivity)


    companion object {

        // Public entry points that forward to the private tab methods, so objects holding a
        // MainActivity reference can switch tabs.
        fun onImageTabSelected(activity: MainActivity) {
            activity.showImageTab()
        }

        fun onSavedTabSelected(activity: MainActivity) {
            activity.showSavedTab()
        }

        fun onVideoTabSelected(activity: MainActivity) {
            activity.showVideoTab()
        }
    }

    private fun showImageTab() {
        // The event is logged on every tap, even when the tab is already shown and nothing
        // changes.
        Application.shared.logEvent("loadImage")
        if (currentSection != null && currentSection === GalleryFragment.Companion.MediaType.IMAGE) {
            return
        }


        currentSection = GalleryFragment.Companion.MediaType.IMAGE
        val ft = supportFragmentManager.beginTransaction()
        // replace removes whatever fragment the container holds, so only one gallery is present at
        // a time.
        ft.replace(R.id.container, GalleryFragment.Companion.newInstance(GalleryFragment.Companion.MediaType.IMAGE))
        ft.commit()

    }

    private fun showSavedTab() {
        Application.shared.logEvent("loadSaved")
        if (currentSection != null && currentSection === GalleryFragment.Companion.MediaType.SAVED) {
            return
        }

        currentSection = GalleryFragment.Companion.MediaType.SAVED
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, GalleryFragment.Companion.newInstance(GalleryFragment.Companion.MediaType.SAVED))
        ft.commit()

    }

    private fun showVideoTab() {
        Application.shared.logEvent("loadVideo")
        if (currentSection != null && currentSection === GalleryFragment.Companion.MediaType.VIDEO) {
            return
        }

        currentSection = GalleryFragment.Companion.MediaType.VIDEO

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.container, GalleryFragment.Companion.newInstance(GalleryFragment.Companion.MediaType.VIDEO))
        ft.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationIcon(R.drawable.ic_menu_white_24dp)

        supportActionBar?.setHomeButtonEnabled(true)

        findViewById<Toolbar>(ResourceIds.toolbar).setNavigationOnClickListener(MainNavClickListener(this@MainActivity))


        findViewById<BottomNavigationView>(ResourceIds.bottomNav).setOnNavigationItemSelectedListener(bottomNavListener)

        findViewById<NavigationView>(ResourceIds.sideNav).setNavigationItemSelectedListener(this@MainActivity)
        AppRater.rateIfDue(this)
        // The image tab is the starting tab; with currentSection still null, the guard lets it
        // through.
        showImageTab()

        try {

            // The service is started only when no Observer instance exists and notifications are
            // enabled, so repeated creations don't start it again; any exception is logged by its
            // message rather than crashing the screen.
            if (Observer.getInstance() == null && StatusStorage.isNotificationEnabled(this)) {
                startService(Intent(this@MainActivity, Observer::class.java))
            }

        } catch (e: Exception) {
            Application.shared.logEvent(e.message.toString())
        }

        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(ResourceIds.adView).loadAd(adRequest)

        findViewById<AdView>(ResourceIds.adView).setAdListener(MainAdListener(this@MainActivity))

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        // Help shows a cancelable instructions dialog whose OK button only dismisses it.
        if (id != null && id == R.id.menu_help) {
            val dialog = AlertDialog.Builder(this)
            dialog.setTitle(getString(R.string.instructions))
            dialog.setMessage(R.string.instruction)
            dialog.setCancelable(true)
            dialog.setPositiveButton(getString(R.string.ok_caps), null)

            dialog.show()
        } else if (id != null && id == R.id.menu_rate) {
            try {
                // Opens the store page for this package; if no app handles the market scheme, the
                // exception is swallowed and nothing happens.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: Exception) {
            }

        }


        // Returning true consumes every item, including ones not handled above.
        return true
    }

    override fun onResume() {
        super.onResume()
        Application.shared.logEvent("MainActivity")
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // About and settings set i, which is started at the end; the other items start their own
        // intents inline, each inside a try that swallows failures.
        var i: Intent? = null
        if (id == R.id.side_nav_about) {
            i = Intent(this@MainActivity, AboutActivity::class.java)
        } else if (id == R.id.side_nav_settings) {
            i = Intent(this@MainActivity, SettingsActivity::class.java)
        } else if (id == R.id.menu_privacy) {
            val privacyIntent = Intent(Intent.ACTION_VIEW)
            privacyIntent.data = Uri.parse(getString(R.string.privacy_policy_url))
            try {
                startActivity(privacyIntent)
            } catch (e: Exception) {
            }
        } else if (id == R.id.side_nav_rate) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: Exception) {
            }

        } else if (id == R.id.side_nav_share) {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                // The shared text is a short recommendation followed by the store link built from
                // this package name.
                var shareMessage = "\nLet me recommend you this application\n\n"
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + packageName + "\n"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                startActivity(Intent.createChooser(shareIntent, "choose one"))
            } catch (e: Exception) {
            }

        }

        if (i != null) {
            startActivity(i)
        }


        // Returning true marks the tapped drawer item as selected.
        return true
    }


}
