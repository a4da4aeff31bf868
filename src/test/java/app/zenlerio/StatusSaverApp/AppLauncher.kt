package app.zenlerio.StatusSaverApp

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.support.v4.app.FragmentActivity
import android.support.design.widget.BottomNavigationView
import android.support.v4.content.FileProvider
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageButton
import app.zenlerio.StatusSaverApp.ui.FullScreenActivity
import app.zenlerio.StatusSaverApp.ui.GalleryFragment
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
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
        // Each test has its own storage folder, while Glide and FileProvider keep what an earlier test set up.
        Glide.tearDown()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
        idle()
        return controller
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun gallery(activity: Activity) =
            (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container) as GalleryFragment

    /** Selects a bottom tab as a tap does. */
    fun tab(activity: Activity, id: Int) {
        activity.findViewById<BottomNavigationView>(ResourceIds.bottomNav).selectedItemId = id
        idle()
    }

    /** Taps the first row (or its button) in the main screen and opens the full screen it started. */
    fun openFullScreen(main: Activity, button: Int? = null): FullScreenActivity {
        row(main, 0).let { if (button == null) it else it.findViewById<View>(button) }.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FullScreenActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(FullScreenActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    fun navigationButton(activity: Activity): View {
        val toolbar = activity.findViewById<Toolbar>(ResourceIds.toolbar)
        return (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
    }

    /** Taps the toolbar's back arrow, after checking that it shows. */
    fun back(activity: Activity): Boolean {
        assertEquals(R.drawable.ic_arrow_back_white_24dp,
                shadowOf(activity.findViewById<Toolbar>(ResourceIds.toolbar).navigationIcon).createdFromResId)
        navigationButton(activity).performClick()
        return activity.isFinishing
    }

    /** The list's row at a position, after a layout pass. */
    fun row(activity: Activity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(ResourceIds.rvList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
