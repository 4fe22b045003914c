package com.pridatec.travel.ui.user

import app.log.LogListener

/**
 * Ignores every selected path, for places where a LogListener is required but nothing should
 * happen.
 */
class NoOpPathCallback : LogListener {
    override fun onPathSelected(path: String?) {
    }
}
