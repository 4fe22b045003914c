/*
 * Shows a paged list of NGO entries fetched from GiftService. onViewCreated attaches a
 * GiftScrollListener, an adapter over the fragment's own gifts list and a GiftItemActionListener,
 * then requests the first page. Later pages come from the scroll listener calling loadNgos. The
 * fragment, adapter and scroll listener share one gifts list, which each response changes in place
 * before the adapter is notified. hasMore acts as an in-flight gate: the scroll listener clears it
 * before a load, and loadNgos sets it again when the call ends.
 */
package app.gift

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ItemClickListener
import net.ResponseUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import util.DimensionUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.GiftNgoItem
import com.pridatec.travel.api.service.GiftService
import com.pridatec.travel.databinding.GiftListBinding
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GiftNgoFragment : BaseHiltFragment() {

    private var adapter: GiftNgoAdapter? = null
    internal lateinit var binding: GiftListBinding
    protected val mainViewModel: ViewModelMain by
    activityViewModels()
    val userViewModel: ViewModelUser by
    activityViewModels()

    /**
     * This is the only list behind the adapter, and its size is the offset of the next page.
     */
    val gifts = ArrayList<GiftNgoItem>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = GiftListBinding.inflate(inflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.recyclerView.addOnScrollListener(GiftScrollListener(this))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Default empty list
        adapter = GiftNgoAdapter(gifts).apply {
            listener = GiftItemActionListener(this@GiftNgoFragment)
        }
        binding.recyclerView.adapter = adapter
        // Load data
        loadNgos(0)
    }

    /**
     * Fetches pageSize entries from offset. Retrofit on Android runs these callbacks on the main
     * thread, so they can touch the list and adapter directly.
     */
    fun loadNgos(offset: Int) {
        Api<GiftService>().create(GiftService::class.java, true).getNgos(offset, pageSize).enqueue(object : Callback<ArrayList<GiftNgoItem>> {
            override fun onFailure(call: Call<ArrayList<GiftNgoItem>>, t: Throwable) {
                Log.e("Tag", "ngos load failed", t)
                // Reopening the gate after a failure lets a later scroll retry the same offset.
                hasMore = true
            }

            override fun onResponse(call: Call<ArrayList<GiftNgoItem>>, response: Response<ArrayList<GiftNgoItem>>) {

                if (ResponseUtils.isResponseSuccessful(call, response)) {
                    // Offset 0 marks a fresh load. Old entries are dropped only after a successful
                    // reply, so a failed reload leaves the current list in place.
                    if (offset == 0) {
                        gifts.clear()
                    }

                    val r = response.body()
                    r?.let{
                        Log.d("Tag", "ngos $it")

                        // lastPage is the size of the page just received. An empty page sets it to
                        // 0, which stops GiftScrollListener from asking for more. A null body
                        // leaves lastPage and the list unchanged.
                        lastPage = it.size
                        gifts.apply{
                            addAll(it)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
                // The gate reopens after every response, whether it succeeded or not.
                hasMore = true
            }
        })
    }

    class GiftNgoAdapter(val items: ArrayList<GiftNgoItem>) :
        RecyclerView.Adapter<GiftNgoAdapter.GiftViewHolder>() {

        var listener: OnGiftActionListener? = null

        interface OnGiftActionListener {
            fun onOpenWebsite(item: GiftNgoItem)
            fun onOpenUser(item: GiftNgoItem)
        }

        class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val logo: ImageView = itemView.findViewById(R.id.logo)
            val nameView: TextView = itemView.findViewById(R.id.name)
            val memoView: TextView = itemView.findViewById(R.id.memo)
            val websiteButton: TextView = itemView.findViewById(R.id.button_website)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.gift_ngo_item, parent, false)
            return GiftViewHolder(view)
        }

        override fun onBindViewHolder(holder: GiftViewHolder, position: Int) {
            // The item is read through the holder's bindingAdapterPosition, not the position
            // argument.
            val item = items[holder.bindingAdapterPosition]

            val requestOptions = RequestOptions().transform(
                CenterCropTransform(),
                RoundedCornersTransform(DimensionUtil.dp(15))
            )
            requestOptions.let {
                // Glide center-crops the logo first, then rounds the cropped image's corners by 15
                // dp.
                Glide.with(holder.itemView)
                    .load(item.logo)
                    .transform(
                        CenterCropTransform(),
                        RoundedCornersTransform(DimensionUtil.dp(15))
                    )
                    .into(holder.logo)
                holder.nameView.text = item.name
                holder.memoView.text = item.memo
                // The row and its website button get separate listeners, each built with code 1,
                // this adapter and the item.
                holder.itemView.setOnClickListener(
                    ActionClickListener(
                        1,
                        this,
                        item
                    )
                )
                holder.websiteButton.setOnClickListener(
                    ItemClickListener(
                        1,
                        this,
                        item
                    )
                )
            }
        }
    }
}
