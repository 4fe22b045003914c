package app.callbacks3

import app.events.HashtagEvent
import app.travel.post.MapMode
import app.travel.post.ReportType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.ui.MainActivity
import kotlin.jvm.internal.Lambda

/**
 * Kind 1 handles a VmResponse and passes its success result to the profile branch of
 * LocationProfileHandler.
 */
class HashtagResponseHandler(val activity: MainActivity, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                var event = p1 as HashtagEvent
                activity.mainViewModel.uiStateLive.k(ReportType.NONE)
                activity.mainViewModel.currentTab = MapMode.HASHTAG
                var hashtag = activity.mainViewModel.hashtagLive
                // This path always ends with a NullPointerException.
                throw NullPointerException()
            }
            else -> {
                var p1 = p1 as VmResponse
                // The success value must be a User, because LocationProfileHandler with kind 1
                // casts it.
                p1.onSuccess(LocationProfileHandler(activity, 1))
            }
        }
        return Unit
    }
}
