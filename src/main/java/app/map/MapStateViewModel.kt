package app.map

/**
 * Held by MapFragment: the marker the home map's sheet shows (which page the sheet shows is
 * ViewModelBotSlide.pageNumberLive: 0 the grid, 1 the post pager).
 */
class MapStateViewModel {
    var selectedMarkerId = 0L
}
