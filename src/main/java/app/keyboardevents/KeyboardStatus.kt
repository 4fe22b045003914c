package app.keyboardevents

/** Whether the soft keyboard is shown. */
enum class KeyboardStatus { SHOW, HIDE }
