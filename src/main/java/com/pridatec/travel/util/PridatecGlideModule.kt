package com.pridatec.travel.util

import android.content.Context
import android.graphics.drawable.Drawable
import app.ui.UrlModelLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.pridatec.travel.R
import java.io.InputStream

/**
 * Glide module. The options set in applyOptions apply to every request unless a request overrides
 * them.
 */
@GlideModule
class PridatecGlideModule : AppGlideModule() {
    /**
     * Sets the default placeholder and the transition used for drawables.
     */
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Every load shows the place_holder_img color until its image arrives.
        builder.setDefaultRequestOptions(RequestOptions().placeholder(R.color.place_holder_img))
        // This transition is registered for Drawable results only.
        builder.setDefaultTransitionOptions(Drawable::class.java, DrawableTransitionOptions.withCrossFade())
    }

    /**
     * http and https URLs given as strings load through UrlModelLoader, which adds the Accept
     * header for AVIF and WebP.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(String::class.java, InputStream::class.java, object : ModelLoaderFactory<String, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> =
                UrlModelLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))

            override fun teardown() {}
        })
    }
}
