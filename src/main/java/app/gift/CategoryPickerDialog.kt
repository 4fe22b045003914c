package app.gift

/** Hilt entry point of GiftNgoFragment: the component the Hilt base casts to. */
interface CategoryPickerDialog {
    fun injectGiftNgoFragment(giftNgoFragment: GiftNgoFragment)
}
