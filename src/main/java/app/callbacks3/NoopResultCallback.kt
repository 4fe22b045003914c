/*
 * Provides a selection listener whose reset and selection-change callbacks both do nothing.
 */
package app.callbacks3

import app.profile.UserLocationFragment

class NoopResultCallback : UserLocationFragment.SelectionListener {
    override fun reset() = Unit
    override fun onSelectionChanged(completed: ArrayList<Boolean>) = Unit
}
