/*
 * Hands the fragment's comment input to the application's keyboard helper, then requests focus for
 * it.
 */
package app.profile

import com.pridatec.travel.PridatecApplication

class FocusInputRunnable(private val fragment: PostDetailFragment) : Runnable {
    override fun run() {
        PridatecApplication.showKeyboard(fragment.binding.commentInput)
        fragment.binding.commentInput.requestFocus()
    }
}
