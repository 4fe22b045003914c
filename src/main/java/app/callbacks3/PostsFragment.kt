/*
 * Open fragment that shares activity-scoped view models, keeps a loading dialog and paging fields,
 * and offers toast, dialog and selfie-launch helpers to subclasses. The companion turns counts
 * into short labels such as 1.5K or 2M and maps posts to marker items. CategoryAdapter binds the
 * view model's categories into rows and reports taps through CategoryListener. Rows after the
 * first load their icons with Glide, while the first row uses bundled drawables. SpacingDecoration
 * adds a fixed gap under each item.
 */
package app.callbacks3

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.LoadingDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.model.MarkerItem
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.ui.user.AcvSelfie
import com.pridatec.travel.viewmodel.ViewModelBotSlide
import com.pridatec.travel.viewmodel.ViewModelFactory
import com.pridatec.travel.viewmodel.ViewModelPosts

open class PostsFragment: Fragment() {

    /**
     * Created in onCreate; since it is lateinit, reading it any earlier throws.
     */
    lateinit var progress: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progress = LoadingDialog.createLoadingDialog(requireContext())
    }

    /**
     * Scoped to the host activity, so other fragments of that activity asking for the same type
     * get the same instance; first access needs the fragment attached.
     */
    val postsViewModel : ViewModelPosts by activityViewModels { ViewModelFactory }
    val botSlideViewModel : ViewModelBotSlide by activityViewModels { ViewModelFactory }

    /** The screens' own view models (`by viewModels()`) come from ViewModelFactory too. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory
    var lastPage = 0
    var pageSize = 20
    var hasMore = true


    companion object {
        /**
         * Shows thousands with one truncated decimal: 1999 gives 1.9K, and 2050 gives 2K because
         * its hundreds digit is 0. Zero gives "0" only when showZero is set and an empty string
         * otherwise; values below 1000, negatives included, are printed as they are.
         */
        fun formatCount(showZero: Boolean, count: Int) : String {
            var str = ""

            if (count == 0)
                return if (showZero) "0" else ""
            else if (count < 1000)
                str = count.toString()
            else {
                str =
                    if (count % 1000 / 100 == 0) "${count / 1_000}K"
                    else StringBuilder().append(count / 1_000).append('.').append((count % 1_000) / 100).append('K').toString()
            }

            return str
        }

        /**
         * Same thousands format for Long counts, except that zero always gives an empty string;
         * 12300 gives 12.3K.
         */
        fun formatCountLong(y: PostsFragment, count: Long) : String {
            var str = ""

            if (count == 0L)
                return ""
            else if (count < 1000)
                str = count.toString()
            else {
                if (count % 1000 / 100 == 0L) str = "${count / 1_000}K"
                else {
                    str = StringBuilder().append(count / 1_000).append('.').append((count % 1_000) / 100).append('K').toString()
                }
            }

            return str
        }

        /**
         * Counts from 1000 to 999999 are shown in thousands; larger ones switch to millions with
         * one truncated decimal, so 2500000 gives 2.5M and 3040000 gives 3M. Zero and negatives
         * give "0".
         */
        fun formatCompactCount(count: Long) : String {
            var str = ""

            if (count <= 0)
                str = "0"
            else if (count < 1000)
                str = count.toString()
            else if (count in 1000..999999) {
                str =
                        if (count % 1000 / 100 == 0L) "${count / 1_000}K"
                        else StringBuilder().append(count / 1_000).append('.').append(count % 1_000 / 100).append('K').toString()
            }
            else {
                str =
                    if (count % 1000000 / 100000 == 0L) "${count / 1_000_000}M"
                    else StringBuilder().append(count / 1_000_000).append('.').append(count % 1_000_000 / 100_000).append('M').toString()
            }

            return str
        }

        /**
         * A null list gives an empty list; each post keeps its id, photo, coordinates and
         * best-place flag, with an empty string and 0 for the first two marker fields.
         */
        fun toMarkerItems(postItems: ArrayList<PostItem>?): ArrayList<MarkerItem> {
            var items = ArrayList<MarkerItem>()
            postItems?.forEach { postItem ->
                items.add(MarkerItem("", 0, postItem.id, postItem.photo, postItem.lat, postItem.lon, postItem.isBestPlace))
            }
            return items
        }
    }

    fun showToast(messageResId: Int) {
        Toast.makeText(requireContext(), messageResId, Toast.LENGTH_SHORT).show()
    }

    fun showMessage(messageResId: Int) = showToast(messageResId)

    fun showCategoryPicker(type: Int) {
        MessageDialog().also { it.messageResId = type }.show(childFragmentManager, "")
    }

    /**
     * reqCode comes before the required x and y, so a caller keeps the 1001 default only by
     * passing x and y by name.
     */
    fun startSelfie(reqCode: Int = 1001, x: Int, y: Int) {
        startActivityForResult(Intent(requireContext(), AcvSelfie::class.java).also {
            it.putExtra("X", x)
            it.putExtra("Y", y)
        }, reqCode)


    }

    /**
     * Binding reads selectedIndex and badgeCount, so the adapter has to be notified after either
     * changes before rows show the new values.
     */
    class CategoryAdapter(val viewModel: ViewModelPosts): RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
        var context: Context? = null
        var selectedIndex = 0
        var listener: CategoryListener? = null
        var badgeCount: Int? = 0

        override fun getItemCount() = viewModel.categories.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : CategoryViewHolder {
            context = parent.context
            return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.category_item, parent, false))
        }

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            val category = viewModel.categories[holder.layoutPosition]
            val categoryName = category.name
            holder.label.setText(categoryName)
            // Only the first row shows the badge, and only when it is positive; it replaces that
            // row's name.
            if (badgeCount != null) {
                if (position == 0 && badgeCount!! > 0)
                    holder.label.setText(badgeCount.toString())
            }
            val index = holder.adapterPosition
            holder.apply {
                // Later rows load both icons remotely with memory and disk caching; the normal
                // icon's target is kept so that a rebind can cancel it.
                if (index > 0) {
                    Glide.with(root).load(category.iconSel)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iconSelected)
                    val req = Glide.with(root).load(category.icon)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                    iconTarget = req.into(CategoryIconTarget(holder))
                }
                else {
                    // Holders are recycled, so loads left from an earlier binding are cleared
                    // here; otherwise a late result would overwrite the bundled icons.
                    Glide.with(root).clear(iconSelected)
                    iconTarget?.let { Glide.with(root).clear(it) }
                    iconTarget = null
                    iconSelected.setImageDrawable(context?.getDrawable(R.drawable.marker_places))
                    iconNormal.setImageDrawable(context?.getDrawable(R.drawable.marker_places_no))
                }

                // Each row shows exactly one of its two icons: iconSelected on the selected row,
                // iconNormal on all others.
                iconSelected.visibility = if (index == selectedIndex) View.VISIBLE else View.INVISIBLE
                iconNormal.visibility = if (index != selectedIndex) View.VISIBLE else View.INVISIBLE

                label.isSelected = holder.layoutPosition == selectedIndex
                // The index is captured at bind time and reported as a Long id, together with the
                // name.
                root.setOnClickListener { listener?.onCategorySelected(index.toLong(), categoryName) }
            }
        }

        class CategoryViewHolder(v: View): RecyclerView.ViewHolder(v) {
            val root: View = v
            val iconSelected: ImageView = v.findViewById(R.id.iconSelected)
            val iconNormal: ImageView = v.findViewById(R.id.iconNormal)
            val label: TextView = v.findViewById(R.id.label)
            var iconTarget: CategoryIconTarget? = null
        }

        interface CategoryListener {
            fun onCategorySelected(id: Long, name: String)
        }
    }

    /**
     * Adds bottomSpacing pixels below each item; with the default of 0 it adds nothing.
     */
    class SpacingDecoration: RecyclerView.ItemDecoration() {
        var bottomSpacing = 0
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = bottomSpacing
        }
    }

}
