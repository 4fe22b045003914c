package app.ui.comments

class FragmentStoreLambda(val fragment: androidx.fragment.app.d_2) :
    Function0<Any?> {
    override fun invoke(): Any? {
        // This is evaluated anew on every invoke, and nothing is cached here.
        return fragment.a0().u()
    }
}
