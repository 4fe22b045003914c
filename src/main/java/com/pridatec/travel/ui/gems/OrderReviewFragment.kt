/*
 * Shows a read-only summary of a pending gift order and attaches the confirm button's click
 * handler. Callers must set selectedGift and buyingRequest before the view is created, because
 * onViewCreated copies their fields into labelled rows only once. The view binding is assembled by
 * hand, and onCreateView fails fast if any expected child view is missing.
 */
package com.pridatec.travel.ui.gems

import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.callbacks3.DispatchClickListener
import app.callbacks3.PostsFragment
import com.pridatec.travel.R
import com.pridatec.travel.api.model.BuyingRequest
import com.pridatec.travel.api.model.GiftItem
import ui.binding.OrderReviewBinding

class OrderReviewFragment : PostsFragment() {
    lateinit var binding: OrderReviewBinding

    /**
     * Called by BuyingResultCallback when the server reports a successful purchase.
     */
    var confirmListener: OnOrderConfirmedListener? = null
    interface OnOrderConfirmedListener {
        fun onConfirm()
    }

    var buyingRequest: BuyingRequest? = null
    var selectedGift: GiftItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's layout parameters from the XML are not applied.
        val inflate = inflater.inflate(R.layout.fragment_order_review, null, false)
        // Looks up a child view that the layout must contain and fails when it is absent
        fun <T : View> findRequired(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById<T>(inflate, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(inflate.resources.getResourceName(id)))
        }
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        binding = OrderReviewBinding(
            inflate as LinearLayout,
            findRequired(R.id.btn_confirm),
            findRequired(R.id.address),
            findRequired(R.id.quantity),
            findRequired(R.id.user_email),
            findRequired(R.id.item_name),
            findRequired(R.id.user_name),
            findRequired(R.id.recipient_name),
            findRequired(R.id.user_phone),
            findRequired(R.id.phone),
            findRequired(R.id.postal_code),
            findRequired(R.id.price))
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.itemName.setContent(selectedGift?.name)
        // When buyingRequest or selectedGift is null, the nullable toString() shows the literal
        // text "null" instead of a number.
        binding.quantity.setContent(buyingRequest?.quantity.toString())
        binding.price.setContent(selectedGift?.price.toString())
        binding.userName.setContent(buyingRequest?.userName)
        binding.userEmail.setContent(buyingRequest?.userEmail)
        binding.userPhone.setContent(buyingRequest?.userPhone)
        binding.recipientName.setContent(buyingRequest?.name)
        binding.address.setContent(buyingRequest?.address)
        binding.postalCode.setContent(buyingRequest?.postalCode)
        binding.phone.setContent(buyingRequest?.phone)
        binding.confirmButton.setOnClickListener(
            DispatchClickListener(this, 5)
        )
    }
}
