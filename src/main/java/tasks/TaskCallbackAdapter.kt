package tasks

/** The same adapter under the name AcvSelfie imports. */
typealias TaskCallbackAdapter = app.listeners.TaskCallbackAdapter
