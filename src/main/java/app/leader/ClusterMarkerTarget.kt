/*
 * Glide target that turns a loaded avatar into a map marker. The drawable goes into the image view
 * inside the marker layout. The icon generator renders that layout to a bitmap, and the marker
 * options take the bitmap as their icon before the marker is added to the fragment's map. Each
 * marker that is added is kept in the fragment's markers list.
 */
package app.leader

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator
import com.pridatec.travel.api.model.UserClusterItem

class ClusterMarkerTarget(
        val imageView: ImageView,
        val markerRenderer: IconGenerator,
        val markerView: View,
        val marker: MarkerOptions,
        val clusterManager: LeaderMapFragment,
        val clusterItem: UserClusterItem
    ) : CustomTarget<Drawable>() {

        /**
         * Clearing the load leaves any marker already drawn unchanged.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            val drawable = resource
            imageView.setImageDrawable(drawable)
            val iconGenerator = markerRenderer
            // The avatar must be on the image view before makeIcon, because the bitmap is drawn
            // from the marker view's current content.
            iconGenerator.setContentView(markerView)
            val descriptor = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon())
            marker.icon(descriptor)
            val map: GoogleMap? = clusterManager.map
            // An avatar that loads after a newer answer replaced the clusters draws no marker.
            if (map != null && clusterManager.clusterItems.any { it === clusterItem }) {
                val overlay = map.addMarker(marker)
                if (overlay != null) {
                    // the cluster item travels with the marker as its tag
                    overlay.tag = clusterItem
                    // addMarker can return null, and then nothing is tracked.
                    clusterManager.markers.add(overlay)
                }
            }
        }
    }
