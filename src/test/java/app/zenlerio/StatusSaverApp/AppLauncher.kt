package app.zenlerio.StatusSaverApp

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** Test helper: starts the app as a launcher tap does, from the manifest's launcher activity. */
object AppLauncher {
    val statusDir: File get() = File(Environment.getExternalStorageDirectory(), "Whatsapp/Media/.Statuses")
    val savedDir: File get() = File(Environment.getExternalStorageDirectory(), "StatusSaverFolder")

    fun grantStorage() = shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun status(name: String): File = File(statusDir, name).apply { parentFile.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }

    @Suppress("UNCHECKED_CAST")
    fun launch(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        idle()
        return controller
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
