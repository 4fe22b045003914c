package keyboard

/** Whether the soft keyboard covers the screen (NearbyFragment's app bar follows it). */
enum class KeyboardStatus { OPENED, CLOSED }
