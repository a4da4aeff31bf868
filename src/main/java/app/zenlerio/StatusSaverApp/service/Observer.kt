/*
 * Runs the status polling loop and posts the notification about new statuses. onStartCommand
 * stores the running service in the companion's instance field and posts a StatusWatcher to the
 * service's handler. The watcher keeps rescheduling itself on that handler and calls notifyUser
 * when it sees newer files. onDestroy removes every pending callback so the loop stops, then
 * clears the instance that StartUpReceiver checks before starting the service.
 */
package app.zenlerio.StatusSaverApp.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat

import app.zenlerio.StatusSaverApp.R
import app.zenlerio.StatusSaverApp.ui.MainActivity

class Observer : Service() {

    private val channelId = "miscelleneous"
    /**
     * Created while the service is being constructed on the main thread, so the watcher runs on
     * the main looper.
     */
    private val handler = Handler()

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        instance = this
        handler.post(StatusWatcher(this, handler))
        // START_STICKY asks the system to recreate the service after it has been killed for
        // memory.
        return START_STICKY

    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        instance = null
    }

    companion object {
        /**
         * Non-null only between onStartCommand and onDestroy.
         */
        private var instance: Observer? = null
        @JvmStatic fun getInstance(): Observer? {
            return instance
        }
        @JvmStatic fun notifyUser(observer: Observer) {
            observer.postNotification()
        }
    }

    /**
     * Channels are required from API 26 on and must exist before notify; creating a channel with
     * an existing id again does not add a second one.
     */
    private fun createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.channel_name)
            val description = getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun postNotification() {
        createChannel()
        val intent = Intent(this, MainActivity::class.java)
        // The request code and notification id are both fixed at 101, so each new notification
        // replaces the previous one instead of stacking, and tapping it opens MainActivity and
        // dismisses it.
        val pendingIntent = PendingIntent.getActivity(this, 101, intent, PendingIntent.FLAG_UPDATE_CURRENT, null)
        val notification = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(getString(R.string.new_image_video_available))
                .setContentText(getString(R.string.click_to_save_them))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .build()

        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.notify(101, notification)
    }
}
