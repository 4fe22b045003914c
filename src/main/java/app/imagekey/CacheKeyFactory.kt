/*
 * Defines how loaded data and its request options become a string cache key.
 */
package app.imagekey

import coil.request.Options as LoaderContext

interface CacheKeyFactory<T> {
    fun createKey(data: T, loaderContext: LoaderContext): String
}
