package app.ui;

import android.content.res.Resources;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Each override calls the base and casts the result back, so chained calls keep this type. The
 * cast holds only while the base returns an instance of this class.
 */
public final class GlideRequestOptions extends f4.g_2 {
    @Override // f4.a_2
    public final f4.a_2 A(Resources.Theme theme) {
        return (GlideRequestOptions) super.A(theme);
    }

    @Override // f4.a_2
    public final f4.a_2 B(N3.m_2 transformation) {
        return (GlideRequestOptions) C(transformation, true);
    }

    @Override // f4.a_2
    public final f4.a_2 F(N3.m_2[] transformations) {
        // not supported on these options
        throw null;
    }

    @Override // f4.a_2
    public final f4.a_2 G() {
        return (GlideRequestOptions) super.G();
    }

    @Override // f4.a_2
    public final f4.a_2 a(f4.a_2 options) {
        return applyOptions(options);
    }

    @Override // f4.a_2
    public final f4.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * clone() delegates to d_5, so a copy comes back cast to this type.
     */
    @Override
    public final Object clone() {
        return d_5();
    }

    @Override // f4.a_2
    public final f4.a_2 d_5() {
        return (GlideRequestOptions) super.d_5();
    }

    @Override // f4.a_2
    public final f4.a_2 e(Class cls) {
        return (GlideRequestOptions) super.e(cls);
    }

    @Override // f4.a_2
    public final f4.a_2 f(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.f(diskCacheStrategy);
    }

    @Override // f4.a_2
    public final f4.a_2 g(W3.k_2 strategy) {
        return (GlideRequestOptions) super.g(strategy);
    }

    @Override // f4.a_2
    public final f4.a_2 h(int i) {
        return (GlideRequestOptions) super.h(i);
    }

    @Override // f4.a_2
    public final f4.a_2 i() {
        return (GlideRequestOptions) super.i();
    }

    @Override // f4.a_2
    public final f4.a_2 l() {
        this.P = true;
        return this;
    }

    @Override // f4.a_2
    public final f4.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override // f4.a_2
    public final f4.a_2 n() {
        return (GlideRequestOptions) super.n();
    }

    @Override // f4.a_2
    public final f4.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override // f4.a_2
    public final f4.a_2 r(int i, int i2) {
        return (GlideRequestOptions) super.r(i, i2);
    }

    @Override // f4.a_2
    public final f4.a_2 s() {
        return (GlideRequestOptions) super.s();
    }

    @Override // f4.a_2
    public final f4.a_2 t(ShimmerDrawable shimmerDrawable) {
        return (GlideRequestOptions) super.t(shimmerDrawable);
    }

    @Override // f4.a_2
    public final f4.a_2 u() {
        return (GlideRequestOptions) super.u();
    }

    @Override // f4.a_2
    public final f4.a_2 x(N3.h_2 option, Object obj) {
        return (GlideRequestOptions) super.x(option, obj);
    }

    @Override // f4.a_2
    public final f4.a_2 y(N3.f_2 key) {
        return (GlideRequestOptions) super.y(key);
    }

    @Override // f4.a_2
    public final f4.a_2 z(boolean z) {
        return (GlideRequestOptions) super.z(true);
    }

    /**
     * Public merge entry point. GlideRequestManager.u uses it to turn options of any other class
     * into this type.
     */
    public final GlideRequestOptions applyOptions(f4.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }
}
