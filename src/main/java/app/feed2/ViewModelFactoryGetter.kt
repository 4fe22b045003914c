package app.feed2

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ViewModelFactoryGetter(fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    private val fragment: Fragment = fragment
    /**
     * Evaluated fresh on each invoke through requireActivity(); no result is kept.
     */
    override operator fun invoke(): Any {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
