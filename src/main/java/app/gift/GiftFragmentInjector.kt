package app.gift

/** Hilt entry point of GiftFragment: the component the Hilt base casts to. */
interface GiftFragmentInjector {
    fun injectGiftFragment(giftFragment: GiftFragment)
}
