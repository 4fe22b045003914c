/*
 * Routes the gift adapter's item actions to the fragment. Buying forwards the gift to the
 * fragment's selection listener, and tapping an item opens its URL through an ACTION_VIEW intent.
 */
package com.pridatec.travel.ui.gems

import android.content.Intent
import android.net.Uri
import android.util.Log
import com.pridatec.travel.api.model.GiftItem

class GiftActionListener(val fragment: GiftListFragment):
    GiftListFragment.GiftAdapter.OnGiftActionListener {

    override fun onBuyClick(gift: GiftItem) {
        fragment.giftListener?.onGiftSelected(gift)

        Log.d("Tag", "name " + gift.name)
    }

    override fun onUrlClick(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        fragment.startActivity(intent)
    }
}
