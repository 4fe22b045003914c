/*
 * Shows a dialog for choosing a draft post's category over its photo. onCreateView binds each
 * required view or fails, naming the first one absent. onViewCreated copies the app-wide
 * categories, loads the photo, adds a radio button per category to a flex group and attaches a
 * list adapter that skips the first category. Both the buttons and the list read the draft's
 * categoryId to show the current choice, and CategorySelectionBridge writes list picks back to the
 * draft. On destroy the upload flag is cleared and the listener learns whether the dialog was
 * active.
 */
package com.pridatec.travel.ui.newpost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import ui.binding.LoginBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.button.MaterialButton
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import com.pridatec.travel.api.model.CategoryItem
import app.callbacks3.ActionClickListener
import app.callbacks3.SwitchClickListener
import io.github.mrherintsoahasina.flextools.FlexRadioGroup
import app.nearby.AroundClickListener
import app.nearby.ClickHandler
import util.DimensionUtil
import androidx.viewbinding.ViewBindings as ViewLookup
import app.ui.CustomRadioButton
import java.io.File
import java.util.ArrayList
import java.util.Locale

/**
 * Silences deprecation warnings such as the one for Resources.getColorStateList(int) below.
 */
@Suppress("DEPRECATION")
class PostCategoryFragment : DialogFragment() {

    lateinit var binding: CategoryDialogBinding

    private var adapter: CategoryAdapter? = null
    /**
     * Refilled from PridatecApplication.categories in each onViewCreated; it is the same list
     * instance the adapter reads.
     */
    private val categories: ArrayList<CategoryItem> = ArrayList()

    var post: NewPostDraft? = null

    /**
     * Starts true and is passed as the cancelled argument of onPostDismissed in onDestroy.
     */
    var isActive = true

