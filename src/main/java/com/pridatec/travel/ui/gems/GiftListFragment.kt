/*
 * Shows a two-column grid of gifts fetched page by page from GiftService, filtered by the current
 * query. onViewCreated wires the adapter to the fragment's own gifts list and requests page 0.
 * GiftListCallback mutates that shared list in place and fills in country names from the
 * application's country table before notifying the adapter. GiftAdapter binds each gift to a card
 * and forwards buy and item clicks to its OnGiftActionListener.
 */
package com.pridatec.travel.ui.gems

import com.google.gson.Gson as h_2
import com.bumptech.glide.load.resource.bitmap.CenterCrop as g_2
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as x_2
import java.text.SimpleDateFormat
import java.util.Date
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.databinding.GiftListBinding
import app.callbacks3.PostsFragment
import app.gift.GemsScrollListener
import util.dpToPx
import com.bumptech.glide.Glide
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.GiftItem
import com.pridatec.travel.api.service.GiftService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GiftListFragment : PostsFragment() {
    lateinit var binding: GiftListBinding
    /**
     * The adapter is constructed on this same ArrayList instance, so the callback's clear and
     * addAll become visible only after notifyDataSetChanged.
     */
    val gifts = ArrayList<GiftItem>()
    var giftListener: OnGiftSelectedListener? = null
    var adapter: GiftAdapter? = null

    /**
     * Sent unchanged as the search argument of every page request.
     */
    var query = ""

    interface OnGiftSelectedListener {
        fun onGiftSelected(gift: GiftItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GiftListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws IllegalStateException if the fragment is not attached, before any view setup
        // runs.
        requireContext()

        val layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.setLayoutManager(layoutManager)
        val listener = GemsScrollListener(this)
        binding.recyclerView.addOnScrollListener(listener)

        val list = gifts
        val adapter = GiftAdapter(list)
        adapter.listener = GiftActionListener(this)
        binding.recyclerView.setAdapter(adapter)
        this.adapter = adapter

        // Page 0 replaces the list contents once the response succeeds.
        loadGifts(0)
    }

    fun loadGifts(page: Int) {
        var service = Api<GiftService>().create(GiftService::class.java, true)
        service.getGifts(
            page,
            pageSize,
            query).enqueue(GiftListCallback(page, this))
    }

    /**
     * Captures the requested page so the response handler knows whether to replace or append.
     */
    class GiftListCallback(
        val page: Int,
        val fragment: GiftListFragment): Callback<ArrayList<GiftItem>> {

        override fun onFailure(call: Call<ArrayList<GiftItem>>, t: Throwable) {
            Log.e("Tag", "requestGifts failed", t)
            fragment.hasMore = true
        }

        override fun onResponse(call: Call<ArrayList<GiftItem>>,
                                response: Response<ArrayList<GiftItem>>) {
            if (response.isSuccessful) {
                // The clear happens only on success, so a failed reload of page 0 keeps the old
                // items on screen.
                if (page == 0) {
                    fragment.gifts.clear()
                }
                val gifts = response.body()
                if (gifts != null) {
                    Log.d("Tag", "requestGifts " + h_2().toJson(response.body()))
                    // Stores the size of the returned batch, not the page index; a page of 10
                    // gifts sets lastPage to 10 and an empty page sets it to 0.
                    fragment.lastPage = gifts.size
                    fragment.gifts.addAll(gifts)
                    // Rescans every gift in the list, not just the new batch, against every
                    // country; a gift with no matching id keeps whatever countryName it already
                    // had.
                    for (gift in fragment.gifts) {
                        for (country in PridatecApplication.countries) {
                            if (gift.countryId == country.id) {
                                gift.countryName = country.name
                            }
                        }
                    }
                    // Redraws the whole grid, because items may have been cleared as well as
                    // appended.
                    fragment.adapter?.notifyDataSetChanged()
                }
            }
            // This runs for every response, including unsuccessful ones and null bodies. onFailure
            // sets hasMore the same way.
            fragment.hasMore = true
        }
    }

    /**
     * Holds a reference to the fragment's list rather than a copy, so its item count always tracks
     * that list.
     */
    class GiftAdapter(
        val gifts: ArrayList<GiftItem>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var listener: OnGiftActionListener? = null

        override fun getItemCount(): Int = gifts.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Cached here for the quantity label's string lookup during binding; a holder is
            // always created before it is bound.
            context = parent.context
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gift, parent, false)
            return GiftViewHolder(view)
        }

        var context: Context? = null

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Safe cast because onCreateViewHolder only ever returns GiftViewHolder.
            holder as GiftViewHolder
            // Reads the holder's current adapter position instead of the position parameter.
            val gift = gifts[holder.bindingAdapterPosition]
            holder.countryText.text = gift.countryName
            Glide.with(holder.itemView)
                .load(gift.image)
                .transform(g_2(),
                    x_2(15.dpToPx()))
                .into(holder.imageView)
            holder.nameText.text = gift.name
            holder.contentsText.text = gift.contents
            holder.priceText.text = gift.price.toString()
            holder.buyButton.setOnClickListener {
                listener?.onBuyClick(gift)
            }
            // A null expiry date shows an empty label; otherwise it is formatted as "exp. " plus a
            // yyyy/MM/dd date in the device's default locale and time zone.
            holder.expireText.text = if (gift.expireDate == null) "" else
                "exp. " +
                    (gift.expireDate?.let {
                        SimpleDateFormat("yyyy/MM/dd")
                            .format(Date(it)) } ?: "")
            // Combines the numeric quantity with a localized suffix taken from the cached context.
            holder.quantityText.text =
                "${gift.quantity} ${context?.resources?.getString(R.string.gem_times)}"
            // Tapping anywhere on the card other than the buy button opens the gift's website.
            holder.itemView.setOnClickListener {
                listener?.onUrlClick(gift.website)
            }
        }


        /**
         * Looks up each child view once when the holder is created, so rebinding avoids repeated
         * findViewById calls.
         */
        class GiftViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageView: ImageView = view.findViewById(R.id.iv_thumbnail)
            val countryText: TextView = view.findViewById(R.id.tv_country)
            val nameText: TextView = view.findViewById(R.id.tv_name)
            val contentsText: TextView = view.findViewById(R.id.tv_contents)
            val priceText: TextView = view.findViewById(R.id.tv_price)
            val buyButton: TextView = view.findViewById(R.id.tv_buy)
            val quantityText: TextView = view.findViewById(R.id.tv_quantity)
            val expireText: TextView = view.findViewById(R.id.tv_expire)
        }

        interface OnGiftActionListener {
            fun onBuyClick(gift: GiftItem)
            fun onUrlClick(url: String)
        }
    }
}
