/*
 * Shows the badges for the sponsor post held in the activity-scoped ViewModelSponsor, with a
 * toggle on each badge. onCreateView looks up four required views and stores them in a
 * SearchBinding. onViewCreated then wires the adapter and click listeners and requests the badges.
 * The request's callback fills badges and sponsorIds and refreshes the adapter. badges is the
 * adapter's only data source, so the list and the adapter must change together.
 */
package app.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ClickHandler
import util.DimensionUtil
import app.listeners.ActionClickListener
import app.listeners.ClickRouter
import app.mapgrid.ClickHandler2
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.BadgeItem
import com.pridatec.travel.api.service.SponsorService
import com.pridatec.travel.viewmodel.ViewModelMain
import com.pridatec.travel.viewmodel.ViewModelSponsor
import ui.binding.SearchBinding
import util.CoreUtils

class BadgesFragment : SettingsStore() {
    private lateinit var binding: SearchBinding
    /**
     * Created once in init and reused when the view is recreated, so each onViewCreated gives the
     * RecyclerView the same instance.
     */
    val adapter: BadgeAdapter
    val badges: ArrayList<BadgeItem>
    /**
     * Sponsor ids of the badges whose isBadge flag is set, rebuilt by BadgesCallback on each
     * response.
     */
    val sponsorIds: ArrayList<Long>

    /**
     * Both view models come from the activity, so other fragments of the same activity share them.
     * sponsorPost supplies the id that the badge request uses.
     */
    val sponsorViewModel: ViewModelSponsor by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private val mainViewModel: ViewModelMain by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    init {
        badges = ArrayList()
        adapter = BadgeAdapter()
        sponsorIds = ArrayList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_badges, null, false)
        // id always holds the view looked up last, so a failed lookup names exactly that view. For
        // example, a missing recycler reports the resource name of R.id.recycler.
        var id = R.id.backView
        val backView = CoreUtils.findViewById(view, id) as ImageView?
        if (backView != null) {
            id = R.id.controlLayout
            val controlLayout = CoreUtils.findViewById<View>(view, id)
            if (controlLayout != null) {
                id = R.id.recycler
                val recycler = CoreUtils.findViewById(view, id) as RecyclerView?
                if (recycler != null) {
                    id = R.id.titleView
                    val titleView = CoreUtils.findViewById<View>(view, id)
                    if (titleView != null) {
                        // The root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        val searchBinding = SearchBinding()
                        // Slot order is first back, second control, third recycler, fourth title.
                        // onViewCreated casts the slots in the same order, so both places must change
                        // together.
                        searchBinding.first = backView
                        searchBinding.second = controlLayout
                        searchBinding.third = recycler
                        searchBinding.fourth = titleView
                        binding = searchBinding
                        return layout
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // titleLive is asserted non-null, and the title goes to the shared main view model rather
        // than to a view in this fragment.
        mainViewModel.titleLive!!.setValue("Add support badges")
        (binding.third as RecyclerView).adapter = this.adapter
        (binding.first as ImageView).setOnClickListener(ClickRouter(this, 7))
        (binding.second as View).setOnClickListener(ClickHandler2(this, 7))
        // The badges arrive asynchronously. Until BadgesCallback runs, the adapter shows whatever
        // badges holds, which is empty on first creation. A null sponsorPost passes a null id to
        // the service.
        Api<SponsorService>().create(SponsorService::class.java, true).getBadgesOfPostAll(sponsorViewModel.sponsorPost?.id)
                .enqueue(BadgesCallback(this))
    }

    inner class BadgeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_badge, viewGroup, false)
            return BadgeViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val badgeHolder = holder as BadgeViewHolder
            // Reads by bindingAdapterPosition, the holder's current position in this adapter,
            // rather than by the position argument.
            val item = badges[badgeHolder.bindingAdapterPosition]
            val name = item.name
            badgeHolder.nameView.text = name
            // The logo URL is rewritten with a fixed transformation string before Glide loads it.
            val url = ImageUrlTransforms.buildTransformedUrl(
                item.logo,
                "c_fit,h_90,q_auto,w_90"
            )
            // Glide ties the request to the item view, center-crops the image, rounds its corners
            // by 5dp and caches it both in memory and on disk.
            Glide.with(badgeHolder.root)
                .load(url)
                .transform(
                    CenterCropTransform(),
                    RoundedCornersTransform(DimensionUtil.dp(5))
                )
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(badgeHolder.logoView)
            badgeHolder.logoView.setOnClickListener(ActionClickListener(item, 2))
            val memo = item.memo
            badgeHolder.memoView.text = memo
            val addedBadge = item.isBadge
            // The selected state mirrors isBadge. The click handler gets the holder, the item and
            // this fragment.
            badgeHolder.badgeView.isSelected = addedBadge
            badgeHolder.badgeView.setOnClickListener(ClickHandler(badgeHolder, item, this@BadgesFragment, 2))
        }

        override fun getItemCount(): Int {
            return badges.size
        }

        inner class BadgeViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
            val nameView: TextView = root.findViewById(R.id.nameView)
            val memoView: TextView = root.findViewById(R.id.memoView)
            val logoView: ImageView = root.findViewById(R.id.logoView)
            val badgeView: ImageView = root.findViewById(R.id.badgeView)

        }
    }
}
