package app.leader

import app.feed2.FeedFragment
import app.feed2.PostLikeCallback
import app.travel.post.ReportType
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.service.PostService
import com.pridatec.travel.viewmodel.ViewModelMain
import M0.d_2
import n0.f_2

/**
 * Three bodies in one class, chosen by [kind]:
 *  - 0: opens the profile of the captured user.
 *  - 1: reloads the captured post and hands the result to [PostLikeCallback].
 *  - otherwise: returns the captured bounds, or the bounds built from the size of
 *    the node's layout coordinates when none were captured.
 */
class TaskLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Reset the user view model, select the captured user and switch to the profile screen.
                val owner = receiver as UserProfileFragment
                // Reset runs before the assignment, so it cannot clear the newly selected user.
                owner.viewModelUser.reset()
                owner.viewModelUser.currentUser = argument as User?
                val main = owner.viewModelMain.value as ViewModelMain
                main.uiStateLive.setValue(ReportType.USER_PROFILE)
                Unit
            }

            1 -> {
                val feed = receiver as FeedFragment
                // A null post enqueues no request and still returns Unit.
                val item = argument as PostItem?
                if (item != null) {
                    Api<PostService>()
                        .create(PostService::class.java, true)
                        .getAPost(item.id)
                        .enqueue(PostLikeCallback(feed, item))
                }
                Unit
            }

            else -> {
                // Captured bounds take priority, and the node is read only when none were
                // captured.
                var bounds = receiver as d_2?
                if (bounds == null) {
                    // Here argument must be a non-null f_2, or the cast throws.
                    val coordinates = (argument as f_2).i1()
                    // Without coordinates the result is null.
                    bounds = if (coordinates != null) {
                        val size = W9.d_2.t(coordinates.a())
                        D5.a_2.g(M0.c_2.b, size)
                    } else {
                        null
                    }
                }
                bounds
            }
        }
    }
}
