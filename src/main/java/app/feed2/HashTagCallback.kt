/*
 * Handles the reply to a hashtag page request for a HashTagFragment: on success it hides the
 * header, appends the tags to the fragment's item list and refreshes the list. In every case it
 * sets hasMore back to true so scrolling can request again.
 */
package app.feed2

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridatec.travel.api.model.HashTagItem
import json.JsonConverter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HashTagCallback  (private val fragment: HashTagFragment)  : Callback<ArrayList<HashTagItem>> {
    override fun onResponse(
        call: Call<ArrayList<HashTagItem>>,
        response: Response<ArrayList<HashTagItem>>
    ) {
        if (response.isSuccessful) {
            (fragment.binding.headerText as TextView).visibility =
                View.GONE
            Log.d("Tag", "hash tag ${JsonConverter().toJson(response.body())}")
            fragment.items.addAll(response.body()!!)
            // lastPage holds the size of the latest page; a value of 0 stops HashTagScrollListener
            // from requesting further pages.
            fragment.lastPage = response.body()!!.size
            (fragment.binding.recyclerView as RecyclerView).adapter?.notifyDataSetChanged()
        }
        fragment.hasMore = true
    }

    override fun onFailure(call: Call<ArrayList<HashTagItem>>, t: Throwable) {
        fragment.hasMore = true
    }

}
