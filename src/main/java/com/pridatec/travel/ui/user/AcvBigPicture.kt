/*
 * Shows one image, taken from the "URL" extra, full screen in a zoomable PhotoView, with a
 * transparent status bar and a toolbar that has a close icon. onCreate checks that the photo,
 * title and toolbar views exist, in that order. It builds the binding from the photo and the
 * toolbar, sets the content, and hands the URL to Glide. If any of the three views is missing, it
 * throws and names that view's resource name.
 */
package com.pridatec.travel.ui.user

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.appbar.MaterialToolbar
import com.pridatec.travel.R
import display.WindowUtils
import layouts.BigPictureBinding
import app.listeners.ActionClickListener
import androidx.viewbinding.ViewBindings as ViewLookup

class AcvBigPicture : AppCompatActivity() {
    private lateinit var binding: BigPictureBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is made transparent before any content is set.
        WindowUtils.setStatusBarTransparent(window, true)
        val view = layoutInflater.inflate(R.layout.acv_big_picture, null, false)
        // The id checked last names the required view that is missing
        var missingId = R.id.photo
        val photo = ViewLookup.findChildViewById<PhotoView>(view, R.id.photo)
        if (photo != null) {
            missingId = R.id.title
            // The title only has to be present; it is not passed into the binding.
            if (ViewLookup.findChildViewById<TextView>(view, R.id.title) != null) {
                missingId = R.id.toolbar
                val toolbar = ViewLookup.findChildViewById<MaterialToolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    // The root of acv_big_picture must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val layout = view as ConstraintLayout
                    binding = BigPictureBinding(layout, photo, toolbar)
                    setContentView(layout)
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    // The close icon replaces the default navigation icon, and the click is
                    // handled by ActionClickListener with code 7.
                    binding.toolbar.setNavigationIcon(R.drawable.ic_close_white_30dp)
                    binding.toolbar.setNavigationOnClickListener(ActionClickListener(this@AcvBigPicture, 7))
                    val url = intent.getStringExtra("URL")
                    Glide.with(this@AcvBigPicture).load(url).into(binding.photo)
                    return
                }
            }
        }
        // Reached only after a failed lookup, and missingId names the first view that was not
        // found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
