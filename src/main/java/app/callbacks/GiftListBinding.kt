package app.callbacks

import app.callbacks3.PostsFragment
import app.mapgrid.PostDetailFragment
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** After PUT /api/posts/{id}/pin on the map post card: the pin flips and its count moves by one. */
class GiftListBinding(val post: PostItem, val fragment: PostDetailFragment) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!response.isSuccessful) return
        post.isPin = !post.isPin
        post.pins += if (post.isPin) 1 else -1
        fragment.binding.pinButton.isSelected = post.isPin
        fragment.binding.pinsCount.text = PostsFragment.formatCountLong(fragment, post.pins)
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {}
}
