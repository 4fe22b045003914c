/*
 * Passes a gift picked in the list on to the tab fragment's listener, if one is set.
 */
package com.pridatec.travel.ui.gems

import com.pridatec.travel.api.model.GiftItem

class GiftSelectionForwarder(val owner: GemsTabFragment)
    : GiftListFragment.OnGiftSelectedListener {

    override fun onGiftSelected(gift: GiftItem) { owner.listener?.onGiftSelected(gift) }
}
