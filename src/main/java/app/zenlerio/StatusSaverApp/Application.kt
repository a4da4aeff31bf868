/*
 * Sets up process-wide services when the app starts: OneSignal push notifications, which are shown
 * as system notifications even while the app is in front, then Crashlytics through Fabric. The
 * companion object holds a shared ad-action counter and sends custom events to Answers.
 */
package app.zenlerio.StatusSaverApp

import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.onesignal.OneSignal

import io.fabric.sdk.android.Fabric

class Application : android.app.Application() {

    override fun onCreate() {
        super.onCreate()

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init()

        initCrashlytics()
    }

    private fun initCrashlytics() {
        Fabric.with(this, Crashlytics())
    }

    companion object shared {

        /**
         * Kept only in memory, so it starts again at 0 whenever the process is recreated.
         */
        @JvmField var adActionCount = 0

        fun getAdActionCount(): Int {
            return adActionCount
        }

        fun setAdActionCount(value: Int) {
            adActionCount = value
        }

        fun logEvent(event: String) {
            Answers.getInstance().logCustom(CustomEvent(event))
        }
    }
}
