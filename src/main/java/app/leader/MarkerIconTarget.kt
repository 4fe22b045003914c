package app.leader

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Glide target for a marker avatar: shows the loaded image in the marker layout,
 * renders the layout as the marker icon and adds the marker to the map as the
 * fragment's selected marker.
 */
class MarkerIconTarget(
    val imageView: ImageView,
    val markerOptions: N5.e_2,
    val iconGenerator: P7.b_2,
    val fragment: LeaderMapFragment,
) : g4.c_2<Drawable>() {

    override fun j(placeholder: Drawable?) {}

    override fun f(resource: Drawable, transition: h4.c_2<in Drawable>?) {
        // This must come before rendering, so the icon shows the loaded avatar rather than the
        // previous image.
        imageView.setImageDrawable(resource)

        // Render the layout that now holds the avatar and use it as the marker icon.
        val descriptor = V0.c_2.i(iconGenerator.a())
        markerOptions.d = descriptor

        // With no map yet, selectedMarker becomes null.
        fragment.selectedMarker = fragment.map?.a(markerOptions)
    }

}
