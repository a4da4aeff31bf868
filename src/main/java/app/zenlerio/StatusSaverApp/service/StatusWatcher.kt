/*
 * Polls the status directory on external storage and compares file timestamps with the stored
 * last-modified mark. Each run reschedules itself 5000 ms later on the service's handler, with or
 * without storage permission. The first run, when the mark is 0, only records a baseline. Later
 * runs notify once when any file is newer than the mark.
 */
package app.zenlerio.StatusSaverApp.service

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Handler
import android.support.v4.content.ContextCompat

import app.zenlerio.StatusSaverApp.storage.StatusStorage

import java.io.File

class StatusWatcher(private val service: Observer, private val handler: Handler) : Runnable {
    override fun run() {
        // Check for permission
        //every 5 seconds, check for new statuses.
        if (ContextCompat.checkSelfPermission(service, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(service, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            val path = Environment.getExternalStorageDirectory().toString() + "/Whatsapp/Media/.Statuses"

            val directory = File(path)
            val lastModified = StatusStorage.getLastModified(service)
            // Create whatsapp status directory
            if (!directory.exists()) {
                // If folder doesn't exist, we create it
                directory.mkdirs()
            }
            val names = directory.list()
            if (names != null) {
                // Example: mark 1000 and files at 900, 1200 and 1500; 1200 is newer, so the mark
                // becomes 1500 and one notification is sent; the next run finds nothing above 1500
                // and stays quiet.
                if (lastModified != 0L) {
                    for (n in names) {
                        val f = File(directory.path + "/" + n)
                        if (f.lastModified() > lastModified) {
                            // Stores the newest time across all files, not the one that was found,
                            // so later files in the same listing do not trigger again.
                            StatusStorage.setLastModified(service, names.maxOf { File(directory.path + "/" + it).lastModified() })
                            Observer.notifyUser(service)
                            break // notified
                        }
                    }
                } else {
                    // at least 1, so that an empty folder counts as checked and its first statuses notify
                    var max = 1L
                    for (n in names) {
                        val f = File(directory.path + "/" + n)
                        max = Math.max(f.lastModified(), max)
                    }
                    // No notification on this pass, so statuses already present at the first check
                    // are not reported as new.
                    StatusStorage.setLastModified(service, max)
                }
            }
            handler.postDelayed(this, 5000)
        } else {
            handler.postDelayed(this, 5000)
        }
    }
}
