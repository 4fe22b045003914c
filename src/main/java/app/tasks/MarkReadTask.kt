package app.tasks

import com.pridatec.travel.api.model.ActivityItem
import com.pridatec.travel.localdata.PushNotiDb

/** Marks a stored activity row read in the push-noti database; run off the main thread. */
class MarkReadTask(private val kind: Int, private val db: PushNotiDb, private val item: ActivityItem) : Runnable {
    override fun run() {
        db.getPushDao().markRead(item.uid)
    }
}
