/*
 * Lets the user pick a photo from the device's MediaStore images. onCreateView checks and binds
 * the layout's views. onViewCreated wires the spinner, thumbnail grid, buttons and an event-bus
 * subscription, loads images newest first, and builds the folder list for the spinner.
 * galleryItems is the same list the GalleryAdapter shows, so loadGalleryItems refills it in place
 * and notifies the adapter. Queries run only while selfieActivity is set, and the
 * SelectedPathEvent subscription lasts until onDestroyView.
 */
package com.pridatec.travel.ui.user

import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import bus.EventBus
import app.callbacks2.EventDispatcher
import app.callbacks3.ActionClickListener
import com.pridatec.travel.ui.user.IndexedConsumer
import app.callbacks3.PostsFragment
import com.pridatec.travel.ui.user.IndexedConsumer as SubscribeConsumer
import app.events.SelectedPathEvent
import app.gallery.FolderLoader
import app.mapgrid.ClickHandler2
import app.profile.LoggingLambda
import app.profile.ToggleClickListener
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.lyft.android.scissors.CropView
import com.pridatec.travel.R
import org.angmarch.views.NiceSpinner
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import ui.binding.RegionItemBinding
import util.CoreUtils

class GalleryFragment : PostsFragment() {
    /**
     * Assigned only in onCreateView, after every required view is found. Reading it before then
     * throws, so onViewCreated and loadGalleryItems depend on onCreateView having completed.
     */
    lateinit var binding: RegionItemBinding

    /**
     * When true, onViewCreated fixes the crop viewport's aspect ratio, so it must be set before
     * the view is created to take effect.
     */
    var isSelfieMode = false
    /**
     * Supplies the content resolver for both MediaStore queries and receives the chosen photo
     * path; while it is null, no images or folders are loaded.
     */
    var selfieActivity: AcvSelfie? = null
    var pathCallback: OnPathChosenListener? = null

    /**
     * Alias with no logic of its own; reads and writes the same field as selfieActivity.
     */
    var selfie: AcvSelfie?
        get() = selfieActivity
        set(value) {
            selfieActivity = value
        }

    /**
     * The JvmName annotations give these accessors distinct JVM names, since setSelfieMode would
     * otherwise clash with the setter generated for isSelfieMode.
     */
    var selfieMode: Boolean
        @JvmName("getSelfieModeAlias") get() = isSelfieMode
        @JvmName("setSelfieModeAlias") set(value) {
            isSelfieMode = value
        }
    /**
     * Substring filter on image file paths in loadGalleryItems; the empty default matches every
     * path.
     */
    var searchKeyword = ""

    /**
     * One entry per image directory, kept index-aligned with folderNames apart from its leading
     * "Gallery" entry.
     */
    val folderItems = arrayListOf<ItemFolder>()
    /**
     * Same list instance the GalleryAdapter displays, so it is cleared and refilled rather than
     * replaced.
     */
    val galleryItems = arrayListOf<ItemGallery>()
    val folderNames = arrayListOf<String>()
    /**
     * Held so onDestroyView can dispose the SelectedPathEvent subscription made in onViewCreated.
     */
    private var pathSubscription: Disposable? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so nothing is attached here; the returned view is what the
        // fragment shows.
        val view = inflater.inflate(R.layout.fragment_photo, null, false)

