/*
 * Checks the home screen's start and the screens it leads to. It covers the services set up at
 * launch, the watcher starting when notifications are on, the drawer and its About, Settings,
 * privacy, rate and share items, the options menu's rate and help items, and the analytics events
 * logged for screens and row actions. Drawer items are triggered through the menu, and each
 * started activity is then built from its intent.
 */
package app.zenlerio.StatusSaverApp

import android.app.Activity
import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.os.Looper
import android.view.View
import android.widget.Switch
import android.widget.TextView
import app.zenlerio.StatusSaverApp.AppLauncher.back
import app.zenlerio.StatusSaverApp.AppLauncher.idle
import app.zenlerio.StatusSaverApp.AppLauncher.navigationButton
import app.zenlerio.StatusSaverApp.AppLauncher.row
import app.zenlerio.StatusSaverApp.service.Observer
import app.zenlerio.StatusSaverApp.storage.StatusStorage
import app.zenlerio.StatusSaverApp.ui.AboutActivity
import app.zenlerio.StatusSaverApp.ui.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs the drawer item as a tap would and returns the activity it started, or null.
     */
    private fun drawerItem(main: Activity, id: Int): Intent? {
        main.findViewById<NavigationView>(ResourceIds.sideNav).menu.performIdentifierAction(id, 0)
        return shadowOf(main).nextStartedActivity
    }

    /**
     * Asserts the intent targets the expected screen before building it, so a wrong target fails
     * here.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T {
        assertEquals(type.name, intent!!.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun startInitsTheServicesAndStartsTheWatcherWhenNotificationsAreOn() {
        AppLauncher.launch()
        // Each of the two services logs under its own tag at start.
        assertFalse(ShadowLog.getLogsForTag("OneSignal").isEmpty())
        assertFalse(ShadowLog.getLogsForTag("Fabric").isEmpty())
        // With notifications on by default the launch starts the watcher; once they are off, a
        // relaunch starts no service.
        assertEquals(Observer::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        StatusStorage.setNotificationEnabled(app, false)
        AppLauncher.launch()
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun drawerOpensAboutAndItsBackArrowReturns() {
        val main = AppLauncher.launch().get()
        navigationButton(main).performClick()
        // One second lets the drawer's slide animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val drawer = main.findViewById<DrawerLayout>(ResourceIds.drawer)
        drawer.computeScroll() // the last frame of the slide, which Robolectric does not draw
        idle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        val about = open(AboutActivity::class.java, drawerItem(main, R.id.side_nav_about))
        assertEquals("Status Saver v1.0", about.findViewById<TextView>(ResourceIds.tv_app_version).text.toString())
        assertEquals("About", about.findViewById<Toolbar>(ResourceIds.toolbar).title)
        // The back arrow finishes the screen.
        assertTrue(back(about))
    }

    @Test
    fun settingsShowsStoresAndAppliesTheNotificationSwitch() {
        StatusStorage.setNotificationEnabled(app, false)
        val main = AppLauncher.launch().get()
        val settings = open(SettingsActivity::class.java, drawerItem(main, R.id.side_nav_settings))
        val switch = settings.findViewById<Switch>(ResourceIds.switch_notification)
        // The switch shows the stored setting, which is off here.
        assertFalse(switch.isChecked)

        switch.isChecked = true
        settings.findViewById<View>(ResourceIds.btnSave).performClick()
        assertTrue(StatusStorage.isNotificationEnabled(app))
        // Saving with the switch on stores it and, with no watcher running, starts one.
        assertEquals(Observer::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        switch.isChecked = false
        settings.findViewById<View>(ResourceIds.btnSave).performClick()
        assertFalse(StatusStorage.isNotificationEnabled(app))
        // Saving with it off stores that and stops the watcher.
        assertEquals(Observer::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertTrue(back(settings))
    }

    @Test
    fun drawerAndOptionsMenuLinksOpenThePolicyStorePageAndShareText() {
        val main = AppLauncher.launch().get()
        // The privacy item opens the policy address from resources; rate opens the store page for
        // this package.
        assertEquals(main.getString(R.string.privacy_policy_url), drawerItem(main, R.id.menu_privacy)!!.dataString)
        assertEquals("market://details?id=app.zenlerio.StatusSaverApp", drawerItem(main, R.id.side_nav_rate)!!.dataString)
        val share = drawerItem(main, R.id.side_nav_share)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Share wraps its recommendation text in a chooser.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Let me recommend you this application"))

        shadowOf(main).clickMenuItem(R.id.menu_rate)
        assertEquals("market://details?id=app.zenlerio.StatusSaverApp", shadowOf(main).nextStartedActivity.dataString)
        shadowOf(main).clickMenuItem(R.id.menu_help)
        // Help shows a dialog with an OK positive button.
        val help = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(help.isShowing)
        assertEquals("OK", help.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }

    @Test
    fun screensAndActionsLogTheirEvents() {
        AppLauncher.status("a.jpg")
        AppLauncher.grantStorage()
        val main = AppLauncher.launch().get()
        // Taps download, then share, on the first row; each row lookup lays the list out again.
        listOf(ResourceIds.ivDownload, ResourceIds.ivShare).forEach { row(main, 0).findViewById<View>(it).performClick() }
        // Idling lets posted work run before the log is read.
        idle()

        val events = ShadowLog.getLogsForTag("Answers").map { it.msg }
        // The events include loadImage, the MainActivity screen, Save and share; on failure the
        // message lists what was logged.
        assertTrue(events.toString(), events.containsAll(listOf("loadImage", "MainActivity", "Save", "share")))
    }
}
