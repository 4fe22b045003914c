package app.feed2

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ViewModelStoreGetter(fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    private val fragment: Fragment = fragment
    /**
     * Read through requireActivity() on every invoke; nothing is cached between calls.
     */
    override operator fun invoke(): Any {
        return fragment.requireActivity().viewModelStore
    }

}
