/*
 * Checks the background work: the watcher service's timed passes over the status folder and the
 * notification they post, the boot receiver that starts the watcher, and the rate prompt's launch
 * and day counting kept in the apprater preferences.
 */
package app.zenlerio.StatusSaverApp

import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import app.zenlerio.StatusSaverApp.service.Observer
import app.zenlerio.StatusSaverApp.storage.AppRater
import app.zenlerio.StatusSaverApp.storage.StatusStorage
import app.zenlerio.StatusSaverApp.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper by that many seconds, running whatever passes fall due in that
     * time.
     */
    private fun passes(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun watcherNotifiesOfAStatusNewerThanItsFirstPass() {
        AppLauncher.launch()
        // Builds the watcher from the intent the launch started and runs its first start command
        // with flags 0 and start id 1.
        val watcher = Robolectric.buildService(Observer::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        passes(5) // no permission yet: passes go on, recording nothing
        // A stored last-modified time of 0 means nothing has been recorded.
        assertEquals(0L, StatusStorage.getLastModified(app))

        AppLauncher.status("old.jpg").setLastModified(1_000_000L)
        AppLauncher.grantStorage()
        passes(5)
        // The first readable pass records the newest time, 1,000,000, without notifying.
        assertEquals(1_000_000L, StatusStorage.getLastModified(app))
        assertTrue(notifications().isEmpty())

        AppLauncher.status("new.mp4").setLastModified(2_000_000L)
        passes(5)
        // A file at 2,000,000, newer than the record, yields exactly one notification, which opens
        // MainActivity, and becomes the new record.
        val notification = notifications().single()
        assertEquals(app.getString(R.string.new_image_video_available), shadowOf(notification).contentTitle)
        assertEquals(MainActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        assertEquals(2_000_000L, StatusStorage.getLastModified(app))
        // A further pass with nothing newer adds no second notification.
        passes(5)
        assertEquals(1, notifications().size)
        watcher.destroy()
    }

    /**
     * Sends the broadcast as the system would and returns the service it started, or null when
     * none was.
     */
    private fun boot(action: String): Intent? {
        app.sendBroadcast(Intent(action))
        AppLauncher.idle()
        return shadowOf(app).nextStartedService
    }

    @Test
    fun bootStartsTheWatcherOnlyWhenNotificationsAreOn() {
        // With the setting never changed, boot starts the watcher.
        assertEquals(Observer::class.java.name, boot(Intent.ACTION_BOOT_COMPLETED)!!.component!!.className)
        // Other broadcasts start nothing.
        assertNull(boot(Intent.ACTION_SCREEN_ON))
        StatusStorage.setNotificationEnabled(app, false)
        assertNull(boot(Intent.ACTION_BOOT_COMPLETED))
    }

    private fun prefs() = app.getSharedPreferences("apprater", Context.MODE_PRIVATE)

    /**
     * The button at an index among the children of the dialog's first content view.
     */
    private fun button(dialog: Dialog, index: Int) =
            (dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(index) as Button

    @Test
    fun ratePromptComesOnTheTenthLaunchADayAfterTheFirst() {
        // Calls 1 to 9 show nothing.
        repeat(9) { AppRater.rateIfDue(app) }
        assertNull(ShadowDialog.getLatestDialog())
        // Backdates the first launch by 86,400,000 ms, which is 24 hours.
        prefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 86_400_000L).commit()

        // The launch is call 10, a day after the first, so the prompt shows; button 1 opens the
        // store page.
        val main = AppLauncher.launch().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        button(dialog, 1).performClick()
        assertEquals("market://details?id=app.status.saver", shadowOf(main).nextStartedActivity.dataString)

        AppRater.rateIfDue(main)
        button(ShadowDialog.getLatestDialog(), 3).performClick() // no thanks
        ShadowDialog.reset()
        AppRater.rateIfDue(main)
        assertNull(ShadowDialog.getLatestDialog())
        // Twelve calls leave the stored count at 11, so not every call after the prompt is
        // counted.
        assertEquals(11L, prefs().getLong("launch_count", 0))
    }

    @Test
    fun ratePromptWaitsADayEvenAfterTenLaunches() {
        // Twelve calls within the first day still show no prompt.
        repeat(12) { AppRater.rateIfDue(app) }
        assertNull(ShadowDialog.getLatestDialog())
    }
}
