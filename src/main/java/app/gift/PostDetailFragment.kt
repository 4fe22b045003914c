package app.gift

import com.pridatec.travel.ui.gems.AcvMyGems

/** Hilt entry point of AcvMyGems: the component the Hilt base casts to. */
interface PostDetailFragment {
    fun injectAcvMyGems(acvMyGems: AcvMyGems)
}
