/*
 * Keeps Glide's fluent request chain inside this subclass: each overriding method calls the base
 * and, except lock, casts the result to GlideRequestBuilder before returning it.
 * GlideRequestManager.as creates the instances, so the builders it hands out, including
 * asDrawable's, chain through these overrides. lock returns this after the base call instead of
 * casting, and override(int) forwards one size as both width and height.
 */
package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Each cast throws ClassCastException in the calling method if the base returns an object of
 * another class, so the casts hold only while the base hands back an instance of this class.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    public GlideRequestBuilder() {
        // Java needs the super call first, so the base gets nulls; if it returns, throw null
        // raises NullPointerException, so this constructor never yields a usable instance.
        super(null, null, null, null);
        // not meant to be created without arguments
        throw null;
    }

    /**
     * GlideRequestManager.as passes its own glide and context, itself as the manager, and the
     * class the request is to produce.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    /**
     * The declared return types from here on are the base's, BaseRequestOptions or RequestBuilder,
     * but a successful cast means the object is a GlideRequestBuilder, so callers can cast back
     * and keep chaining.
     */
    @Override // f4.a_2
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestBuilder) super.theme(theme);
    }

    @Override // f4.a_2
    public final BaseRequestOptions transform(Transformation transformation) {
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override // f4.a_2
    public final BaseRequestOptions transform(Transformation[] transformations) {
        return (GlideRequestBuilder) super.transform(transformations);
    }

    @Override

    // f4.a_2
    public final BaseRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestBuilder) super.useAnimationPool(flag);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder addListener(RequestListener listener) {
        return (GlideRequestBuilder) super.addListener(listener);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder apply(BaseRequestOptions options) {
        // Options set in the argument replace the same options in this builder; options the
        // argument leaves unset stay as they were.
        return (GlideRequestBuilder) super.apply(options);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder clone() {
        // The copy must also be a GlideRequestBuilder at run time, or this cast throws.
        return (GlideRequestBuilder) super.clone();
    }

    /**
     * The Object, File and String loads all route to the base's common model setter. The Integer
     * load keeps its own base overload.
     */
    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Integer num) {
        return (GlideRequestBuilder) super.load(num);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override // f4.a_2
    public final BaseRequestOptions circleCrop() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    @Override // f4.a_2
    public final BaseRequestOptions decode(Class cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override // f4.a_2
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override // f4.a_2
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestBuilder) super.downsample(strategy);
    }

    @Override // f4.a_2
    public final BaseRequestOptions error(int i) {
        // error takes a resource id shown when the load fails; fallback below takes one shown when
        // the model is null.
        return (GlideRequestBuilder) super.error(i);
    }

    @Override // f4.a_2
    public final BaseRequestOptions fallback(int i) {
        return (GlideRequestBuilder) super.fallback(i);
    }

    /**
     * Locks this object through the base lock() and returns it.
     */
    @Override // f4.a_2
    public final BaseRequestOptions lock() {
        super.lock();
        return this;
    }

    @Override // f4.a_2
    public final BaseRequestOptions optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override // f4.a_2
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override // f4.a_2
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    /**
     * override(size) gives one size for both sides: override(100) asks override(100, 100).
     */
    @Override // f4.a_2
    public final BaseRequestOptions override(int i) {
        return (GlideRequestBuilder) super.override(i, i);
    }

    @Override // f4.a_2
    public final BaseRequestOptions override(int i, int i2) {
        // Sizes are in pixels and take the place of the size read from the target.
        return (GlideRequestBuilder) super.override(i, i2);
    }

    @Override // f4.a_2
    public final BaseRequestOptions placeholder(int i) {
        return (GlideRequestBuilder) super.placeholder(i);
    }

    @Override // f4.a_2
    public final BaseRequestOptions placeholder(Drawable shimmerDrawable) {
        return (GlideRequestBuilder) super.placeholder(shimmerDrawable);
    }

    @Override // f4.a_2
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override // f4.a_2
    public final BaseRequestOptions set(Option option, Object obj) {
        return (GlideRequestBuilder) super.set(option, obj);
    }

    @Override // f4.a_2
    public final BaseRequestOptions signature(Key key) {
        // The key becomes part of the cache key, so a new key makes Glide load afresh instead of
        // reusing a cached result.
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override // f4.a_2
    public final BaseRequestOptions skipMemoryCache(boolean z) {
        return (GlideRequestBuilder) super.skipMemoryCache(z);
    }
}
