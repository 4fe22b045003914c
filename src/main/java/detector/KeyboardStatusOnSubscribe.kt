package detector

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import keyboard.KeyboardStatus
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Emits OPENED or CLOSED each time the root view's visible height says the soft keyboard opened or
 * closed (more than 15% of the screen covered counts as open).
 */
class KeyboardStatusOnSubscribe(private val rootView: View, private val screenHeight: Int) :
    ObservableOnSubscribe<KeyboardStatus> {
    override fun subscribe(emitter: ObservableEmitter<KeyboardStatus>) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            rootView.getWindowVisibleDisplayFrame(visible)
            val covered = screenHeight - visible.bottom
            emitter.onNext(if (covered > screenHeight * 0.15) KeyboardStatus.OPENED else KeyboardStatus.CLOSED)
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        emitter.setCancellable { rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
}
