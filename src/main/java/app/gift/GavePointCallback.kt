package app.gift

import com.pridatec.travel.api.model.MyGavePointItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** GiftFragment (kind 5): marks the donate button of the amount the user already gave to the post. */
class GavePointCallback(val fragment: GiftFragment, val kind: Int) : Callback<MyGavePointItem> {
  override fun onResponse(call: Call<MyGavePointItem>, response: Response<MyGavePointItem>) {
    val given = response.body()?.points ?: return
    fragment.binding.donate10.isSelected = given == 10L
    fragment.binding.donate50.isSelected = given == 50L
    fragment.binding.donate100.isSelected = given == 100L
  }

  override fun onFailure(call: Call<MyGavePointItem>, t: Throwable) {}
}
