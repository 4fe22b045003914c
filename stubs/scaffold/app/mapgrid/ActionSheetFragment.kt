// Scaffold, not the app's screen: stands for src/main/java/app/mapgrid/ActionSheetFragment.kt until
// the profile area brings that file into the build (it reaches the whole tree through the
// dispatch hubs). Delete this file when ActionSheetFragment.kt leaves src/build/left-out.txt.
package app.mapgrid

import androidx.fragment.app.DialogFragment

class ActionSheetFragment : DialogFragment() {
    var listener: ActionListener? = null

    interface ActionListener {
        fun onPrimaryAction()

        fun onSecondaryAction()
    }
}
