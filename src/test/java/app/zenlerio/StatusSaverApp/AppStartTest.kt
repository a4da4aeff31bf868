/*
 * Starts the app through its launcher intent and reports what the first screen shows: its class,
 * the toolbar title and the images tab's content. The checks follow the status folder's contents,
 * expecting the empty text when it holds no images and otherwise one list item per jpg, png or gif
 * file.
 */
package app.zenlerio.StatusSaverApp

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView
import app.zenlerio.StatusSaverApp.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The app's start, as a launcher tap does it. The README's start command runs this test with -Dstatus.dir=FOLDER,
 * whose files are copied into the status folder first; without it the test makes one status image.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherTapOpensTheImagesTab() {
        val given = System.getProperty("status.dir")
        if (given != null) File(given).copyRecursively(AppLauncher.statusDir, overwrite = true)
        else AppLauncher.status("a.jpg")
        AppLauncher.grantStorage()

        val activity = AppLauncher.launch().get()

        // Extensions are lower-cased first, so A.JPG counts as an image.
        val images = AppLauncher.statusDir.listFiles()!!.count { it.extension.lowercase() in listOf("jpg", "png", "gif") }
        val toolbar = activity.findViewById<Toolbar>(ResourceIds.toolbar)
        val title = toolbar.title
        val list = activity.findViewById<RecyclerView>(ResourceIds.rvList)
        val noData = activity.findViewById<TextView>(ResourceIds.tvNoData)
        // The summary is printed before any assertion, so a run with a given folder shows its
        // result even when a check fails.
        val shows = if (noData.visibility == View.VISIBLE) "'${noData.text}'" else "${list.adapter!!.itemCount} image(s)"
        println("Reached ${activity.javaClass.simpleName}: toolbar '$title', images tab shows $shows")

        assertTrue(activity is MainActivity)
        assertEquals("Status Saver", title)
        assertEquals(R.drawable.ic_menu_white_24dp, shadowOf(toolbar.navigationIcon).createdFromResId)
        assertTrue("the banner, still loading, leaves room for the list or its empty text", (if (images == 0) noData else list).height > 0)
        val tabs = activity.findViewById<View>(ResourceIds.bottomNav)
        // The bar must have height and end inside its parent rather than be pushed below the
        // screen.
        assertTrue("the tabs stay on the screen", tabs.height > 0 && tabs.bottom <= (tabs.parent as View).height)
        if (images == 0) assertEquals(View.VISIBLE, noData.visibility)
        else assertEquals(images, list.adapter!!.itemCount)
    }
}
