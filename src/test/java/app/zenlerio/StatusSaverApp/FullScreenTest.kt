/*
 * Opens statuses full screen from the gallery and checks what the viewer shows and does: the
 * title, the image loaded through Glide, the prepared video starting, the save and share menu
 * items, and the saved-tab mode in which the same menu item deletes the file and returns RESULT_OK
 * to the gallery.
 */
package app.zenlerio.StatusSaverApp

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import app.zenlerio.StatusSaverApp.AppLauncher.idle
import app.zenlerio.StatusSaverApp.AppLauncher.openFullScreen
import app.zenlerio.StatusSaverApp.AppLauncher.row
import app.zenlerio.StatusSaverApp.AppLauncher.tab
import app.zenlerio.StatusSaverApp.ui.FullScreenActivity
import com.bumptech.glide.request.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FullScreenTest {

    @Before
    fun statuses() {
        // One image and one video, so row 0 is a.jpg on the images tab and b.mp4 on the videos
        // tab.
        AppLauncher.status("a.jpg")
        AppLauncher.status("b.mp4")
        AppLauncher.grantStorage()
    }

    private fun title(activity: Activity) = activity.findViewById<Toolbar>(ResourceIds.toolbar).title

    @Test
    fun thumbnailShowsTheImageFullScreen() {
        val activity = openFullScreen(AppLauncher.launch().get())

        assertEquals("a.jpg", title(activity))
        val image = activity.findViewById<ImageView>(ResourceIds.ivImage)
        // Glide keeps its request in the view's tag, which shows the image went through Glide.
        assertTrue(image.tag is Request)
        // Decoding finishes off the main thread, so this polls up to 50 times at 100 ms, about
        // five seconds, idling the looper to deliver the result.
        for (wait in 1..50) if (image.drawable == null) { Thread.sleep(100); idle() }
        assertTrue("the banner, still loading, leaves room for the image", image.drawable != null)
        // For an image the video view is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(ResourceIds.vb).visibility)
        assertTrue(AppLauncher.back(activity))
    }

    @Test
    fun fullScreenButtonPlaysTheVideoOncePrepared() {
        val main = AppLauncher.launch().get()
        tab(main, R.id.bottom_nav_video)
        // Taps the row's full-screen button rather than the row itself.
        val activity = openFullScreen(main, ResourceIds.ivFullScreen)

        assertEquals("b.mp4", title(activity))
        assertEquals(View.GONE, activity.findViewById<View>(ResourceIds.ivImage).visibility)
        val video = shadowOf(activity.findViewById<VideoView>(ResourceIds.vb))
        assertTrue(video.videoURIString.endsWith("b.mp4"))
        // Runs the prepare callback by hand, since the shadow video view does not prepare on its
        // own.
        video.onPreparedListener.onPrepared(null)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }

    @Test
    fun saveAndShareItemsActOnTheStatus() {
        val activity = openFullScreen(AppLauncher.launch().get())

        shadowOf(activity).clickMenuItem(R.id.menu_save)
        assertTrue(File(AppLauncher.savedDir, "a.jpg").exists())
        shadowOf(activity).clickMenuItem(R.id.menu_share)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun savedItemDeletesReturnsOkAndTheSavedTabReloads() {
        // A saved copy made before launch fills the saved tab.
        File(AppLauncher.savedDir, "a.jpg").apply { parentFile.mkdirs(); writeText("x") }
        val main = AppLauncher.launch().get()
        tab(main, R.id.bottom_nav_saved)
        row(main, 0).performClick()
        // The saved tab starts the viewer for a result, so the gallery can reload after a delete.
        val started = shadowOf(main).nextStartedActivityForResult
        val activity = Robolectric.buildActivity(FullScreenActivity::class.java, started.intent).setup().get()
        idle()

        // In this mode the first menu item shows the delete icon.
        assertEquals(R.drawable.ic_delete_white_24dp,
                shadowOf(shadowOf(activity).optionsMenu.getItem(0).icon).createdFromResId)
        shadowOf(activity).clickMenuItem(R.id.menu_save)
        assertFalse(File(AppLauncher.savedDir, "a.jpg").exists())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)

        // Handing the result back makes the saved tab reload; the folder is now empty, so the
        // empty text shows.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(View.VISIBLE, main.findViewById<View>(ResourceIds.tvNoData).visibility)
    }
}
