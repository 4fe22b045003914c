/*
 * One shared Glide header set whose Accept header ranks AVIF and WebP above other images.
 */
package app.ui

import com.bumptech.glide.load.model.LazyHeaders

object ImageRequestHeaders {

    @JvmField
    val imageHeaders: LazyHeaders =
        LazyHeaders.Builder()
            .addHeader("Accept", "image/avif,image/webp,image/*;q=0.8,*/*;q=0.5")
            .build()
}
