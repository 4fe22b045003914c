/*
 * Supplies the host activity's ViewModelStore; requireActivity throws when the fragment is not
 * attached.
 */
package app.ui.comments

class FragmentStoreLambda(val fragment: androidx.fragment.app.Fragment) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return fragment.requireActivity().viewModelStore
    }
}
