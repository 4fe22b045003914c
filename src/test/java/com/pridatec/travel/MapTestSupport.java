/*
 * Builds the maps library's real objects on top of java.lang.reflect proxies, so app code that
 * drives a map can run in JVM tests. The static proxy helper hands each interface call to an
 * Answer as a method name and arguments. Where an Answer gives null, proxy fills in a primitive
 * default. installFactories makes every camera-update factory call produce a wrapped function on
 * CameraPosition; FakeMap applies it to its camera when the app moves the map, then posts the
 * animation callback and the idle listener to the main looper. FakeMarker keeps the fields the app
 * sets through Marker, and ready wires a fresh map into the app's OnMapReadyCallback.
 */
package com.pridatec.travel;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * Test stand-in for Google's map renderer: play-services-maps needs Google's device services to draw,
 * so under Robolectric its SupportMapFragment never hands out a map. This builds the library's real
 * GoogleMap, Marker and CameraUpdate around a proxy of their delegate interfaces that records markers
 * and camera moves, and hands it to the OnMapReadyCallback the app registered.
 */
final class MapTestSupport {
    private MapTestSupport() {}

    /** A map that keeps its markers and camera in memory; the camera goes idle after each move, as a real map does. */
    static final class FakeMap {
        /**
         * The library's own GoogleMap class, so app code sees the real type; every call it makes
         * reaches the proxy built in the constructor.
         */
        final GoogleMap map;
        /**
         * Every marker ever added, in order; clear only flags markers as removed, so shown gives
         * what is on screen.
         */
        final List<FakeMarker> markers = new ArrayList<>();
        /**
         * Starting camera before any move: 37.56, 126.97 at zoom 13.
         */
        CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(37.56, 126.97), 13f);
        /**
         * Counts every move, including updates that the factory proxy maps to the identity
         * function and that leave the camera unchanged.
         */
        int cameraMoves;
        /**
         * Listeners the app registered, kept so move, ready and tap can call them later; each is
         * null until the app sets it.
         */
        zzp idleListener;
        zzav markerClickListener;

        FakeMap() {
            // Delegate methods not listed fall to default and return null, which proxy turns into
            // false or zero for primitive results.
            map = new GoogleMap(proxy(IGoogleMapDelegate.class, (name, args) -> {
                switch (name) {
                    case "getCameraPosition": return camera;
                    // A fresh projection proxy on each call; it answers the visible region from
                    // the camera at that moment and puts every location at screen point 0,0.
                    case "getProjection": return proxy(IProjectionDelegate.class, (n, a) -> {
                        if (n.equals("getVisibleRegion")) return visibleRegion();
                        if (n.equals("toScreenLocation")) return ObjectWrapper.wrap(new Point(0, 0));
                        return null;
                    });
                    case "getUiSettings": return proxy(IUiSettingsDelegate.class, (n, a) -> null);
                    // The callback sits at a different argument position per variant: second for
                    // animateCameraWithCallback, third, after the duration, for the duration
                    // variant.
                    case "moveCamera": case "animateCamera": move((IObjectWrapper) args[0], null); return null;
                    case "animateCameraWithCallback": move((IObjectWrapper) args[0], (zzd) args[1]); return null;
                    case "animateCameraWithDurationAndCallback": move((IObjectWrapper) args[0], (zzd) args[2]); return null;
                    case "setOnCameraIdleListener": idleListener = (zzp) args[0]; return null;
                    case "setOnMarkerClickListener": markerClickListener = (zzav) args[0]; return null;
                    // The library wraps the returned marker proxy in a Marker, so the app's later
                    // calls on that Marker land in this FakeMarker.
                    case "addMarker": {
                        FakeMarker marker = new FakeMarker((MarkerOptions) args[0]);
                        markers.add(marker);
                        return marker.delegate;
                    }
                    case "clear": for (FakeMarker m : markers) m.removed = true; return null;
                    default: return null;
                }
            }));
        }

