package com.pridatec.travel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for Google's fused location provider: play-services-location asks Google Play
 * services for the location, which are absent under Robolectric, so its tasks never finish. With
 * {@code @Config(shadows = LocationTestSupport.class)} the library's LocationServices hands out a
 * client that answers at once with the device's last known location from Robolectric's
 * LocationManager (set it with {@link #setDeviceLocation}).
 */
@Implements(LocationServices.class)
public class LocationTestSupport {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client(activity);
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client(context);
    }

    /** Puts the device at this place, as its GPS reports it. */
    static void setDeviceLocation(Context context, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(context.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** The newest location any provider of the device knows, or null. */
    private static Location lastLocation(LocationManager manager) {
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location l = manager.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    private static FusedLocationProviderClient client(Context context) {
        LocationManager manager = context.getSystemService(LocationManager.class);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (self, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation": case "getCurrentLocation": return Tasks.forResult(lastLocation(manager));
                        case "requestLocationUpdates": {
                            // One update with the last known location, on the executor or looper given.
                            Object target = null;
                            Executor executor = new Handler(Looper.getMainLooper())::post;
                            for (Object a : args) {
                                if (a instanceof LocationCallback || a instanceof LocationListener) target = a;
                                else if (a instanceof Executor) executor = (Executor) a;
                                else if (a instanceof Looper) executor = new Handler((Looper) a)::post;
                            }
                            Object receiver = target;
                            Location location = lastLocation(manager);
                            if (receiver != null && location != null) executor.execute(() -> {
                                if (receiver instanceof LocationCallback) {
                                    ((LocationCallback) receiver).onLocationResult(LocationResult.create(Collections.singletonList(location)));
                                } else {
                                    ((LocationListener) receiver).onLocationChanged(location);
                                }
                            });
                            return Tasks.forResult(null);
                        }
                        case "equals": return self == args[0];
                        case "hashCode": return System.identityHashCode(self);
                        case "toString": return "FusedLocationProviderClient@stand-in";
                        default: return method.getReturnType() == com.google.android.gms.tasks.Task.class ? Tasks.forResult(null) : null;
                    }
                });
    }
}
