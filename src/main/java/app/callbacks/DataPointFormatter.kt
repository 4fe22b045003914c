/*
 * Thin static wrappers for Java callers. The four load functions are identical: each passes the
 * resource id to Glide's RequestManager.load and returns the builder for the caller to configure
 * and load into a view. withPrefix builds a string from a prefix and a StringBuilder's content.
 */
package app.callbacks

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

/** Glide requests for drawable resources (placeholders), and the message prefix helper. */
object DataPointFormatter {
    /**
     * Nothing is loaded until the caller finishes the request on the returned builder.
     */
    @JvmStatic fun loadDrawable(resId: Int, requestManager: RequestManager): RequestBuilder<Drawable> = requestManager.load(resId)
    @JvmStatic fun loadPlaceholder(resId: Int, requestManager: RequestManager): RequestBuilder<Drawable> = requestManager.load(resId)
    @JvmStatic fun loadResource(resId: Int, requestManager: RequestManager): RequestBuilder<Drawable> = requestManager.load(resId)
    @JvmStatic fun placeholderRequest(resId: Int, requestManager: RequestManager): RequestBuilder<Drawable> = requestManager.load(resId)
    /**
     * The prefix goes first and the builder is left unchanged; for example, builder "42" with
     * prefix "#" gives "#42".
     */
    @JvmStatic fun withPrefix(builder: StringBuilder, prefix: String): String = prefix + builder
}
