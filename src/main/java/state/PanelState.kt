package state

/** State of the map's side panel. */
enum class PanelState {
    NONE,
    OPEN
}
