/*
 * Implements the media scanner client with empty callbacks, so connecting and finished scans
 * trigger nothing.
 */
package app.profile

import android.media.MediaScannerConnection
import android.net.Uri

class MediaScanClient : MediaScannerConnection.MediaScannerConnectionClient {

    override fun onMediaScannerConnected() {
    }

    override fun onScanCompleted(path: String, uri: Uri) {
    }

}
