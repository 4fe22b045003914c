/*
 * Makes cache keys from URIs. For android.resource URIs it appends the night-mode bits, so that
 * light and dark variants of a resource get different keys.
 */
package app.imagekey

import coil.request.Options as LoaderContext

import android.content.res.Configuration
import android.net.Uri

class UriCacheKeyFactory : CacheKeyFactory<Uri> {
    override fun createKey(data: Uri, loaderContext: LoaderContext): String {
        return if (data.scheme == "android.resource") {
            // The mask keeps only the night bits of uiMode, so other configuration bits don't
            // change the key.
            data.toString() + '-' + (loaderContext.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        } else {
            data.toString()
        }
    }
}
