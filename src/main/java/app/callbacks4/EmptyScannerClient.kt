/*
 * Media scanner client whose connect and scan-complete callbacks both do nothing.
 */
package app.callbacks4

import android.media.MediaScannerConnection
import android.net.Uri

class EmptyScannerClient : MediaScannerConnection.MediaScannerConnectionClient {
    override fun onMediaScannerConnected() {
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
    }
}
