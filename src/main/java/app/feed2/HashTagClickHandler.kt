/*
 * Reacts to a tapped hashtag by running HashTagSelectTask in the background and setting the tag's
 * name as the map view model's search value.
 */
package app.feed2

import android.os.AsyncTask
import app.callbacks.HashTagSelectTask
import com.pridatec.travel.api.model.HashTagItem

class HashTagClickHandler (private val fragment: HashTagFragment) :
    HashTagFragment.HashTagAdapter.OnTagClickListener {
    override fun onTagSelected(item: HashTagItem) {
        AsyncTask.execute(HashTagSelectTask(6,fragment,item))
        fragment.mapViewModel.searchLive.setValue(item.name)
    }

}
