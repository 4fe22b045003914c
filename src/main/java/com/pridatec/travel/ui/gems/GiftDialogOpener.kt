package com.pridatec.travel.ui.gems

import app.util.FragmentTransactions
import com.pridatec.travel.R

/**
 * Handles order confirmation by opening a GiftInfoFragment in container_view whose click is passed
 * back to the host's h0().
 */
class GiftDialogOpener(val host: GiftShopFragment)
    : OrderReviewFragment.OnOrderConfirmedListener {

    override fun onConfirm() {
        host.s().U()

        val fragment = GiftInfoFragment().apply {
            listener = GiftDialogListener(host)
        }

        val manager = host.s()
        val transaction = FragmentTransactions.begin(manager, manager)
        transaction.d(R.id.container_view, fragment, null, 1)
        transaction.c("")
        transaction.g(true)
    }

    class GiftDialogListener(val host: GiftShopFragment)
        : GiftInfoFragment.ClickListener {

        override fun onClick() {
            host.h0()
        }
    }
}
