/*
 * Handles string commands for the map fragment, with the mode given at construction choosing the
 * command set. In mode 0, "selfProfile" opens the user's profile, and "zoom" raises the bottom
 * sheet, clears the map and rebuilds one marker per post in the sheet's list, loading each photo
 * with Glide into a pin view. Any other mode clears the map and the search text for any non-empty
 * value.
 */
package app.map

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.model.LatLng
import app.travel.post.PostToMove
import app.travel.post.HomeTab
import com.google.android.gms.maps.model.MarkerOptions as MarkerInfo
import com.google.gson.Gson as JsonConverter

class MapCommandHandler(private val fragment: MapFragment, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(str: Any?) {
        when (mode) {
            0 -> {
                // A null value throws on the !! below, and an empty string counts as no command.
                val command = str as String?
                if (command!!.length != 0) {
                    if (command == "selfProfile") fragment.openSelfProfile()
                    else if (command == "zoom") {
                        fragment.getBotSlideViewModel().sheetBehavior?.setPeekHeight(fragment.getBotSlideViewModel().expandedPeekHeight)
                        fragment.getBotSlideViewModel().sheetBehavior?.setState(6)
                        fragment.getPostMapViewModel().isFirstLoad = false
                        fragment.getMainViewModel().tabLive.setValue(HomeTab.HOME)
                        // Existing markers are removed before the loop, so posts from postsOnMap
                        // are not drawn twice.
                        fragment.mapController?.clear()
                        for (post in fragment.getBotSlideViewModel().postsOnMap) {
                            val markerInfo = MarkerInfo()
                            val markerView = LayoutInflater.from(fragment.requireContext()).inflate(2131493116, null, false)
                            val image = markerView.findViewById<ImageView>(2131296763)
                            val txt = markerView.findViewById<TextView>(2131297343)
                            markerInfo.position(LatLng(post.lat, post.lon))
                            // The whole post is stored as JSON in the marker snippet, so each
                            // marker carries its post data.
                            markerInfo.snippet(JsonConverter().toJson(post))
                            val photo = post.photo
                            MapFragment.checkPhoto(photo)
                            // Each photo is scaled to 100 pixels, may use the memory cache and is
                            // cached on disk as a decoded resource before it reaches
                            // PinIconTarget.
                            val request = Glide.with(fragment).load(photo).override(100).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            request.into(PinIconTarget(image, fragment, markerView, markerInfo))
                        }
                        // A post that was already selected is sent again as the post to move to
                        // after the markers are rebuilt.
                        fragment.getPostMapViewModel().selectedPost?.let {
                            fragment.getPostMapViewModel().postToMove.setValue(PostToMove(it, true, false, false))
                        }
                        fragment.getBotSlideViewModel().sheetState.setValue(1)
                    }
                }
            }
            else -> {
                val command = str as String?
                if (command!!.length != 0) {
                    // The map is cleared before the empty value is set on clearSearch for its
                    // observers.
                    fragment.mapController?.clear()
                    fragment.getPostMapViewModel().clearSearch.setValue("")
                }
            }
        }
    }
}
