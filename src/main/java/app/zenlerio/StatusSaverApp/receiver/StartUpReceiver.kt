/*
 * On boot completion, starts the Observer service unless one is already running or notifications
 * were turned off through StatusStorage.
 */
package app.zenlerio.StatusSaverApp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.zenlerio.StatusSaverApp.Application
import app.zenlerio.StatusSaverApp.service.Observer
import app.zenlerio.StatusSaverApp.storage.StatusStorage

class StartUpReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action != null && intent.action == Intent.ACTION_BOOT_COMPLETED) {
            try {
                if (Observer.getInstance() != null) return

                // Returns after this block whether or not the service was started, so only a null
                // context reaches the throw, and that failure, like any other here, ends up only
                // in the app's event log.
                context?.let {
                    if (StatusStorage.isNotificationEnabled(it))
                        it.startService(Intent(it, Observer::class.java))
                    return
                }

                throw NullPointerException()
            } catch (e: Exception) {
                Application.shared.logEvent(e.message.toString())
            }
        }
    }
}
