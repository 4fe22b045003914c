package app.feed2

import android.view.InputDevice
/* left out: imports of the Compose internals below
import app.cache.ResultCache
import app.focus.FocusMover
import app.fonts.FontRequest
import app.fonts.FontResult
*/
import app.handlers.PostResultHandler
import app.input.keys.KeyEventWrapper
/* left out: imports of the Compose internals below
import app.keyinput.KeyEvents
*/
import app.listeners.TaskHelper
/* left out: imports of the Compose internals below
import app.sync.CacheLock
import app.text.StringBuilders
import app.textfield.TextFieldInput
import app.textinput.CommitTextCommand
import app.textinput.DeleteAllCommand
import app.textinput.DeleteSurroundingTextCommand
import app.textinput.DeleteSurroundingTextInCodePointsCommand
import app.textinput.EditCommand
import app.textinput.FinishComposingTextCommand
import app.textinput.SetComposingRegionCommand
import app.textinput.SetComposingTextCommand
import app.textinput.SetSelectionCommand
import app.values.IntValues
import com.google.android.gms.common.api.internal.n0_2
*/
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User
/* left out: imports of the Compose internals below
import io.sentry.util.b_2
*/
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Shared lambda body; caseIndex selects which behaviour runs.
class MultiCaseLambda(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val extra: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * value, receiver and extra are cast per case, so a caseIndex that doesn't match the arguments
     * throws ClassCastException at the first cast.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            // Case 0 hands the response a PostResultHandler built from the fragment and post.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val d = value as VmResponse<User>
                d.onSuccess(PostResultHandler(1, receiver as FeedFragment, extra as PostItem?))
                Unit
            }
            /* left out: copies androidx.compose.foundation / androidx.compose.ui.text internals
            1 -> {
                val keyEvent = (value as KeyEventWrapper).keyEvent
                val device = keyEvent.device
                var handled = false
                // Only non-virtual devices that report SOURCE_DPAD with an event type of 2 are
                // handled; anything else returns false.
                if (device != null &&
                    device.supportsSource(InputDevice.SOURCE_DPAD) &&
                    !device.isVirtual &&
                    IntValues.areEqual(KeyEvents.eventType(keyEvent), 2)
                ) {
                    // Key codes 19 to 23 are tested in order and the first match wins; the first
                    // four move focus, and 23 shows the keyboard instead.
                    val upPressed = b_2.c(19, keyEvent)
                    val focusMover = receiver as FocusMover
                    if (upPressed) {
                        handled = focusMover.moveFocus(5)
                    } else if (b_2.c(20, keyEvent)) {
                        handled = focusMover.moveFocus(6)
                    } else if (b_2.c(21, keyEvent)) {
                        handled = focusMover.moveFocus(3)
                    } else if (b_2.c(22, keyEvent)) {
                        handled = focusMover.moveFocus(4)
                    } else if (b_2.c(23, keyEvent)) {
                        (extra as TextFieldInput).keyboardController?.show()
                        // This case reports handled even when keyboardController is null and
                        // nothing is shown.
                        handled = true
                    }
                }
                handled
            }
            // Both writes happen inside the lock: a cacheable result replaces the entry for the
            // request, and a non-cacheable one evicts any earlier entry.
            2 -> {
                val result = value as FontResult
                val holder = receiver as n0_2
                val lock = holder.a as CacheLock
                val request = extra as FontRequest
                synchronized(lock) {
                    if (result.isCacheable()) {
                        (holder.b as ResultCache).put(request, result)
                    } else {
                        (holder.b as ResultCache).remove(request)
                    }
                }
                Unit
            }
            else -> {
                // Default case renders one line of a command list; the command equal to receiver
                // gets " > ", the others three spaces, so columns stay aligned.
                val command = value as EditCommand
                val builder = StringBuilders.startWith(if ((receiver as EditCommand?) === command) " > " else "   ")
                // Committed and composing text is reported only by its length.
                val description: String = when (command) {
                    is CommitTextCommand -> TaskHelper.appendAndClose(
                        StringBuilder("CommitTextCommand(text.length=")
                            .append(command.text.text.length)
                            .append(", newCursorPosition="),
                        command.newCursorPosition,
                        ')'
                    )
                    is SetComposingTextCommand -> TaskHelper.appendAndClose(
                        StringBuilder("SetComposingTextCommand(text.length=")
                            .append(command.text.text.length)
                            .append(", newCursorPosition="),
                        command.newCursorPosition,
                        ')'
                    )
                    is SetComposingRegionCommand -> command.toString()
                    is DeleteSurroundingTextCommand -> command.toString()
                    is DeleteSurroundingTextInCodePointsCommand -> command.toString()
                    is SetSelectionCommand -> command.toString()
                    is FinishComposingTextCommand -> "FinishComposingTextCommand()"
                    is DeleteAllCommand -> "DeleteAllCommand()"
                    else -> {
                        // Anonymous classes have no simpleName, hence the placeholder.
                        val name = command::class.simpleName
                        "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
                    }
                }
                builder.append(description).toString()
            }
            */
            else -> null
        }
    }
}
