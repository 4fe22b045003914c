package ui.binding;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
/* left out: copies play-services-ads and Compose runtime internals
import com.google.android.gms.internal.ads.zzbcs;
import com.google.android.gms.internal.ads.zzbct;
import com.google.android.gms.internal.ads.zzhfv;
*/

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
/* left out: copies play-services-ads and Compose runtime internals
import compat.ActivityLauncher;
import customtabs.CustomTabsSession;
*/
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
/* left out: copies Compose runtime internals
import state.ValueHolder;
*/
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/**
 * One class with three roles, chosen by the constructor. The fields are Object, and each method
 * casts them to the types its role needs, so calling a method built for a different role fails
 * with ClassCastException.
 */
public final class ChainedHandler
implements
ResourceTranscoder {
    public final Object primary;
    public final Object fallback;
    public final Object expected;
    public AppCompatButton mobileNumberSubmit;
    public AppCompatButton btMobileForgotPassword;
    public AppCompatButton withoutLoginButton;

    public ChainedHandler(Object primary, Object fallback, Object expected) {
        this.primary = primary;
        this.fallback = fallback;
        this.expected = expected;
    }

    /**
     * root is not stored; only the three buttons are kept.
     */
    public ChainedHandler(ConstraintLayout root, AppCompatButton first, AppCompatButton second, AppCompatButton third) {
        this.primary = first;
        this.fallback = second;
        this.expected = third;
        this.mobileNumberSubmit = first;
        this.btMobileForgotPassword = second;
        this.withoutLoginButton = third;
    }

    /**
     * expected captures the source's value at construction. Later changes are measured against
     * this snapshot.
     */
    /* left out: copies Compose runtime internals
    public ChainedHandler(ValueHolder source, ChainedHandler fallback) {
        this.primary = source;
        this.fallback = fallback;
        this.expected = source.getValue();
    }

    // True once the held value has changed, or once any handler further down the chain reports a change
    public boolean isSatisfied() {
        // The comparison uses ==, so for object values a new but equal instance counts as a
        // change. Recursion goes one level deeper for each link in the chain.
        if (((ValueHolder)this.primary).getValue() == this.expected) {
            ChainedHandler fallbackChain = (ChainedHandler)this.fallback;
            return fallbackChain != null ? fallbackChain.isSatisfied() : false;
        }
        return true;
    }
    */


    @Override
    public Resource transcode(Resource resource, Options options) {
        // A BitmapDrawable is wrapped using primary as the bitmap pool and handed to the fallback
        // transcoder. A GifDrawable goes to the expected transcoder unchanged. Any other drawable
        // gives null.
        Drawable drawable = (Drawable)resource.get();
        if (drawable instanceof BitmapDrawable) {
            BitmapResource bitmapResource = BitmapResource.obtain(
                    ((BitmapDrawable)drawable).getBitmap(),
                    (BitmapPool)this.primary);
            return ((ResourceTranscoder)this.fallback)
                    .transcode(bitmapResource, options);
        }
        if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder)this.expected)
                    .transcode(resource, options);
        }
        return null;
    }


    /* left out: copies play-services-ads internals
    @Override
    public void zza() {
        zzbct customTabs = (zzbct)this.primary;
        CustomTabsSession session = customTabs.zza();
        Intent intent = new Intent("android.intent.action.VIEW");
        // The session extras are added only when there is a session. The optional SESSION_ID is
        // added only when a pending intent exists.
        if (session != null) {
            intent.setPackage(session.context.getPackageName());
            IBinder callbackBinder = session.sessionCallback.asBinder();
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", callbackBinder);
            PendingIntent pendingIntent = session.pendingIntent;
            if (pendingIntent != null) {
                bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingIntent);
            }
            intent.putExtras(bundle);
        }
        // The SESSION key is always present, holding a null binder when there is no session.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle emptySessionBundle = new Bundle();
            emptySessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(emptySessionBundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        Context context = (Context)this.fallback;
        // This replaces the package set from the session earlier, so the session's package never
        // reaches the launched intent.
        intent.setPackage(zzhfv.zza(context));
        intent.setData((Uri)this.expected);
        ActivityLauncher.startActivity(context, intent, null);
        // Runs after the launch and casts fallback to Activity, so a plain non-Activity Context
        // fails here.
        customTabs.zzf((Activity)context);
    }
    */
}
