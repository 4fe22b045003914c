/*
 * On invoke, switches the owner's main view model to LEADER_MAP mode and calls d() on onDone when
 * one was given. It then requests up to 1000 user locals for the current query text and sends the
 * reply to a TaggedHandler built with owner and 7.
 */
package app.leader

import sessions.config.TaggedHandler
import app.state.ScreenMode
import com.pridatec.travel.api.RetrofitApi
import d1.F0_2
import v0.a0_2

class LeaderMapLoader(
    val owner: UserProfileFragment,
    val onDone: F0_2?,
    val query: a0_2<String>,
) : () -> Unit {
    override fun invoke() {
        val viewModel = owner.mainViewModel
        viewModel.screenMode.k(ScreenMode.LEADER_MAP)
        onDone?.d()
        RetrofitApi.userService.getUserLocals(query.value, true, size = 1000)
            .enqueue(TaggedHandler(owner, 7))
    }
}
