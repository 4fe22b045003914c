package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, c4.g_2 lifecycle, c4.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Stored options are always GlideRequestOptions. Any other instance is merged into a fresh one
     * first, so later casts in that class hold.
     */
    @Override // com.bumptech.glide.RequestManager
    public final void u(f4.g_2 options) {
        if (options instanceof GlideRequestOptions) {
            super.u(options);
        } else {
            super.u(new GlideRequestOptions().applyOptions(options));
        }
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder k(Class cls) {
        return new GlideRequestBuilder<>(this.a, this, cls, this.b);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder m() {
        return (GlideRequestBuilder) k(Drawable.class);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder p(File file) {
        return (GlideRequestBuilder) super.p(file);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder q(Integer num) {
        return (GlideRequestBuilder) super.q(num);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder r(String str) {
        return (GlideRequestBuilder) super.r(str);
    }
}
