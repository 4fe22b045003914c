package app.map

import androidx.lifecycle.MutableLiveData

/**
 * Held by MapFragment: which page the home map's sheet shows (0 the grid, 1 the post pager) and
 * the marker it is for.
 */
class MapStateViewModel {
    val sheetContent = MutableLiveData<Int>()
    var selectedMarkerId = 0L
}
