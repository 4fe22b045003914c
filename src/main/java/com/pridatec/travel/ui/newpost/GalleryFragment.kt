/*
 * Lets the user pick an image from the device's MediaStore for a new post. When the view is
 * created it scans all external images newest first and keeps one ItemFolder per distinct parent
 * directory, with a parallel folderNames list feeding the spinner. It then picks a starting folder
 * and calls loadGalleryImages. That method refills galleryItems, which the GalleryAdapter holds by
 * reference, previews the first image, stores its path on the AcvNewPost host and publishes a
 * PreviewImage event. newPostActivity must be set before the view is created, otherwise no folders
 * or images are loaded.
 */
package com.pridatec.travel.ui.newpost

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.PostsFragment
import bus.EventBus
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pridatec.travel.PridatecApplication
import com.pridatec.travel.R
import databinding.GalleryBinding
import app.callbacks2.EventDispatcher
import events.PreviewImage
import app.gift.ItemActionClickListener
import app.mapgrid.ClickDispatcher
import app.mapgrid.ClickHandler
import app.mapgrid.ClickHandler2
import java.io.File

class GalleryFragment() : PostsFragment() {

    var listener: GalleryFragment.GalleryListener? = null
    /**
     * Host activity that supplies the ContentResolver and receives imagePath and hasExifLocation;
     * while it is null, scanning, loading and previewing are all skipped.
     */
    var newPostActivity: AcvNewPost? = null
    /**
     * Bucket display name used as a substring filter on image file paths in loadGalleryImages; it
     * stays empty when no folders were found, and then the LIKE pattern "%%" matches every
     * non-null path.
     */
    var selectedFolder: String = ""

    lateinit var binding: GalleryBinding
    /**
     * Shared by reference with the GalleryAdapter built in onViewCreated, so loadGalleryImages
     * changes it in place and only has to notify the adapter.
     */
    val galleryItems = ArrayList<GalleryFragment.ItemGallery>()
    /**
     * folders and folderNames are appended together during the scan, so index i in one matches
     * index i in the other and in the spinner entries.
     */
    val folders = ArrayList<GalleryFragment.ItemFolder>()
    val folderNames = ArrayList<String>()

