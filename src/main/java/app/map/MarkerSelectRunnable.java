/*
 * Moves the map camera to a selected marker when run later, but only if that selection is still
 * the current one. It writes a camera update into the map view model and copies it into
 * cameraMove.
 */
package app.map;

import com.pridatec.travel.viewmodel.ViewModelMap;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class MarkerSelectRunnable implements Runnable {
    public final int index;
    public final MapFragment owner;
    public final Marker marker;

    public MarkerSelectRunnable(int index, MapFragment mapFragment, Marker mapMarker) {
        this.index = index;
        this.owner = mapFragment;
        this.marker = mapMarker;
    }

    @Override
    public final void run() {
        MapFragment mapFragment = this.owner;
        Marker mapMarker = this.marker;
        int index = this.index;
        int currentIndex = mapFragment.currentMarkerIndex;
        // only the most recent request updates the map state
        if (index == currentIndex) {
            ViewModelMap viewModelMap = mapFragment.getMapViewModel();
            GoogleMap mapController = mapFragment.getMapController();
            // With no map controller, zoomUpdate becomes null and the marker's position is never
            // read.
            viewModelMap.zoomUpdate = mapController != null ? CameraUpdateFactory.newLatLng(mapMarker.getPosition()) : null;
            // cameraMove is copied from zoomUpdate, so a null from the line above is copied too.
            mapFragment.getMapViewModel().cameraMove = mapFragment.getMapViewModel().zoomUpdate;
        }
    }
}
