/*
 * Checks the gallery list: how statuses split between the images and videos tabs, the storage
 * permission flow, saving, deleting and sharing from a row's buttons, and the grid's spacing. Each
 * test writes its statuses before launch, and most grant storage first, because the lists are read
 * when the screen starts.
 */
package app.zenlerio.StatusSaverApp

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.zenlerio.StatusSaverApp.AppLauncher.gallery
import app.zenlerio.StatusSaverApp.AppLauncher.idle
import app.zenlerio.StatusSaverApp.AppLauncher.row
import app.zenlerio.StatusSaverApp.AppLauncher.tab
import app.zenlerio.StatusSaverApp.storage.GridSpacingDecoration
import com.bumptech.glide.request.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryTest {

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(ResourceIds.rvList)

    private fun noData(activity: Activity) = activity.findViewById<TextView>(ResourceIds.tvNoData).visibility

    @Test
    fun imagesAndVideosTabsSplitTheStatusesIntoTwoColumnGrids() {
        // Three images and two videos, one file for each extension the tabs are expected to
        // accept.
        listOf("a.jpg", "b.png", "c.gif", "d.mp4", "e.3gp").forEach { AppLauncher.status(it) }
        AppLauncher.grantStorage()
        val activity = AppLauncher.launch().get()

        // The images tab comes first: a.jpg, b.png and c.gif.
        assertEquals(3, list(activity).adapter!!.itemCount)
        assertEquals(2, (list(activity).layoutManager as GridLayoutManager).spanCount)
        assertTrue(list(activity).getItemDecorationAt(0) is GridSpacingDecoration)
        val thumb = row(activity, 0).findViewById<ImageView>(ResourceIds.ivThumb)
        assertTrue("thumbnail loads through Glide", thumb.tag is Request)
        // The play badge is hidden on images and shown on the videos tab.
        assertEquals(View.GONE, row(activity, 0).findViewById<View>(ResourceIds.ivPlay).visibility)

        tab(activity, R.id.bottom_nav_video)
        assertEquals(2, list(activity).adapter!!.itemCount)
        assertEquals(View.VISIBLE, row(activity, 0).findViewById<View>(ResourceIds.ivPlay).visibility)
    }

    @Test
    fun upperCaseImagesAreImagesAndTheHiddenMarkerIsNoStatus() {
        // An upper-case .JPG still counts as an image, while .nomedia belongs to neither tab,
        // leaving one item in each.
        listOf("A.JPG", ".nomedia", "d.mp4").forEach { AppLauncher.status(it) }
        AppLauncher.grantStorage()
        val activity = AppLauncher.launch().get()

        assertEquals(1, list(activity).adapter!!.itemCount)
        tab(activity, R.id.bottom_nav_video)
        assertEquals(1, list(activity).adapter!!.itemCount)
    }

    @Test
    fun noPermissionShowsNoDataUntilGrantedAtThePrompt() {
        AppLauncher.status("a.jpg")
        // Without the grant the list stays empty and the screen asks for the permission.
        val activity = AppLauncher.launch().get()
        assertEquals(View.VISIBLE, noData(activity))

        val request = shadowOf(activity).lastRequestedPermission
        AppLauncher.grantStorage()
        // Answers the recorded request with a grant for each permission asked, as the system
        // prompt would.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // The grant reloads the list at once.
        assertEquals(View.GONE, noData(activity))
        assertEquals(1, list(activity).adapter!!.itemCount)
    }

    @Test
    fun emptyStatusFolderShowsNoData() {
        AppLauncher.grantStorage()
        assertEquals(View.VISIBLE, noData(AppLauncher.launch().get()))
    }

    @Test
    fun downloadSavesACopyAndSavedTabDeletesIt() {
        val status = AppLauncher.status("a.jpg")
        AppLauncher.grantStorage()
        val activity = AppLauncher.launch().get()

        // The copy keeps the status's file name in the saved folder, and a toast confirms it.
        row(activity, 0).findViewById<View>(ResourceIds.ivDownload).performClick()
        val copy = File(AppLauncher.savedDir, "a.jpg")
        assertTrue(copy.exists())
        assertEquals(activity.getString(R.string.saved_to), ShadowToast.getTextOfLatestToast())

        tab(activity, R.id.bottom_nav_saved)
        assertEquals(1, list(activity).adapter!!.itemCount)
        // Saved rows show a delete button; deleting removes only the copy, leaves the status, and
        // empties the tab.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById<View>(ResourceIds.ivDelete).visibility)
        row(activity, 0).findViewById<View>(ResourceIds.ivDelete).performClick()
        assertFalse(copy.exists())
        assertTrue(status.exists())
        assertEquals(View.VISIBLE, noData(activity))
    }

    @Test
    fun savingAnAlreadySavedStatusRemovesTheCopy() {
        AppLauncher.status("a.jpg")
        AppLauncher.grantStorage()
        val activity = AppLauncher.launch().get()
        val download = row(activity, 0).findViewById<View>(ResourceIds.ivDownload)

        // A second tap on the same row removes the copy, so the button toggles.
        download.performClick()
        download.performClick()
        assertFalse(File(AppLauncher.savedDir, "a.jpg").exists())
    }

    @Test
    fun aSaveThatFailsIsReportedAndNotLogged() {
        val status = AppLauncher.status("a.jpg")
        AppLauncher.grantStorage()
        val activity = AppLauncher.launch().get()
        status.delete() // the status expired before the tap

        row(activity, 0).findViewById<View>(ResourceIds.ivDownload).performClick()
        // The copy fails, a failure toast shows, and no Save event is logged under the Answers
        // tag.
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowLog.getLogsForTag("Answers").any { it.msg == "Save" })
    }

    @Test
    fun shareStartsAChooserWithTheFilesContentUri() {
        AppLauncher.status("a.jpg")
        AppLauncher.grantStorage()
        val activity = AppLauncher.launch().get()

        // Sharing wraps an ACTION_SEND in a chooser; the file goes as a content URI with authority
        // fileprovider, typed image/jpeg from its .jpg extension.
        row(activity, 0).findViewById<View>(ResourceIds.ivShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("fileprovider", uri.authority)
        assertEquals("image/jpeg", send.type)
    }

    @Test
    fun gridSpacingLeavesTheOuterEdgesOpen() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        list.layoutManager = GridLayoutManager(context, 2)
        // A 10-pixel spacing on a two-column grid of four items, laid out two by two.
        val decoration = GridSpacingDecoration(10)
        // Bare views suffice, since the test reads only the offsets.
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 4
            override fun onCreateViewHolder(p: android.view.ViewGroup, t: Int) = object : RecyclerView.ViewHolder(View(context)) {}
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
        }
        // Measuring and laying out at 200 by 400 attaches all four view holders so they can be
        // found by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 200, 400)
        fun offsets(position: Int) = android.graphics.Rect().also {
            decoration.getItemOffsets(it, list.findViewHolderForAdapterPosition(position)!!.itemView, list, RecyclerView.State())
        }
        // Each item gets half the spacing, 5, on inner sides only: the gap between columns is 5 +
        // 5 = 10, the gap between rows is the second row's top 5, and no outer edge gets any.
        assertEquals(android.graphics.Rect(0, 0, 5, 0), offsets(0))
        assertEquals(android.graphics.Rect(5, 0, 0, 0), offsets(1))
        assertEquals(android.graphics.Rect(0, 5, 5, 0), offsets(2))
        assertEquals(android.graphics.Rect(5, 5, 0, 0), offsets(3))
    }
}
