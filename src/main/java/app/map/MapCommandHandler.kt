package app.map

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.maps.model.LatLng
import app.travel.post.PostToMove
import app.travel.post.HomeTab
import app.marker.MarkerInfo
import app.json.JsonConverter

/**
 * mode 0 handles "selfProfile" and "zoom". Other modes treat any non-empty string the same way.
 */
class MapCommandHandler(private val fragment: MapFragment, private val mode: Int) : Function1<Any?, Unit> {
    override fun invoke(str: Any?) {
        when (mode) {
            0 -> {
                val command = str as String?
                if (command!!.length != 0) {
                    if (command == "selfProfile") fragment.openSelfProfile()
                    else if (command == "zoom") {
                        fragment.getBotSlideViewModel().sheetBehavior?.K(fragment.getBotSlideViewModel().expandedPeekHeight)
                        fragment.getBotSlideViewModel().sheetBehavior?.N(6)
                        fragment.getPostMapViewModel().isFirstLoad = false
                        fragment.getMainViewModel().tabLive.k(HomeTab.HOME)
                        fragment.mapController?.d()
                        // One marker view is built per post in postsOnMap. It is finished inside
                        // PinIconTarget once the photo loads, so markers can arrive in any order.
                        for (post in fragment.getBotSlideViewModel().postsOnMap) {
                            val markerInfo = MarkerInfo()
                            val markerView = LayoutInflater.from(fragment.b0()).inflate(2131493116, null, false)
                            val image = markerView.findViewById<ImageView>(2131296763)
                            val txt = markerView.findViewById<TextView>(2131297343)
                            markerInfo.position = LatLng(post.lat, post.lon)
                            // The whole post travels with the marker as JSON in data.
                            markerInfo.data = JsonConverter().toJson(post)
                            val photo = post.photo
                            MapFragment.checkPhoto(photo)
                            val request = Glide.b(fragment.t()).get(fragment).load(photo).q(100).z(false).diskCacheStrategy(DiskCacheStrategy.d)
                            request.M(PinIconTarget(image, fragment, markerView, markerInfo), request)
                        }
                        // This is skipped when no post is selected.
                        fragment.getPostMapViewModel().selectedPost?.let {
                            fragment.getPostMapViewModel().postToMove.k(PostToMove(it, true, false, false))
                        }
                        // Set last. A sheetState of 1 makes a half-expanded sheet use
                        // expandedPeekHeight, matching the height set above.
                        fragment.getBotSlideViewModel().sheetState.k(1)
                    }
                }
            }
            else -> {
                // A null command throws. An empty one does nothing.
                val command = str as String?
                if (command!!.length != 0) {
                    fragment.mapController?.d()
                    fragment.getPostMapViewModel().clearSearch.k("")
                }
            }
        }
    }
}
