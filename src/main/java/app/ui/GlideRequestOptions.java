package app.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each override calls the base and casts the result back, so chained calls keep this type. The
 * cast holds only while the base returns an instance of this class.
 * <p>The members carry Glide's names for what its annotation processor generates (GlideOptions).
 * The shrinker had named BaseRequestOptions' methods one letter each in the alphabetical order of
 * their names (apply a, clone d, decode e, ..., lock l, override q/r, set x, theme A); it had also
 * dropped the constant argument of placeholder(int), fallback(int), priority and useAnimationPool.
 */
public final class GlideRequestOptions extends RequestOptions {
    @Override // f4.a_2
    public final RequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override // f4.a_2
    public final RequestOptions transform(Transformation transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override // f4.a_2
    public final RequestOptions transform(Transformation[] transformations) {
        // not supported on these options
        throw null;
    }

    @Override // f4.a_2
    public final RequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @Override // f4.a_2
    public final RequestOptions apply(BaseRequestOptions options) {
        return applyOptions(options);
    }

    @Override // f4.a_2
    public final RequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override // f4.a_2
    public final RequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override // f4.a_2
    public final RequestOptions decode(Class cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @Override // f4.a_2
    public final RequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override // f4.a_2
    public final RequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override // f4.a_2
    public final RequestOptions error(int i) {
        return (GlideRequestOptions) super.error(i);
    }

    @Override // f4.a_2
    public final RequestOptions fallback(int i) {
        return (GlideRequestOptions) super.fallback(i);
    }

    @Override // f4.a_2
    public final RequestOptions lock() {
        super.lock();
        return this;
    }

    @Override // f4.a_2
    public final RequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override // f4.a_2
    public final RequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override // f4.a_2
    public final RequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override // f4.a_2
    public final RequestOptions override(int i, int i2) {
        return (GlideRequestOptions) super.override(i, i2);
    }

    @Override // f4.a_2
    public final RequestOptions placeholder(int i) {
        return (GlideRequestOptions) super.placeholder(i);
    }

    @Override // f4.a_2
    public final RequestOptions placeholder(Drawable shimmerDrawable) {
        return (GlideRequestOptions) super.placeholder(shimmerDrawable);
    }

    @Override // f4.a_2
    public final RequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override // f4.a_2
    public final RequestOptions set(Option option, Object obj) {
        return (GlideRequestOptions) super.set(option, obj);
    }

    @Override // f4.a_2
    public final RequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override // f4.a_2
    public final RequestOptions skipMemoryCache(boolean z) {
        return (GlideRequestOptions) super.skipMemoryCache(z);
    }

    /**
     * Public merge entry point. GlideRequestManager.setRequestOptions uses it to turn options of any other class
     * into this type.
     */
    public final GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }
}
