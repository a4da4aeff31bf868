/*
 * Scan-completion callback that ignores the result, for scans whose outcome isn't needed.
 */
package app.zenlerio.StatusSaverApp.storage

import android.media.MediaScannerConnection
import android.net.Uri

object NoOpScanListener : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {

    }
}