        /**
         * A square of 360 / 2^zoom degrees per side around the target, in latitude and longitude
         * alike. Example: zoom 13 gives 360 / 8192 ≈ 0.0439, so from 37.56, 126.97 the corners run
         * from about 37.538, 126.948 to 37.582, 126.992. Corners go in as near-left, near-right,
         * far-left, far-right.
         */
        private VisibleRegion visibleRegion() {
            double span = 360.0 / Math.pow(2, camera.zoom);
            LatLng c = camera.target;
            LatLng sw = new LatLng(c.latitude - span / 2, c.longitude - span / 2);
            LatLng ne = new LatLng(c.latitude + span / 2, c.longitude + span / 2);
            return new VisibleRegion(sw, new LatLng(sw.latitude, ne.longitude), new LatLng(ne.latitude, sw.longitude), ne,
                    new LatLngBounds(sw, ne));
        }

        @SuppressWarnings("unchecked")
        private void move(IObjectWrapper update, zzd callback) {
            // The wrapped object is the UnaryOperator built by the factory proxy from
            // installFactories, so installFactories must run before the app creates a camera
            // update. The camera changes at once, before any callback runs.
            camera = ((UnaryOperator<CameraPosition>) ObjectWrapper.unwrap(update)).apply(camera);
            cameraMoves++;
            // Callbacks run only when the main looper is idled, after move returns. The animation
            // callback comes before the idle listener. Checked exceptions cannot leave the
            // Runnable, so they are rethrown as AssertionError to fail the test.
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    if (callback != null) callback.zzb();
                    if (idleListener != null) idleListener.zzb();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
        }

        /** The markers shown now (added and not removed). */
        List<FakeMarker> shown() {
            List<FakeMarker> out = new ArrayList<>();
            for (FakeMarker m : markers) if (!m.removed) out.add(m);
            return out;
        }

