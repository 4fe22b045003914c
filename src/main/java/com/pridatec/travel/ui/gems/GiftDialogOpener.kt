/*
 * When an order review is confirmed, pops the host's child back stack and opens a GiftInfoFragment
 * whose click closes the host's order.
 */
package com.pridatec.travel.ui.gems


class GiftDialogOpener(val host: GiftShopFragment)
    : OrderReviewFragment.OnOrderConfirmedListener {

    override fun onConfirm() {
        host.childFragmentManager.popBackStack()

        val fragment = GiftInfoFragment().apply {
            listener = GiftDialogListener(this@GiftDialogOpener.host)
        }

        host.open(fragment)
    }

    class GiftDialogListener(val host: GiftShopFragment)
        : GiftInfoFragment.ClickListener {

        override fun onClick() {
            host.closeOrder()
        }
    }
}