    /**
     * Splits on "/" and drops the last segment, re-joining with a trailing slash:
     * "/storage/DCIM/a.jpg" splits to ["", "storage", "DCIM", "a.jpg"] and yields
     * "/storage/DCIM/". A path with no slash ("a.jpg" becomes ["a.jpg"], then nothing) and null or
     * empty input all yield an empty string.
     */
    fun getParentPath(path: String?): String {
        val parts = if (!path.isNullOrEmpty()) {

            val regex = "/".toRegex()
            if (regex.containsMatchIn(path)) {
                path.split(regex)
            } else {
                listOf(path.toString())
            }

        } else {
            emptyList()
        }
        var stringBuilder = StringBuilder()
        for (part in parts.toMutableList().dropLast(1))
            stringBuilder.append(part).append("/")
        return stringBuilder.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GalleryBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.selectBtn.setOnClickListener(ClickHandler(this, 11))
        binding.cancelBtn.setOnClickListener(ClickDispatcher(this, 11))
        binding.spinnerFolder.setOnSpinnerItemSelectedListener(EventDispatcher(this, 9))

        // Thumbnail taps are routed to GalleryItemClickHandler, which previews the tapped image.
        val adapter = GalleryFragment.GalleryAdapter(galleryItems).also {
            it.itemClickListener = GalleryItemClickHandler(this)
        }
        binding.galleryRecycler.setAdapter(adapter)

        binding.nextBtn.setOnClickListener(ClickHandler2(this, 11))

        newPostActivity?.let {

            if (it.contentResolver != null) {
                // Both branches run the same scan and differ only in the content URI they query
                // and the log line.
                if (Build.VERSION.SDK_INT >= 29) {
                    // Android 10 (Q) and above use this approach
                    val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                    val projection = arrayOf(
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    )
                    val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"
                    // Rows come newest first, so the first image met in each directory becomes
                    // that folder's thumbnail.
                    val cursor = it.contentResolver.query(collection, projection, null, null, sortOrder)
                    cursor?.let { c ->
                        while (c.moveToNext()) {
                            try {
                                val colPath = c.getColumnIndex(MediaStore.Images.Media.DATA)
                                val colFolder = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

                                val imagePath = c.getString(colPath)
                                val imageFolder = c.getString(colFolder)

                                // Folders are deduplicated by parent directory, not by bucket
                                // name, so two directories with the same display name each get an
                                // entry and folderNames can hold that name twice.
                                if (!isFolderListed(getParentPath(imagePath))) {
                                    folders.add(GalleryFragment.ItemFolder(File(imagePath), getParentPath(imagePath), imageFolder))
                                    folderNames.add(imageFolder)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        c.close()
                        Log.d("Tag", "getFolders ${folders.size}")
                    }
                } else {
                    // Android 9 (Pie) and below use this approach
                    val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    val sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"
                    val cursor = it.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder)
                    cursor?.let { c ->
                        while (c.moveToNext()) {
                            try {
                                val colPath = c.getColumnIndex(MediaStore.Images.Media.DATA)
                                val colFolder = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

                                val imagePath = c.getString(colPath)
                                val imageFolder = c.getString(colFolder)

                                if (!isFolderListed(getParentPath(imagePath))) {
                                    folders.add(GalleryFragment.ItemFolder(File(imagePath), getParentPath(imagePath), imageFolder))
                                    folderNames.add(imageFolder)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        c.close()
                    }
                }
                // Spinner entries follow folderNames order, so a spinner index is also an index
                // into folders and folderNames.
                binding.spinnerFolder.attachDataSource(folderNames)
            }
        }
        if (folderNames.isNotEmpty()) {
            // A positive PridatecApplication.notificationId is used directly as the index for both
            // selectedFolder and the spinner selection.
            if(PridatecApplication.notificationId > 0){
                selectedFolder = folderNames[PridatecApplication.notificationId]
                binding.spinnerFolder.selectedIndex = PridatecApplication.notificationId
            }
            else{
                // Otherwise the last folder name containing "gallery" wins, since the match is
                // case-sensitive and the loop never breaks. With no match, the first folder is
                // chosen, which is the one holding the newest image.
                var foundSuperSelect = false
                for( folder in folderNames){
                    if(folder.contains("gallery")){
                        selectedFolder = folder
                        foundSuperSelect = true
                    }
                }
                if(foundSuperSelect == false) selectedFolder = folderNames[0]
            }
        }
        // This runs even when no folders were found, with selectedFolder still empty.
        loadGalleryImages()
    }

    /**
     * The filter is a substring match on the full file path, so a folder name also matches paths
     * where it appears inside another directory or file name. The Range lint warning is suppressed
     * because getColumnIndex may return -1; such a row would throw in getString and be skipped by
     * the catch.
     */
    @SuppressLint("Range")
    fun loadGalleryImages() {
        // Load images from the gallery whose path contains the selected folder
        galleryItems.clear()
        val projection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        val cursor = newPostActivity?.contentResolver?.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
            MediaStore.Images.Media.DATA + " like ? ", arrayOf("%$selectedFolder%"),
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )
        cursor?.let {
            while (it.moveToNext()) {
                try {
                    val path = it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
                    // path and thumbnail are both read from the DATA column, so each ItemGallery
                    // holds the same file path in both fields.
                    val thumbnail = it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
                    val folder = it.getString(it.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))

                    val file = File(thumbnail)
                    // Rows whose file no longer exists on disk are left out of the list.
                    if (file.exists()) {
                        galleryItems.add(GalleryFragment.ItemGallery(path, thumbnail, folder))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            it.close()
            // notify adapter
            binding.galleryRecycler.adapter?.notifyDataSetChanged()
            // This runs only when at least one image was found. With none, the previous preview
            // and the host's imagePath stay as they were.
            if (galleryItems.isNotEmpty()) {
                showPreview(galleryItems[0].path)
                newPostActivity?.imagePath = galleryItems[0].path
                val event = PreviewImage(galleryItems[0].path)
                EventBus.subject?.onNext(event)
            }
        }
    }

    /**
     * Linear search by exact path string, so each scanned image costs one pass over the folders
     * found so far.
     */
    fun isFolderListed(find: String): Boolean {
        for (folder in folders) {
            if (folder.path.equals(find)) {
                return true
            }
        }
        return false
    }

    fun showPreview(path: String) {
        // Any exception from EXIF reading or the Glide setup is swallowed, leaving the preview
        // unchanged.
        try {
            newPostActivity?.let {
                // EXIF location is checked and stored on the host before the empty-path and
                // existence checks, so hasExifLocation is updated even for a path that is not then
                // shown.
                val hasLocation = it.extractExifLocation(path)
                it.hasExifLocation = hasLocation
                if (path.isEmpty())
                    return
                if (File(path).exists()) {
                    // Glide.with(this) ties the request to this fragment's lifecycle. The image is
                    // decoded to fit 1080x1080 and handed to a CustomTarget that sets
                    // imagePreview.
                    val requestBuilder = Glide.with(this)
                        .load(File(path))
                        .override(1080, 1080)

                    requestBuilder.into(
                        object : CustomTarget<Drawable>() {
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                binding.imagePreview.setImageDrawable(resource)
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                                return
                            }
                        }
                    )
                }
            }

        } catch (e: Exception) {
        }
    }

    /**
     * One entry per image directory: thumbnail is the newest image found there, path is the
     * directory with a trailing slash, and name is the MediaStore bucket display name.
     */
    data class ItemFolder(
        val thumbnail: File,
        val path: String?,
        val name: String
    )
    data class ItemGallery(
        val thumbnail: String,
        val path: String,
        val folder: String
    )
    /**
     * Shows the fragment's own galleryItems list as 180x180 thumbnails, so changes appear once
     * notifyDataSetChanged is called.
     */
    class GalleryAdapter(val arrayItem: ArrayList<GalleryFragment.ItemGallery>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var itemClickListener: OnItemClickListener? = null


        class GalleryViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val thumbnail: ImageView = view.findViewById<ImageView>(R.id.thumbnail)
        }
        interface OnItemClickListener {
            fun onItemClick(path: String)
        }

        override fun getItemCount(): Int {
            return arrayItem.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_gallery, parent, false)
            return GalleryViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as GalleryFragment.GalleryAdapter.GalleryViewHolder
            // The item is looked up by bindingAdapterPosition rather than by the position
            // argument.
            val pos = viewHolder.bindingAdapterPosition
            val item = arrayItem[pos]
            val binding = viewHolder.view
            Glide.with(binding)
                .load(File(item.thumbnail))
                .override(180, 180)
                .into(viewHolder.thumbnail)
            binding.setOnClickListener(ItemActionClickListener(2, this, item))
        }
    }

    interface GalleryListener {
        fun onOpen()
        fun onClose()
    }

}
