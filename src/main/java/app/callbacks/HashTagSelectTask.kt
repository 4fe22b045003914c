package app.callbacks

import app.feed2.HashTagFragment
import com.pridatec.travel.api.model.HashTagItem

/** Kind 6: keeps the chosen hashtag in the search history (run off the main thread). */
class HashTagSelectTask(val kind: Int, val fragment: HashTagFragment, val tag: HashTagItem) : Runnable {
    override fun run() {
        fragment.historyDb.getHashTagDao().insert(tag)
    }
}
