/*
 * Gathers the status-related storage operations. Two preferences live in the private "status"
 * file: the polling mark used by StatusWatcher and the notification switch read at boot. Statuses
 * are read from the status directory and split into images and videos by file extension. Save,
 * delete and share act on copies in the StatusSaverFolder directory on external storage or on the
 * given file, and save and delete also ask the media scanner to update its index.
 */
package app.zenlerio.StatusSaverApp.storage

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaScannerConnection
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.util.Log

import app.zenlerio.StatusSaverApp.Application
import app.zenlerio.StatusSaverApp.R
import app.zenlerio.StatusSaverApp.model.StatusFile
import app.zenlerio.StatusSaverApp.ui.GalleryFragment

import java.io.File

object StatusStorage {

    private const val TAG = "STATUS SAVER"

    /**
     * Applied asynchronously, so a read right after this may still return the old value in other
     * processes, but not through this same preferences object.
     */
    @JvmStatic fun setLastModified(context: Context, lastModified: Long) {
        val pref = context.getSharedPreferences("status", Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putLong("lastmodified", lastModified)
        editor.apply()
    }

    @JvmStatic fun getLastModified(context: Context): Long {
        val pref = context.getSharedPreferences("status", Context.MODE_PRIVATE)
        return pref.getLong("lastmodified", 0L)
    }

    @JvmStatic fun setNotificationEnabled(context: Context, enabled: Boolean) {
        val pref = context.getSharedPreferences("status", Context.MODE_PRIVATE)
        val editor = pref.edit()
        editor.putBoolean("notification_enabled", enabled)
        editor.apply()
    }

    @JvmStatic fun isNotificationEnabled(context: Context): Boolean {
        val pref = context.getSharedPreferences("status", Context.MODE_PRIVATE)
        // Defaults to true, so notifications are on until the user turns them off.
        return pref.getBoolean("notification_enabled", true)
    }

    /**
     * Case is ignored: "A.JPG" gives "jpg" and IMAGE. Any extension other than jpg, png or gif,
     * including jpeg or none, counts as VIDEO.
     */
    @JvmStatic fun getMediaType(file: File): GalleryFragment.Companion.MediaType {
        val extension = file.extension.lowercase()
        return if (extension == "jpg" || extension == "png" || extension == "gif") {
            GalleryFragment.Companion.MediaType.IMAGE
        } else {
            GalleryFragment.Companion.MediaType.VIDEO
        }
    }

    /**
     * Returns an empty list when either storage permission is missing or the directory can't be
     * listed, for example because it does not exist.
     */
    private fun listStatuses(context: Context): List<StatusFile> {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            val path = Environment.getExternalStorageDirectory().toString() + "/Whatsapp/Media/.Statuses"
            val file = File(path)
            val statusList = mutableListOf<StatusFile>()
            val files = file.listFiles()
            files?.let {
                for (f in it) {
                    // the folder's hidden .nomedia marker is no status
                    if (f.isHidden) continue
                    statusList.add(StatusFile(f.path, getMediaType(f)))
                }
            }
            return statusList
        } else {
            return mutableListOf()
        }
    }

    /**
     * Each call lists the directory again; nothing is cached between getVideos and getImages.
     */
    @JvmStatic fun getVideos(context: Context): List<StatusFile> {
        val statuses = listStatuses(context)
        return statuses.filter { it.type == GalleryFragment.Companion.MediaType.VIDEO }
    }

    @JvmStatic fun getImages(context: Context): List<StatusFile> {
        val statuses = listStatuses(context)
        return statuses.filter { it.type == GalleryFragment.Companion.MediaType.IMAGE }
    }

    /**
     * Acts as a toggle keyed only by the file name: if StatusSaverFolder already holds a file of
     * that name, it is deleted; otherwise the file is copied there and scanned so galleries see
     * it. Returns true after either branch and false for null input or when the copy throws.
     */
    @JvmStatic fun saveFile(context: Context, file: File?): Boolean {
        if (file == null) return false
        try {
            val existingFile = File(Environment.getExternalStorageDirectory().toString() + "/StatusSaverFolder/" + file.name)
            // Saving an already saved status removes the saved copy instead
            if (existingFile.exists()) {
                existingFile.delete()
            } else {
                val savedfile = File(Environment.getExternalStorageDirectory().toString() + "/StatusSaverFolder/" + file.name)
                // Kotlin's copyTo creates the missing StatusSaverFolder directory before copying.
                file.copyTo(savedfile)
                MediaScannerConnection.scanFile(context, arrayOf(savedfile.path), null, NoOpScanListener)
            }
        } catch (e: Exception) {
            return false
        }
        Application.shared.logEvent("Save")
        return true
    }

    /**
     * Removes the copy with the same name from StatusSaverFolder, not the given file itself; the
     * scan still runs when nothing was deleted, so the media index drops the entry either way.
     * Failures are swallowed and the event is still logged.
     */
    @JvmStatic fun deleteFile(context: Context, file: File?) {
        if (file == null) return
        try {
            val deletefile = File(Environment.getExternalStorageDirectory().toString() + "/StatusSaverFolder/" + file.name)
            if (deletefile.exists()) {
                deletefile.delete()
            }
            MediaScannerConnection.scanFile(context, arrayOf(deletefile.path), null, LogScanListener)
        } catch (e: Exception) {

        }
        Application.shared.logEvent("deleteFile")
    }

    /**
     * Sends the file through the system chooser with read access granted on its content URI;
     * errors are only logged, and the share event is recorded even on failure.
     */
    @JvmStatic fun shareFile(context: Context, file: File?) {
        if (file == null) return
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The "fileprovider" authority must match a FileProvider declared in the manifest, or
            // this throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(context, "fileprovider", file)
            // The MIME type comes from the provider for that URI, so the receiving apps see an
            // image or video type rather than a generic one.
            shareIntent.type = context.contentResolver.getType(uri)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)))
        } catch (e: Exception) {
            Log.d(TAG, e.message)
        }
        Application.shared.logEvent("share")
    }

}
