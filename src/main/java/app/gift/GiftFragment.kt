/*
 * Shows a sponsor post's photo, a banner ad and a paged list of the users who gave gems to it, and
 * starts the gifting flow. fetchUserGemPoints checks the balance through GemPointsCallback, which
 * opens the gem dialog. GiveGemsListener then sends the gift, and DonateCallback reloads the first
 * page of donors. The adapter, loadGivenPoints and PointsScrollListener all share the single
 * pointedUsers list, and they pass paging state back and forth through pageSize, lastPage and
 * hasMore.
 */
package app.gift

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ClickDispatcher
import app.callbacks3.DispatchClickListener
import app.callbacks3.PostsFragment
import app.callbacks3.SwitchClickListener
import app.nearby.AroundClickListener
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.RetrofitApi
import com.pridatec.travel.api.model.PointedUserItem
import com.pridatec.travel.api.model.PostPointItem
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelSponsor
import com.pridatec.travel.viewmodel.ViewModelUser
import com.google.android.gms.ads.AdRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ui.binding.FragmentGiftBinding

class GiftFragment: BaseInjectedFragment() {

    /**
     * Assigned in onCreateView; every later use, including the network callbacks, assumes the view
     * has already been created.
     */
    lateinit var binding: FragmentGiftBinding

    private val mainViewModel: ViewModelMain by activityViewModels()
    private val userViewModel: ViewModelUser by activityViewModels()
    /**
     * Public so the gift callbacks can read and update the same sponsor post. Because it is
     * activity-scoped, it is shared with other fragments of the activity.
     */
    val sponsorViewModel: ViewModelSponsor by activityViewModels()

    /**
     * Backs the adapter directly. loadGivenPoints changes this list and then notifies the adapter,
     * and PointsScrollListener uses its size as the next offset.
     */
    val pointedUsers = ArrayList<PointedUserItem>()
    private val adapter = PointedUserAdapter(pointedUsers)

    init {
        // Donors come 10 a page (GiftService.getPostPoint's limit).
        pageSize = 10
    }

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = FragmentGiftBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)

        binding.nearbyButton.setOnClickListener(AroundClickListener(this, 1))

        val scrollListener = PointsScrollListener(fragment = this)
        binding.pointedUsersList.addOnScrollListener( scrollListener )

        val post = sponsorViewModel.sponsorPost

        Glide.with(this)
            .load(post?.photo)
            .into(binding.postImage)

        binding.donate10.setOnClickListener(SwitchClickListener(this, 2))
        binding.donate50.setOnClickListener(DispatchClickListener(this, 3))
        binding.donate100.setOnClickListener(ClickDispatcher(this, 3))

        binding.pointedUsersList.adapter = adapter

        // The first page is requested at offset 0, which clears any donors left over from before.
        loadGivenPoints(0)

        RetrofitApi.giftService.getGavePoint(post?.id).enqueue(GavePointCallback(this, 5) )
    }

    inner class PointedUserAdapter(private val items: ArrayList<PointedUserItem>) : RecyclerView.Adapter<PointedUserAdapter.PointedUserHolder>() {

        /**
         * Taken from the parent in onCreateViewHolder, so it is set only once a holder has been
         * created.
         */
        lateinit var context: Context

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointedUserHolder {
            context = parent.context
            val view = LayoutInflater.from(context).inflate(R.layout.item_pointed_user, parent, false)
            return PointedUserHolder(view)
        }

        override fun onBindViewHolder(holder: PointedUserHolder, position: Int) {

            val adapterPosition = holder.bindingAdapterPosition
            val item = items[adapterPosition]

            // A null or empty photo shows the placeholder avatar. Otherwise a transformed URL is
            // loaded with the same placeholder, circle-cropped and disk-cached.
            if (item.offerPhoto.isNullOrEmpty()) {
                Glide.with(holder.rootView)
                    .load(R.drawable.placeholder_avatar)
                    .into(holder.avatarView )
            }
            else {
                Glide.with(holder.rootView)
                    .load( ImageUrlTransforms.buildTransformedUrl(item.offerPhoto, "c_fit,h_90,q_auto,w_90"))
                    .placeholder(R.drawable.placeholder_avatar)
                    .circleCrop()
                    .skipMemoryCache( false )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.avatarView )

            }

            holder.avatarView.setOnClickListener(ActionClickListener(0, this@GiftFragment, item))

            val offerName = item.offerName
            // Built by concatenation; for example, 5 points gives the offer name followed by "
            // gave 5 gems!".
            holder.nameView.text = offerName + " gave " + item.points + " gems!"

        }

        inner class PointedUserHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

            val avatarView: ImageView = itemView.findViewById(R.id.avatar)
            val nameView: TextView = itemView.findViewById(R.id.offerUserName)

        }

    }

    /**
     * Fetches one page of donors for the sponsor post starting at offset, updates the total count
     * and merges the page into pointedUsers. Example: offset 0 returning 10 donors leaves a list
     * of 10 and sets lastPage to 10. A later call at offset 10 that returns none appends nothing
     * and sets lastPage to 0, which stops further paging.
     */
    fun loadGivenPoints(offset: Int) {

        RetrofitApi.giftService.getPostPoint( sponsorViewModel.sponsorPost?.id, offset)
            .enqueue(object : Callback<PostPointItem> {

            override fun onResponse(call: Call<PostPointItem>, response: Response<PostPointItem>) {

                val item = response.body()
                if (item != null) {

                    // The header shows the post's total points in compact form and is refreshed
                    // with every page.
                    binding.pointsCountView.text = PostsFragment.formatCompactCount(item.points)

                    val backupList = pointedUsers
                    // The first page replaces the list, later pages are appended.
                    if (offset == 0)
                        backupList.clear()

                    backupList.addAll(item.list)
                    // Paging state PointsScrollListener reads, as GiftNgoFragment keeps it.
                    lastPage = item.list.size
                    // Turns paging back on after PointsScrollListener switched it off just before
                    // the request. A null body leaves paging off.
                    hasMore = true
                    adapter.notifyDataSetChanged()

                }

            }
            override fun onFailure(call: Call<PostPointItem>, t: Throwable) {
                // Paging is turned back on after a failure as well, so a later scroll can retry
                // the same offset.
                hasMore = true
            }
        })

    }

    /**
     * Starts a gift of the given amount by first fetching the signed-in user's gem balance. If no
     * user is signed in, nothing happens.
     */
    fun fetchUserGemPoints(amount: Int) {
        val user = PridatecApplication.getUser()
        if (user != null) {
            val service = RetrofitApi.giftService
            val call = service.getUserGemPoints(user.user.id)
            val callback = GemPointsCallback()
            // Both fields are set before enqueueing because GemPointsCallback reads them when the
            // reply arrives.
            callback.amount = amount
            callback.fragment = this
            call.enqueue( callback )
        }
    }

}
