package app.zenlerio.StatusSaverApp.ui

import android.content.Intent
import android.view.View
import android.widget.Switch
import app.zenlerio.StatusSaverApp.ResourceIds
import app.zenlerio.StatusSaverApp.service.Observer
import app.zenlerio.StatusSaverApp.storage.StatusStorage

/**
 * Stores the notification switch and makes it take effect: the watcher starts when it is on and not running, and
 * stops when it is off.
 */
internal class SettingsSaveListener(private val activity: SettingsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val enabled = activity.findViewById<Switch>(ResourceIds.switch_notification).isChecked
        StatusStorage.setNotificationEnabled(activity, enabled)

        if (enabled && Observer.getInstance() == null) {
            activity.startService(Intent(activity, Observer::class.java))
        } else if (!enabled) {
            activity.stopService(Intent(activity, Observer::class.java))
        }
    }
}
