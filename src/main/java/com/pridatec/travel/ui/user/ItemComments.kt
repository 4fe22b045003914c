/*
 * A compact comment row view. It inflates the top-comments layout into itself, hides the parts not
 * used here, and binds one CommentItem through setData. CommentsCallback toggles its visibility
 * and calls setData for each comment it shows.
 */
package com.pridatec.travel.ui.user

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks3.ClickDispatcher2
import app.callbacks3.ItemClickListener
import app.gift.ActionClickListener
import app.ui.ImageUrlTransforms
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.pridatec.travel.R
import com.pridatec.travel.api.model.CommentItem

class ItemComments(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var onItemClickListener: OnItemClickListener? = null


    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the layout's views become children of this ConstraintLayout and
        // the later findViewById calls on this view reach them.
        val view: View = inflater.inflate(R.layout.adapter_top_comments, this, true)

        // The actions, embedded and reply parts stay hidden for the life of the view, since
        // setData never shows them again.
        view.findViewById<View>(R.id.actions).visibility = View.GONE
        view.findViewById<View>(R.id.embedded_div).visibility = View.GONE
        view.findViewById<View>(R.id.embedded).visibility = View.GONE
        view.findViewById<View>(R.id.reply_button).visibility = View.GONE
    }

    fun setData(
        item : CommentItem
    ) {
        val imageView = findViewById<ImageView>(R.id.avatar)
        val imageUrl = item.photo
        // A null or empty photo loads the placeholder drawable directly. Otherwise the URL is
        // rewritten by ImageUrlTransforms and loaded circle-cropped, with the placeholder shown
        // meanwhile and the result kept in Glide's memory and disk caches.
        if (!imageUrl.isNullOrEmpty()) {
            val transformedUrl = ImageUrlTransforms.buildTransformedUrl(
                imageUrl,
                "c_fit,h_90,q_auto,w_90"
            )
            Glide.with(this)
                .load(transformedUrl)
                .placeholder(R.drawable.music_pic)
                .circleCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView)
        } else {
            Glide.with(this)
                .load(R.drawable.music_pic)
                .into(imageView)
        }


        val locationTextView = findViewById<TextView>(R.id.location)
        val titleTextView = findViewById<TextView>(R.id.title)

        locationTextView.text = item.name
        titleTextView.text = item.contents

        // Each of the three views gets its own listener built from a numeric code, this view and
        // the item, replacing any listener set by an earlier bind.
        imageView!!.setOnClickListener(ActionClickListener(6, this, item ))
        locationTextView.setOnClickListener(ItemClickListener(6, this, item))
        titleTextView.setOnClickListener(ClickDispatcher2(8, this, item ))
    }


    interface OnItemClickListener {
        fun onItemClick(item: CommentItem)
        fun onItemLongClick(item: CommentItem)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
