package com.pridatec.travel.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.R

/** Layout gift_list: the list of the gifts and NGO tabs. */
class GiftListBinding(val root: View) {
  val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

  companion object {
    @JvmStatic
    fun inflate(inflater: LayoutInflater) = GiftListBinding(inflater.inflate(R.layout.gift_list, null, false))
  }
}
