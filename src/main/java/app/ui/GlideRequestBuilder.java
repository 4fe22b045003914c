package app.ui;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Mirrors GlideRequestOptions: every override casts the base result back so chained calls keep
 * this builder type. Each cast relies on the base returning a GlideRequestBuilder.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    public GlideRequestBuilder() {
        super(null, null, null, null);
        // not meant to be created without arguments
        throw null;
    }

    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override // f4.a_2
    public final f4.a_2 A(Resources.Theme theme) {
        return (GlideRequestBuilder) super.A(theme);
    }

    @Override // f4.a_2
    public final f4.a_2 B(N3.m_2 transformation) {
        return (GlideRequestBuilder) C(transformation, true);
    }

    @Override // f4.a_2
    public final f4.a_2 F(N3.m_2[] transformations) {
        return (GlideRequestBuilder) super.F(transformations);
    }

    @Override

    // f4.a_2
    public final f4.a_2 G() {
        return (GlideRequestBuilder) super.G();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder H(f4.f_2 listener) {
        return (GlideRequestBuilder) super.H(listener);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder I_3(f4.a_2 options) {
        return (GlideRequestBuilder) super.I_3(options);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder K_4() {
        return (GlideRequestBuilder) super.K_4();
    }

    /**
     * N, O and Q all route to R, so these model types go through one common setter. P keeps its
     * own base overload.
     */
    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder N(M3.e_2 model) {
        return (GlideRequestBuilder) super.R(model);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder O(File file) {
        return (GlideRequestBuilder) super.R(file);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder P(Integer num) {
        return (GlideRequestBuilder) super.P(num);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder Q(String str) {
        return (GlideRequestBuilder) super.R(str);
    }

    @Override // f4.a_2
    public final f4.a_2 a(f4.a_2 options) {
        return (GlideRequestBuilder) super.I_3(options);
    }

    @Override // f4.a_2
    public final f4.a_2 c() {
        return (GlideRequestBuilder) super.c();
    }

    /**
     * clone() and d_5 both go to K_4, so copying yields a whole builder, not only its options.
     */
    @Override
    public final Object clone() {
        return K_4();
    }

    @Override // f4.a_2
    public final f4.a_2 d_5() {
        return (GlideRequestBuilder) super.K_4();
    }

    @Override // f4.a_2
    public final f4.a_2 e(Class cls) {
        return (GlideRequestBuilder) super.e(cls);
    }

    @Override // f4.a_2
    public final f4.a_2 f(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder) super.f(diskCacheStrategy);
    }

    @Override // f4.a_2
    public final f4.a_2 g(W3.k_2 strategy) {
        return (GlideRequestBuilder) super.g(strategy);
    }

    @Override // f4.a_2
    public final f4.a_2 h(int i) {
        return (GlideRequestBuilder) super.h(i);
    }

    @Override // f4.a_2
    public final f4.a_2 i() {
        return (GlideRequestBuilder) super.i();
    }

    /**
     * Sets P on this object and returns it without calling the base.
     */
    @Override // f4.a_2
    public final f4.a_2 l() {
        this.P = true;
        return this;
    }

    @Override // f4.a_2
    public final f4.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override // f4.a_2
    public final f4.a_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override // f4.a_2
    public final f4.a_2 o() {
        return (GlideRequestBuilder) super.o();
    }

    /**
     * q gives one size for both sides: q(100) asks r(100, 100).
     */
    @Override // f4.a_2
    public final f4.a_2 q(int i) {
        return (GlideRequestBuilder) super.r(i, i);
    }

    @Override // f4.a_2
    public final f4.a_2 r(int i, int i2) {
        return (GlideRequestBuilder) super.r(i, i2);
    }

    @Override // f4.a_2
    public final f4.a_2 s() {
        return (GlideRequestBuilder) super.s();
    }

    @Override // f4.a_2
    public final f4.a_2 t(ShimmerDrawable shimmerDrawable) {
        return (GlideRequestBuilder) super.t(shimmerDrawable);
    }

    @Override // f4.a_2
    public final f4.a_2 u() {
        return (GlideRequestBuilder) super.u();
    }

    @Override // f4.a_2
    public final f4.a_2 x(N3.h_2 option, Object obj) {
        return (GlideRequestBuilder) super.x(option, obj);
    }

    @Override // f4.a_2
    public final f4.a_2 y(N3.f_2 key) {
        return (GlideRequestBuilder) super.y(key);
    }

    @Override // f4.a_2
    public final f4.a_2 z(boolean z) {
        return (GlideRequestBuilder) super.z(z);
    }
}
