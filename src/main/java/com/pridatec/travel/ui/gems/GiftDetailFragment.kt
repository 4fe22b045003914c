/*
 * Shows a single gift: a pager of its images, its name, contents, price, expiry date and quantity,
 * with back and redeem buttons. onCreateView finds each required view, throwing
 * NullPointerException that names any missing id, and keeps the views in GiftDetailBinding.
 * onViewCreated then fills them from gift, which the caller has to assign before the view is
 * created. GiftRedeemCallback reads gift and listener from this fragment: it calls listener once
 * the user's points cover the price and shows a message otherwise.
 */
package com.pridatec.travel.ui.gems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.callbacks3.PostsFragment
import app.gift.ItemActionClickListener
import app.nearby.AroundClickListener
import androidx.viewbinding.ViewBindings as ViewLookup
import com.bumptech.glide.Glide
import com.pridatec.travel.R
import com.pridatec.travel.api.model.GiftItem
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import ui.binding.GiftDetailBinding
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Fragment for gifts.
 *
 */
class GiftDetailFragment : PostsFragment() {

    /**
     * Called by GiftRedeemCallback with the shown gift once the user's points are at least its
     * price.
     */
    interface OnGiftRedeemListener {
        fun onRedeemRequested(gift: GiftItem)
    }

    /**
     * Backs the image pager with one page per URL, in list order.
     */
    class GiftImageAdapter(
        arrayUrl: ArrayList<String>,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * This is the list passed in, kept by reference, not copied.
         */
        val imageUrls = arrayUrl

        class ImageViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

            val imageView: ImageView = view.findViewById(R.id.item_image)
        }

        override fun getItemCount(): Int {
            return imageUrls.size
        }

        /**
         * Loads the URL at the bound position into the page image with Glide, whose request is
         * tied to the page view.
         */
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
            val holder = viewHolder as ImageViewHolder
            Glide.with(holder.view).load(imageUrls[holder.bindingAdapterPosition]).into(holder.imageView)
        }

        /**
         * Inflated against the parent for its layout params but not attached, because RecyclerView
         * adds the view itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            // create a new view
            val pageView = LayoutInflater.from(parent.context).inflate(R.layout.layout_gift_pager_item, parent, false)
            return ImageViewHolder(pageView)
        }
    }

    /**
     * Must be set before onViewCreated runs; when null, nothing is bound except the back button.
     */
    var gift: GiftItem? = null

    lateinit var binding: GiftDetailBinding

    /**
     * Set by the host; GiftRedeemCallback calls it with ?., so when it is null a passing points
     * check does nothing.
     */
    var listener: OnGiftRedeemListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the caller attaches the returned view.
        val root = inflater.inflate(R.layout.fragment_gift_detail, null, false)
        var id = R.id.back_button
        val btnBack = ViewLookup.findChildViewById(root, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.redeem_button
        val redeem = ViewLookup.findChildViewById(root, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.image_background
        // Checked for presence only; the image isn't kept in the binding.
        if ((ViewLookup.findChildViewById(root, id) as ImageView?) == null)
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        /* left out: the layout's indicator is a plain View, not a WormDotsIndicator; the stand-in below holds its place
        id = R.id.indicator
        val indicator = ViewLookup.findChildViewById(root, id) as WormDotsIndicator?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        */
        val indicator: View? = null

        id = R.id.content_view
        if ((ViewLookup.findChildViewById(root, id) as ConstraintLayout?) == null)
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.view_pager
        val pager = ViewLookup.findChildViewById(root, id) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.content_text
        val content = ViewLookup.findChildViewById(root, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.expire_text
        val expire = ViewLookup.findChildViewById(root, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.country_code
        val name = ViewLookup.findChildViewById(root, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.price_text
        val price = ViewLookup.findChildViewById(root, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        id = R.id.quantity_text
        val amount = ViewLookup.findChildViewById(root, id) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // The root cast throws ClassCastException if the layout's root isn't a ConstraintLayout.
        this.binding = GiftDetailBinding(
            root as ConstraintLayout, btnBack, redeem, indicator, pager, content,
            expire, name, price, amount
        )

        // Returns the same root inflated above, now held by the binding.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // let takes one snapshot of the mutable gift field, so every line below uses the same
        // non-null gift.
        gift?.let { gift ->

            // Set data
            binding.pager.setAdapter(GiftImageAdapter(gift.details))
            binding.nameText.text = gift.name
            binding.contentText.text = gift.contents
            // Printed with toString, so a price of 150 shows as 150, with no unit.
            binding.priceText.text = gift.price.toString()

            /* left out: binding.indicator is the stand-in View (the layout has no WormDotsIndicator)
            binding.indicator.setViewPager2(binding.pager)
            */

            binding.redeemButton.setOnClickListener(AroundClickListener(this, 3))

            val expireDate = gift.expireDate
            // A null expiry clears the text. Otherwise the value becomes a Date and shows as
            // "exp." followed by year/month/day in the default locale and time zone.
            binding.expireText.text = if (expireDate == null) "" else
                "exp. ${SimpleDateFormat("yyyy/MM/dd").format(Date(expireDate))}"

            // A quantity of zero or less leaves the layout's text unchanged; without a context,
            // the text ends in "null".
            if (gift.quantity > 0) {
                // For example, quantity 3 gives 3, a space, then the coins word.
                binding.quantityText.text =
                    "${gift.quantity} ${context?.resources?.getString(R.string.word_coins)}"
            }
        }

        // Back
        binding.backButton.setOnClickListener { parentFragmentManager.popBackStack() }
    }
}
