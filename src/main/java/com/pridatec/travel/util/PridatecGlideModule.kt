package com.pridatec.travel.util

import android.content.Context
import android.graphics.drawable.Drawable
import app.travel.dispatch.TaggedHandler
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.bumptech.glide.h_2
import com.bumptech.glide.m_2
import com.pridatec.travel.R
import f4.g_2
import io.sentry.config.b_2
import T3.s_2

/**
 * Glide module. The options set in b apply to every request unless a request overrides them.
 */
class PridatecGlideModule : d4.a_2() {
    /**
     * Sets the default placeholder and the transition used for drawables.
     */
    override fun b(context: Context, builder: c_2) {
        // Every load shows the place_holder_img color until its image arrives.
        val requestOptions = g_2().h(R.color.place_holder_img)
        builder.m = d_2(requestOptions)
        val transitionOptions: m_2 = Y3.d_2()
        transitionOptions.a = TaggedHandler(16, '\u0000')
        // This transition is registered for Drawable results only.
        builder.a.put(Drawable::class.java, transitionOptions)
    }

    override fun a(context: Context, glide: Glide, registry: h_2) {
        val networkFactory = b_2()
        val modelLoaders: s_2 = registry.a
        // Both registry calls run under the lock on modelLoaders, so no other thread holding that
        // lock sees one done without the other.
        synchronized(modelLoaders) {
            modelLoaders.a.f(networkFactory)
            modelLoaders.b.a.clear()
        }
    }
}
