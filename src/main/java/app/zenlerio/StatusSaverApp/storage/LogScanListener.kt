/*
 * Scan-completion callback that only writes the scanned path and resulting URI to the debug log.
 */
package app.zenlerio.StatusSaverApp.storage

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log

object LogScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        Log.d("saveFile", "$path $uri")
    }
}
