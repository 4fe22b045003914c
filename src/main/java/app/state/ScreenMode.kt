package app.state

/** Mode of the main map screen kept in ViewModelMain.screenMode. */
enum class ScreenMode { LEADER_MAP }
