package com.pridatec.travel.ui.gems

import com.pridatec.travel.api.model.MyGemPointItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Shows the gem balance from GET /api/points/userPoints in the gems tab header. */
class GemsTabCallback(val fragment: GemsTabFragment, val kind: Int) : Callback<MyGemPointItem> {
  override fun onResponse(call: Call<MyGemPointItem>, response: Response<MyGemPointItem>) {
    val body = response.body() ?: return
    fragment.binding.coins.text = body.points.toString()
  }

  override fun onFailure(call: Call<MyGemPointItem>, t: Throwable) {}
}
