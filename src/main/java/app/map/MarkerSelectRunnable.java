package app.map;

import com.pridatec.travel.viewmodel.ViewModelMap;
import L5.MapController;
import N5.MapMarker;

/**
 * Delayed marker selection. The index is the one this run was posted for, and it is compared with
 * currentMarkerIndex only when it runs.
 */
public final class MarkerSelectRunnable implements Runnable {
    public final int index;
    public final MapFragment owner;
    public final MapMarker marker;

    public MarkerSelectRunnable(int index, MapFragment mapFragment, MapMarker mapMarker) {
        this.index = index;
        this.owner = mapFragment;
        this.marker = mapMarker;
    }

    @Override
    public final void run() {
        MapFragment mapFragment = this.owner;
        ra.l_2.f(mapFragment, "this$0");
        MapMarker mapMarker = this.marker;
        ra.l_2.f(mapMarker, "$marker");
        int index = this.index;
        int currentIndex = mapFragment.currentMarkerIndex;
        // only the most recent request updates the map state
        if (index == currentIndex) {
            ViewModelMap viewModelMap = mapFragment.getMapViewModel();
            MapController mapController = mapFragment.mapController;
            // Without a map controller, zoomUpdate and cameraMove both become null. cameraMove
            // copies zoomUpdate, so both always hold the same value.
            viewModelMap.zoomUpdate = mapController != null ? mapController.forMarker(mapMarker) : null;
            mapFragment.getMapViewModel().cameraMove = mapFragment.getMapViewModel().zoomUpdate;
        }
    }
}
