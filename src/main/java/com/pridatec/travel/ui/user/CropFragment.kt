/*
 * Shows the photo at selfie.photoPath in a crop view. The crop box uses the aspectX:aspectY ratio
 * when it is a real ratio and is free otherwise. selfie and the aspect values must be set before
 * the view is created, because onViewCreated reads them once. The done button goes to
 * DispatchClickListener.
 */
package com.pridatec.travel.ui.user

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.callbacks3.DispatchClickListener
import com.isseiaoki.simplecropview.CropImageView
import com.pridatec.travel.R
import java.io.File

/**
 * The crop step of AcvSelfie: shows the taken or picked photo, cropped at aspectX:aspectY (free
 * when they are equal), and reports the saved file through [callback].
 */
class CropFragment : Fragment() {
    var selfie: AcvSelfie? = null
    var aspectX = 0
    var aspectY = 0
    var callback: OnPathChosenListener? = null
    /**
     * Set in onCreateView and read in onViewCreated, so it is ready before the view is used.
     */
    lateinit var binding: Binding

    class Binding(val root: View, val cropImageView: CropImageView)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_selfie_crop, container, false)
        binding = Binding(view, view.findViewById(R.id.selfie_crop_image))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cropView = binding.cropImageView
        // 4 and 3 give a fixed 4:3 box. 1 and 1, or any zero, give a free box.
        if (aspectX > 0 && aspectY > 0 && aspectX != aspectY) {
            cropView.setCustomRatio(aspectX, aspectY)
        } else {
            cropView.setCropMode(CropImageView.CropMode.FREE)
        }
        // With no selfie or an empty path, no image is loaded.
        val path = selfie?.photoPath.orEmpty()
        if (path.isNotEmpty()) {
            cropView.setImageURI(Uri.fromFile(File(path)))
        }
        view.findViewById<View>(R.id.selfie_crop_done).setOnClickListener(DispatchClickListener(this, 18))
    }

    /** The folder the cropped photo is written to. */
    fun createOutputFile(): File = AcvSelfie.MediaDirs.getStorageDir(requireContext())

    interface OnPathChosenListener {
        fun onPathChosen(path: String)
    }
}
