/*
 * A vertical row that builds one full-width EditText in code and exposes its text through getVal
 * and setContent; focus changes on the field go to EditGiftFocusListener, and callers can attach
 * an OnActionListener.
 */
package com.pridatec.travel.ui.gems

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import app.gift.EditGiftFocusListener

/** An input row of the gift order form; gaining focus calls its action listener. */
class EditGiftBuying @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  LinearLayout(context, attrs) {

  interface OnActionListener {
    fun onAction()
  }

  @JvmField
  var onActionListener: OnActionListener? = null

  val input = EditText(context)

  init {
    orientation = VERTICAL
    addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    input.onFocusChangeListener = EditGiftFocusListener(this)
  }

  /**
   * Reads the text at call time; an empty field gives an empty string.
   */
  fun getVal(): String = input.text.toString()

  fun setContent(text: String?) {
    input.setText(text)
  }

  companion object {
    const val DEFAULT_STATE = 0
  }
}
