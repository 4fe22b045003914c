/*
 * Shows in a toast how many gems the current user gave a post on the map post card.
 */
package app.callbacks3

import android.widget.Toast
import app.mapgrid.PostDetailFragment
import com.pridatec.travel.api.model.MyGavePointItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** DispatchClickListener 2: GET /api/posts/{id}/donated answers with the gems this user gave the post. */
class GavePointsCallback(val fragment: PostDetailFragment) : Callback<MyGavePointItem> {

    override fun onResponse(call: Call<MyGavePointItem>, response: Response<MyGavePointItem>) {
        // A detached fragment has no context; the answer is then dropped.
        val context = fragment.context ?: return
        // A missing body or points value counts as 0. A body with 25 points toasts "You gave 25
        // gems to this post".
        val points = response.body()?.points ?: 0L
        if (response.isSuccessful) Toast.makeText(context, "You gave $points gems to this post", Toast.LENGTH_SHORT).show()
    }

    /**
     * Failures are silent.
     */
    override fun onFailure(call: Call<MyGavePointItem>, t: Throwable) {}
}
