package com.pridatec.travel.ui.gems

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A value row of the order summary; the label comes from the layout's hint. */
class OrderInfoRow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  AppCompatTextView(context, attrs) {

  fun setContent(value: String?) {
    text = if (hint == null) value else "$hint: ${value ?: ""}"
  }
}