        // Each required child view is looked up in turn; the id of the first missing one is reported
        var id = R.id.appbar
        if ((CoreUtils.findViewByIdRecursive(view, id) as AppBarLayout?) != null) {
            id = R.id.bt_back
            if ((CoreUtils.findViewByIdRecursive(view, id) as ImageButton?) != null) {
                id = R.id.bt_photo_mode
                val btnPhotoMode = CoreUtils.findViewByIdRecursive(view, id) as Button?
                if (btnPhotoMode != null) {
                    id = R.id.coordinator
                    if ((CoreUtils.findViewByIdRecursive(view, id) as CoordinatorLayout?) != null) {
                        id = R.id.ivPreview
                        val cropView = CoreUtils.findViewByIdRecursive(view, id) as CropView?
                        if (cropView != null) {
                            id = R.id.recycler
                            val recyclerView = CoreUtils.findViewByIdRecursive(view, id) as RecyclerView?
                            if (recyclerView != null) {
                                id = R.id.cl_photo_selector
                                if ((CoreUtils.findViewByIdRecursive(view, id) as ConstraintLayout?) != null) {
                                    id = R.id.et_select_dir
                                    val spinner = CoreUtils.findViewByIdRecursive(view, id) as NiceSpinner?
                                    if (spinner != null) {
                                        id = R.id.tx_title
                                        val txTitle = CoreUtils.findViewByIdRecursive(view, id) as TextView?
                                        if (txTitle != null) {
                                            id = R.id.tx_subtitle
                                            if ((CoreUtils.findViewByIdRecursive(view, id) as TextView?) != null) {
                                                id = R.id.ic_magnify
                                                val iconSearch = CoreUtils.findViewByIdRecursive(view, id)
                                                if (iconSearch != null) {
                                                    // The root must itself be a ConstraintLayout.
                                                    // Several views checked above only have to exist and
                                                    // are not stored in the binding.
                                                    binding = RegionItemBinding(view as ConstraintLayout, btnPhotoMode, cropView, recyclerView, spinner, txTitle, iconSearch)
                                                    return binding.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that view's id, because each
        // step assigns id before looking it up.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isSelfieMode) {
            // A fixed crop aspect ratio is applied only in selfie mode; otherwise the viewport
            // ratio is not set here.
            binding.cropView.setViewportRatio(2.7173913f)
        }
        binding.spinner.setOnSpinnerItemSelectedListener(EventDispatcher(this, 15))
        // The adapter is installed before loadGalleryItems runs, so that method's
        // notifyDataSetChanged reaches it.
        binding.recyclerView.adapter = GalleryAdapter(galleryItems).also {
            it.itemListener = PreviewSelectListener(this)
        }
        binding.confirmButton.setOnClickListener(ClickHandler2(this, 18))
        // The !! throws if EventBus.subject is null. Subscribing before loadGalleryItems lets this
        // subscription receive the first-image event that method posts.
        pathSubscription = EventBus.subject?.ofType(SelectedPathEvent::class.java)!!.doOnError(IndexedConsumer(12, LoggingLambda.PRINT_THROWABLE)).subscribe(SubscribeConsumer(11, FolderLoader(this, 8)))
        binding.modeButton.setOnClickListener(ToggleClickListener(0))
        loadGalleryItems()

        // Only each image's file path and its directory's display name are read.
        val mCols = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

        // The folder list is rebuilt from scratch, and only when a content resolver is available;
        // otherwise the spinner gets no data source.
        selfieActivity?.contentResolver?.let {
            folderItems.clear()
            folderNames.clear()
            // Newest images come first, so each directory's folder entry is built from its most
            // recently added image.
            val cursor = selfieActivity?.contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mCols, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    try {
                        // A missing column or unreadable row throws inside the try, and that row
                        // is skipped after its stack trace is printed.
                        val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                        val bucket_display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))

                        // For example, "/sd/DCIM/a.jpg" gives "/sd/DCIM/".
                        val parentDirectory = parentDirectory(path)
                        var exists = false
                        for (folder in folderItems) {
                            // A directory counts as seen when any recorded folder path contains it
                            // as a substring, so only the first matching image adds an entry.
                            if (folder.path.contains(parentDirectory)) {
                                exists = true
                                break
                            }
                        }
                        if (exists)
                            continue

                        // The newest image file in the directory serves as the folder's thumbnail.
                        folderItems.add(ItemFolder(File(path), parentDirectory(path), bucket_display_name))
                        folderNames.add(bucket_display_name)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                cursor.close()
            }
            // Inserted after the loop, so spinner index 0 is "Gallery" and index i > 0 names
            // folderItems[i - 1].
            folderNames.add(0,"Gallery")
            binding.spinner.attachDataSource(folderNames)
        }
    }


    override fun onDestroyView() {
        // Disposing stops bus events from reaching a fragment whose views are going away; setting
        // the field to null makes a second call do nothing.
        pathSubscription?.dispose()
        pathSubscription = null
        super.onDestroyView()
    }

    interface OnPathChosenListener {
        fun onPathChosen(path: String)
    }

    /**
     * thumbnail and path both hold the DATA column value from loadGalleryItems, and folder holds
     * the bucket display name.
     */
    data class ItemGallery(
            val thumbnail: String,
            val path: String,
            val folder: String
    )

    /**
     * thumbnail is the newest image file in the directory, path is its parent directory with a
     * trailing '/', and name is the bucket display name.
     */
    data class ItemFolder(
            val thumbnail: File,
            val path: String,
            val name: String
    )

    /**
     * Shows the caller's list directly without copying it, so changes to that list appear after a
     * notify call.
     */
    class GalleryAdapter(
            private val arrayItem: ArrayList<ItemGallery>
    ) : RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {
        var itemListener: OnPathSelectedListener? = null

        interface OnPathSelectedListener {
            fun onPathSelected(path: String)
        }

        class GalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val thumbnail: ImageView = itemView.findViewById(R.id.item_thumbnail)
        }

        override fun getItemCount(): Int = arrayItem.size

        override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
            // Indexes by the holder's current adapter position rather than by the position
            // argument.
            val item = arrayItem[holder.bindingAdapterPosition]
            holder.itemView.run {
                // Glide decodes the thumbnail from the full image file.
                Glide.with(this).load(File(item.path)).into(holder.thumbnail)
                setOnClickListener(ActionClickListener(9, this@GalleryAdapter, item))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
            return LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false).let {
                GalleryViewHolder(it)
            }
        }

    }

    /**
     * Returns a File for the storage directory from AcvSelfie.MediaDirs, first creating that
     * file's parent directories if they are missing; the !! throws if the path has no parent.
     */
    fun createOutputFile(): File {
        val mediaDir = File(AcvSelfie.MediaDirs.getStorageDir(requireContext()), "")

        // Create the output directory if it doesn't already exist
        if (!mediaDir.parentFile!!.exists())
            mediaDir.parentFile!!.mkdirs()

        return mediaDir
    }

    fun loadGalleryItems() {
        galleryItems.clear()
        val mCols = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

        // The LIKE pattern wraps searchKeyword in '%', so "trip" matches any path containing
        // "trip", and an empty keyword matches every image.
        val cursor = selfieActivity?.contentResolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mCols, MediaStore.Images.Media.DATA + " like ? ",
                arrayOf("%$searchKeyword%"),
                MediaStore.Images.Media.DATE_ADDED + " DESC")
        if (cursor != null) {
            while (cursor.moveToNext()) {
                try {
                    val photoUri = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    val bucket_display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
                    val storedFile = File(path)
                    // Rows whose file is no longer on disk are left out of the grid.
                    if (storedFile.exists()) {
                        galleryItems.add(ItemGallery(photoUri, path, bucket_display_name))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            cursor.close()
            // The grid is refreshed only when the query returned a cursor.
            binding.recyclerView.adapter?.notifyDataSetChanged()
            // When at least one image exists, the newest one is previewed and posted on the bus as
            // the selected path; an empty result leaves the previous preview in place.
            if (galleryItems.isNotEmpty()) {
                showPreview(galleryItems[0].path)
                EventBus.subject?.onNext(galleryItems[0].path.let { SelectedPathEvent(it) })
            }
        }
    }

    fun showPreview(path: String) {
        // Empty or missing paths are ignored and leave the current preview unchanged.
        if (path.isNotEmpty() && File(path).exists())
            Glide.with(this).load(File(path)).into(binding.cropView)

    }

    companion object {
        // Returns the path up to and including its last '/'
        fun parentDirectory(text: String?) : String {
            var parentDirectory = ""
            return if (text == null || text.isEmpty()) {
                parentDirectory
            } else {
                // For example, "/sd/a/b.jpg" splits to ["", "sd", "a", "b.jpg"]. Dropping the file
                // name leaves ["", "sd", "a"], and the loop builds "/sd/a/". A name with no '/'
                // yields "".
                val spl = text.split("/").dropLast(1).toList()
                for (s in spl) {
                    parentDirectory += "$s/"
                }
                parentDirectory
            }
        }
    }
}
