/*
 * Reacts to keyboard events for a SearchFragment by setting the main view model's loadingLive to
 * false when the keyboard shows and to true when it hides. A null status changes nothing.
 */
package app.feed2

import android.view.View
import android.widget.FrameLayout
import app.keyboardevents.KeyboardStatus
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class LoadStateObserver(view: View, fragment: SearchFragment) : Lambda<Unit>(1), Function1<KeyboardStatus?, Unit> {
    private val view: View = view
    private val fragment: SearchFragment = fragment
    override operator fun invoke(`it`: KeyboardStatus?) {
        // The cast throws ClassCastException unless the view's layout params are
        // FrameLayout.LayoutParams.
        val params = view.layoutParams as FrameLayout.LayoutParams
        when (`it`) {
            KeyboardStatus.SHOW -> {
                // LiveData.setValue must be called on the main thread.
                fragment.mainViewModel.value.loadingLive.setValue(false)
            }
            KeyboardStatus.HIDE -> {
                fragment.mainViewModel.value.loadingLive.setValue(true)
            }
            else -> {
            }
        }
    }
}
