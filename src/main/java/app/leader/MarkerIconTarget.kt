package app.leader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.ui.IconGenerator

/**
 * Glide target for a marker avatar: shows the loaded image in the marker layout,
 * renders the layout as the marker icon and adds the marker to the map as the
 * fragment's selected marker.
 */
class MarkerIconTarget(
    val imageView: ImageView,
    val markerOptions: MarkerOptions,
    val iconGenerator: IconGenerator,
    val fragment: LeaderMapFragment,
) : CustomTarget<Drawable>() {

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // This must come before rendering, so the icon shows the loaded avatar rather than the
        // previous image.
        imageView.setImageDrawable(resource)

        // Render the layout that now holds the avatar and use it as the marker icon.
        val descriptor = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon())
        markerOptions.icon(descriptor)

        // With no map yet, selectedMarker becomes null.
        fragment.selectedMarker = fragment.map?.addMarker(markerOptions)
    }

}
