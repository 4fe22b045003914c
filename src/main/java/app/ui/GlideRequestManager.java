/*
 * Makes Glide's request manager hand out GlideRequestBuilder objects: as(Class) constructs one
 * from this manager's glide and context, and the other builder methods return base or as results
 * cast to that class, which holds only while those base methods build through as.
 * setRequestOptions passes GlideRequestOptions straight through and first merges any other options
 * into a new GlideRequestOptions.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override // com.bumptech.glide.RequestManager
    public final void setRequestOptions(RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            // applyOptions copies the given options into a fresh GlideRequestOptions, so what the
            // base stores keeps that class and its casting overrides.
            super.setRequestOptions(new GlideRequestOptions().applyOptions(options));
        }
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder as(Class cls) {
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder asBitmap() {
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder asDrawable() {
        // Goes through the overridden as, so the cast always holds.
        return (GlideRequestBuilder) as(Drawable.class);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    @Override // com.bumptech.glide.RequestManager
    public final RequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }
}
