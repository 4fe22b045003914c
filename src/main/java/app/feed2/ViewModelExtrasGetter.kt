package app.feed2

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ViewModelExtrasGetter(fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    private val fragment: Fragment = fragment
    /**
     * Each invoke goes back through requireActivity(); the result is never stored.
     */
    override operator fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
