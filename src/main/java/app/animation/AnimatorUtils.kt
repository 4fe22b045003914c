package app.animation

import android.animation.Animator
import android.animation.AnimatorSet

object AnimatorUtils {
    /** Plays [a] together with [b] in [set] and returns the set. */
    @JvmStatic
    fun playWith(set: AnimatorSet, a: Animator, b: Animator): AnimatorSet {
        set.play(a).with(b)
        return set
    }

    /** Same as [playWith]; the gem panel of UserFeedFragment calls it under this name. */
    @JvmStatic
    fun playAll(set: AnimatorSet, a: Animator, b: Animator): AnimatorSet = playWith(set, a, b)
}
