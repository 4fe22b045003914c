/*
 * A Glide target for a post pin. When the photo arrives, it shows it in the pin layout and renders
 * that layout into the marker icon with the fragment's bubble icon generator. It then adds the
 * marker to the map and keeps it in the fragment's markers list, apart from the cluster markers. A
 * failed load overrides nothing here, so no pin is added for it.
 */
package app.map

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory

internal class PinIconTarget(
    private val imageView: ImageView?,
    private val owner: MapFragment,
    private val container: View,
    private val markerHolder: MarkerHolder
) : SimpleTarget<Drawable?>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
        val image = imageView
        image?.setImageDrawable(resource)
        image?.visibility = View.VISIBLE
        val generator = owner.bubbleIconGenerator
        // The content view has to be set before makeIcon, because the icon is drawn from whatever
        // view the generator holds.
        generator?.setContentView(container)
        val selectedIcon = owner.bubbleIconGenerator?.let { BitmapDescriptorFactory.fromBitmap(it.makeIcon()) }
        markerHolder.icon(selectedIcon)
        val listener = owner.locationListener
        owner.markers.add(listener?.addMarker(markerHolder))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
