/*
 * A Glide target that receives a cluster item's photo. It shows the photo in the marker layout's
 * image view, or a fallback drawable when the load fails. In both cases it then hands the item to
 * MapFragment.bindMarkerIcon, which renders the layout into a bitmap marker. The image must be set
 * before that call, because the icon generator draws the view as it is at that moment.
 */
package app.map

import android.graphics.drawable.Drawable
import com.pridatec.travel.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.pridatec.travel.api.model.MarkerItem

internal class MarkerIconTarget(
    private val imageView: ImageView?,
    private val index: Int,
    private val owner: MapFragment,
    private val item: MarkerItem,
    private val label: TextView,
    private val container: View?,
    private val markerHolder: MarkerHolder
) : SimpleTarget<Drawable?>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
        val image = imageView
        image?.setImageDrawable(resource)
        image?.visibility = View.VISIBLE
        MapFragment.bindMarkerIcon(index, owner, item, label, container, markerHolder)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        val image = imageView
        image?.setImageResource(R.drawable.modal)
        image?.visibility = View.VISIBLE
        MapFragment.bindMarkerIcon(index, owner, item, label, container, markerHolder)
    }

    /**
     * Nothing is released here. The marker's icon is a bitmap rendered from the view earlier.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