    var isDraft = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflating with no parent means the root's layout attributes are not resolved against a
        // container.
        val view = inflater.inflate(2131492990, null, false)
        // Binds the views by id; the first missing one is reported
        var missingId = 2131296453
        // Each lookup is nested inside the previous null check, with missingId advanced first, so
        // a failure reports the first absent view.
        val ivClose = ViewLookup.findChildViewById<ImageView>(view, 2131296453)
        if (ivClose != null) {
            missingId = 2131296503
            val btnDone = ViewLookup.findChildViewById<MaterialButton>(view, 2131296503)
            if (btnDone != null) {
                missingId = 2131296544
                val rgCategory = ViewLookup.findChildViewById<FlexRadioGroup>(view, 2131296544)
                if (rgCategory != null) {
                    missingId = 2131296727
                    val rvCategory = ViewLookup.findChildViewById<RecyclerView>(view, 2131296727)
                    if (rvCategory != null) {
                        missingId = 2131296773
                        val ivPhoto = ViewLookup.findChildViewById<ImageView>(view, 2131296773)
                        if (ivPhoto != null) {
                            missingId = 2131297231
                            // The text view must be present, but it is not kept in the binding.
                            if (ViewLookup.findChildViewById<TextView>(view, 2131297231) != null) {
                                missingId = 2131297367
                                val viewBottom = ViewLookup.findChildViewById<View>(view, 2131297367)
                                if (viewBottom != null) {
                                    // Throws ClassCastException if the layout root is not a
                                    // ConstraintLayout.
                                    binding = CategoryDialogBinding(
                                        view as ConstraintLayout, ivClose, btnDone, rgCategory,
                                        rvCategory, ivPhoto, viewBottom
                                    )
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built before the list is refilled; this works because it keeps the same
        // list instance and is notified at the end.
        adapter = CategoryAdapter(categories, post)
        categories.clear()
        categories.addAll(PridatecApplication.categories)

        val currentPost = post
        if (currentPost != null) {
            // An existing local file wins; a path whose file is gone only shows a toast and leaves
            // the photo empty, and a null or empty path falls back to the listed item's photo.
            if (currentPost.imagePath?.isNotEmpty() == true) {
                if (File(currentPost.imagePath!!).exists()) {
                    Glide.with(this)
                        .load(File(currentPost.imagePath!!))
                        .override(1080)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(binding.ivPhoto)
                } else {
                    Toast.makeText(requireContext(), "File not found. Please post again", Toast.LENGTH_SHORT).show()
                }
            } else {
                val postItem = currentPost.postItem
                Glide.with(this)
                    .load(postItem?.photo)
                    .override(1080)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivPhoto)
            }
        }

        binding.ivClose.setOnClickListener(AroundClickListener(this, 11))
        binding.btnDone.setOnClickListener(SwitchClickListener(this, 12))
        // List picks go through the bridge, which sets categoryId on the draft.
        adapter?.categorySelectedListener = CategorySelectionBridge(this)

        // One radio button per category, the first category included, unlike the list adapter.
        for (category in categories) {
            val context = context
            val categoryView = CustomRadioButton(requireContext(), null)
            LayoutInflater.from(context).inflate(R.layout.category_list_item, null)
            categoryView.setBackgroundResource(R.drawable.dialog_button)
            categoryView.setButtonDrawable(android.R.color.transparent)
            // context!! throws if the fragment is detached.
            categoryView.setTextColor(context!!.resources.getColorStateList(R.color.text_dark_top_color))
            categoryView.text = category.name.uppercase(Locale.getDefault())
            // The view is added before its layoutParams are read, because addView supplies the
            // group's params; the casts below rely on those being FlexboxLayout params.
            binding.rgCategory.addView(categoryView)
            // Horizontal padding is 7 dp converted to pixels, while vertical padding is a raw -10
            // pixels.
            categoryView.setPadding(DimensionUtil.dpToPx(7), -10, DimensionUtil.dpToPx(7), -10)
            val layoutParams = categoryView.layoutParams as com.google.android.flexbox.FlexboxLayout.LayoutParams
            // Both casts return the same params object, so the 15 dp start margin and the 6 dp top
            // margin are set on it together.
            layoutParams.marginStart = DimensionUtil.dpToPx(15)
            val layoutParams2 = categoryView.layoutParams as com.google.android.flexbox.FlexboxLayout.LayoutParams
            layoutParams2.topMargin = DimensionUtil.dpToPx(6)
            categoryView.setOnClickListener(ActionClickListener(4, this, category))
            // Checks the button whose id matches the draft's categoryId; with no draft, none is
            // checked.
            if (post?.categoryId == category.id) {
                categoryView.isChecked = true
            }
        }

        binding.rvCategory.adapter = adapter
        // Needed because the list changed after the adapter was built.
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // The flag is cleared before the listener is called, so any listener that reads the draft
        // sees it as false.
        post?.isUploading = false
        listener?.onPostDismissed(isActive)
        super.onDestroy()
    }

    class CategoryAdapter(
        val categories: ArrayList<CategoryItem>,
        val post: NewPostDraft?
    ) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

        var selectedPosition: Int = RecyclerView.NO_POSITION // Track selected position

        var categorySelectedListener: OnCategorySelectedListener? = null

        fun interface OnCategorySelectedListener {
            fun onCategorySelected(categoryId: Long)
        }

        // The first category is not listed
        override fun getItemCount(): Int = categories.size - 1

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            // Adding 1 maps row 0 to category 1, matching the count above.
            val category = categories[holder.bindingAdapterPosition + 1]
            holder.nameView.text = category.name

            // Selected only when a draft exists and its categoryId equals this category's id.
            holder.nameView.isSelected = post != null && category.id == post.categoryId

            // Each bind attaches a new listener carrying this adapter, the holder and the
            // category.
            holder.nameView.setOnClickListener(ClickHandler(this, holder, category, 1))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
            // Inflating against the parent resolves the row's layout params, and attaching is left
            // to the RecyclerView.
            val view = LayoutInflater.from(parent.context).inflate(2131493067, parent, false)
            return CategoryViewHolder(view)
        }


        class CategoryViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
            val nameView = root.findViewById<TextView>(R.id.key_field)
        }
    }

    interface PostCategoryListener {
        fun onPostConfirmed()
        fun onPostDismissed(cancelled: Boolean)
    }

    /**
     * Set by the host; onDestroy and PhotoUploadCallback call it only when it is non-null.
     */
    var listener: PostCategoryListener? = null
}
