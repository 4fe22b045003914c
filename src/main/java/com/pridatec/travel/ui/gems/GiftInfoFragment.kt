/*
 * Inflates the order-placed panel and makes its whole root view a single click target, handled by
 * AroundClickListener with kind 2.
 */
package com.pridatec.travel.ui.gems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.nearby.AroundClickListener
import com.pridatec.travel.R

/** The "order placed" panel shown after an order; a tap tells the listener. */
class GiftInfoFragment : Fragment() {
  interface ClickListener {
    fun onClick()
  }

  /**
   * Null until a host sets it; the fragment never sets it itself.
   */
  var listener: ClickListener? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.fragment_gift_info, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    view.setOnClickListener(AroundClickListener(this, 2))
  }
}
