/*
 * Handles one callback argument by kind: kind 0 takes a HashtagEvent and moves the main view model
 * to the hashtag tab, and any other kind passes a successful VmResponse value to
 * LocationProfileHandler kind 1.
 */
package app.callbacks3

import app.events.HashtagEvent
import app.travel.post.MapMode
import app.travel.post.ReportType
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.ui.MainActivity
import kotlin.jvm.internal.Lambda

class HashtagResponseHandler(val activity: MainActivity, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                var event = p1 as HashtagEvent
                activity.mainViewModel.uiStateLive.value = ReportType.NONE
                activity.mainViewModel.currentTab = MapMode.HASHTAG
                activity.mainViewModel.hashtagLive.value = event.tag
            }
            else -> {
                var p1 = p1 as VmResponse<Any?>
                // That handler casts the value to User, so the response must carry one.
                p1.onSuccess { LocationProfileHandler(activity, 1).invoke(it) }
            }
        }
        return Unit
    }
}
