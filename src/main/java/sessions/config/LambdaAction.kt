/*
 * Runs one of several deferred bodies against a single target, chosen by an integer kind when the
 * action is invoked as a zero-argument function. Kinds 0, 1 and 3 return a value built from the
 * target, kinds 2, 4 and 5 act for side effects and return Unit, and any other kind groups the
 * target's entries into a map. The target is cast on each call, so a mismatched type fails only at
 * invocation.
 */
package sessions.config

import actions.FragmentAction

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import app.profile.ProfileFragment

import java.util.HashMap
import java.util.LinkedHashSet

import p0.f0_2

import v0.P_2
import v0.Q0_2
import v0.i0_2

/** Deferred action; [kind] selects which body runs against [target]. */
class LambdaAction(val target: Any?, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return SettingsCache(target as k2.i_2)
            }
            1 -> {
                return (target as Fragment).requireActivity().k()
            }
            2 -> {
                val fragment = target as ProfileFragment
                // The observer is tied to the view lifecycle, so it stops receiving states once
                // the fragment's view is destroyed.
                fragment.viewModel.profileState.observe(
                    fragment.viewLifecycleOwner,
                    Observer(FragmentAction(fragment, 7))
                )
                fragment.viewModel.load()
                return Unit
            }
            3 -> {
                return l0.h_2((target as Q0_2<*>).value as (Any?) -> Any?)
            }
            4 -> {
                (target as f0_2).a()
                return Unit
            }
            5 -> {
                val holder = target as s0.a_2
                // A null value throws here instead of toggling.
                holder.E.value = !(holder.E.value as Boolean)
                return Unit
            }
            else -> {
                // Groups the pending entries by their joined key.
                val map = HashMap<Any, LinkedHashSet<Any?>>()
                val size = (target as i0_2).a.size

                // With size 0 the range is empty and an empty map is returned.
                for (i in 0..size.minus(1)) {
                    val q = (target as i0_2).a[i]
                    val key: Any

                    // Entries sharing a but differing in non-null b get separate sets; an entry
                    // with null b joins others with the same a and null b.
                    key = if (q.b != null) {
                        P_2(q.a, q.b)
                    } else {
                        q.a
                    }

                    var set = map[key]
                    if (set == null) {
                        // Each set keeps insertion order and drops duplicate entries.
                        set = LinkedHashSet()
                        map.put(key, set)
                    }
                    set.add(q)
                }
                return map
            }
        }
    }
}
