package app.activity

/** Hilt entry point of ActivityFragment: the component the Hilt base casts to. */
interface ActivityFragmentInjector {
    fun injectActivityFragment(activityFragment: ActivityFragment)
}
