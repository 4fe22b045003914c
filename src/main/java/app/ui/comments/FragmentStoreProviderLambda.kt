package app.ui.comments

class FragmentStoreProviderLambda(val fragment: androidx.fragment.app.d_2) :
    Function0<Any?> {
    override fun invoke(): Any? {
        // This has the same body as FragmentStoreLambda, and the result is read on each invoke,
        // never stored.
        return fragment.a0().u()
    }
}