        /** Taps a marker as the user does; true when the app handled the tap. */
        boolean tap(FakeMarker marker) {
            try {
                // Requires the app to have set a marker click listener, since markerClickListener
                // is null until then. The delegate passed is the one addMarker returned, so the
                // app sees its own marker.
                return markerClickListener.zzb(marker.delegate);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /** One marker's state: what the app set through Marker. */
    static final class FakeMarker {
        /**
         * The proxy behind every Marker made for this marker; its identity matters, because the
         * proxy compares arguments against it with ==.
         */
        final zzaj delegate;
        LatLng position;
        String title;
        String snippet;
        Object tag;
        float zIndex;
        /**
         * Set by the marker's own remove case or by the map's clear; the marker stays in
         * FakeMap.markers either way.
         */
        boolean removed;
        boolean visible = true;
        /**
         * True when the options carried an icon or the app later set one; the icon itself is not
         * kept.
         */
        boolean hasIcon;

        FakeMarker(MarkerOptions options) {
            position = options.getPosition();
            title = options.getTitle();
            snippet = options.getSnippet();
            zIndex = options.getZIndex();
            hasIcon = options.getIcon() != null;
            // Each case reads or writes one field of this marker; setters return null, which proxy
            // turns into the void result.
            delegate = proxy(zzaj.class, (name, args) -> {
                switch (name) {
                    case "zzj": return position;
                    case "zzw": position = (LatLng) args[0]; return null;
                    case "zzi": return ObjectWrapper.wrap(tag);
                    case "zzz": tag = ObjectWrapper.unwrap((IObjectWrapper) args[0]); return null;
                    case "zzo": removed = true; return null;
                    case "zzf": return zIndex;
                    case "zzC": zIndex = (Float) args[0]; return null;
                    case "zzm": return title;
                    case "zzA": title = (String) args[0]; return null;
                    case "zzt": hasIcon = true; return null;
                    case "zzB": visible = (Boolean) args[0]; return null;
                    case "zzI": return visible;
                    // Inside the lambda, this is the FakeMarker, so the string and int below come
                    // from the marker object and stay the same for its whole life.
                    case "zzk": return "m" + System.identityHashCode(this);
                    case "zzg": return System.identityHashCode(this);
                    // True only when the argument is this very proxy, not another marker's.
                    case "zzE": return args[0] == FakeMarker.this.delegate;
                    default: return null;
                }
            });
        }

        Marker marker() {
            // A second Marker over the same delegate sees and changes the same fields as the
            // Marker the app holds.
            return new Marker(delegate);
        }
    }

    interface Answer {
        /**
         * Gets the method name and an argument array that is never null, empty for no arguments;
         * returning null yields the default from zero.
         */
        Object answer(String method, Object[] args) throws Exception;
    }

    /** Sets up the library's static factories the app calls (camera updates, marker icons). */
    static void installFactories() {
        // Each factory call returns a wrapped function from the current camera position to the
        // next; FakeMap.move applies it when the update is used. Example: zoomBy with 2 on a
        // camera at zoom 13 gives the same target at zoom 15.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> {
            UnaryOperator<CameraPosition> op;
            switch (name) {
                case "newLatLngZoom": op = c -> CameraPosition.fromLatLngZoom((LatLng) args[0], (Float) args[1]); break;
                case "newLatLng": op = c -> CameraPosition.fromLatLngZoom((LatLng) args[0], c.zoom); break;
                case "newCameraPosition": op = c -> (CameraPosition) args[0]; break;
                // Both bounds variants move the camera to the bounds' centre and keep the zoom;
                // padding and size arguments play no part.
                case "newLatLngBounds": case "newLatLngBoundsWithSize":
                    op = c -> CameraPosition.fromLatLngZoom(((LatLngBounds) args[0]).getCenter(), c.zoom); break;
                case "zoomTo": op = c -> CameraPosition.fromLatLngZoom(c.target, (Float) args[0]); break;
                case "zoomBy": case "zoomByWithFocus": op = c -> CameraPosition.fromLatLngZoom(c.target, c.zoom + (Float) args[0]); break;
                case "zoomIn": op = c -> CameraPosition.fromLatLngZoom(c.target, c.zoom + 1); break;
                case "zoomOut": op = c -> CameraPosition.fromLatLngZoom(c.target, c.zoom - 1); break;
                // Any other factory method yields an update that keeps the camera as it is.
                default: op = c -> c;
            }
            return ObjectWrapper.wrap(op);
        }));
        // Each descriptor wraps its first argument, or the method name when there is none, so it
        // is non-null and a marker given it reports hasIcon.
        BitmapDescriptorFactory.zza(proxy(zzk.class, (name, args) -> ObjectWrapper.wrap(args.length > 0 ? args[0] : name)));
    }

    /** Builds a fake map and hands it to the app's map callback. */
    static FakeMap ready(OnMapReadyCallback callback) {
        // Factories go in before the callback, so camera updates and icons the app builds inside
        // onMapReady already work.
        installFactories();
        FakeMap fake = new FakeMap();
        callback.onMapReady(fake.map);
        // A real map goes idle once it has drawn its first frame.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (fake.idleListener != null) fake.idleListener.zzb();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return fake;
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            // Proxy passes null for calls without arguments; the empty array lets Answer code read
            // args.length without a null check.
            Object[] a = args == null ? new Object[0] : args;
            // Proxy routes equals, hashCode and toString through this handler as well; they get
            // identity semantics and a name string, so the library can store and compare
            // delegates.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return self == a[0];
                    case "hashCode": return System.identityHashCode(self);
                    default: return type.getSimpleName() + "@stand-in";
                }
            }
            Object out = answer.answer(method.getName(), a);
            // A null returned for a primitive result would make the proxy throw
            // NullPointerException, so zero supplies the default instead.
            return out != null ? out : zero(method);
        });
    }

    /**
     * Defaults for the primitive return types handled here; any other return type, void included,
     * gets null.
     */
    private static Object zero(Method method) {
        Class<?> r = method.getReturnType();
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == float.class) return 0f;
        if (r == long.class) return 0L;
        if (r == double.class) return 0d;
        return null;
    }
}
