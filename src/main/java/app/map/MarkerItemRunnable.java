/*
 * Holds a map fragment, a marker item and a position, so that a later run() can call
 * showMarkerItem with them.
 */
package app.map;

import com.pridatec.travel.api.model.MarkerItem;

public final class MarkerItemRunnable implements Runnable {
    public final MapFragment owner;
    public final MarkerItem item;
    public final int position;

    public MarkerItemRunnable(MapFragment mapFragment, MarkerItem markerItem, int position) {
        this.owner = mapFragment;
        this.item = markerItem;
        this.position = position;
    }

    /**
     * The values are fixed when the runnable is created, so the call uses them even if the
     * fragment's state has changed since then.
     */
    @Override
    public final void run() {
        MapFragment mapFragment = this.owner;
        MarkerItem markerItem = this.item;
        mapFragment.showMarkerItem(markerItem, this.position);
    }
}
