package app.mapgrid

import android.widget.Toast
import app.activity.ActivityFragment
import app.mapgrid.ResultHolder
import app.feed.PostListFragment
import app.login.CheckExistsCallback
import app.login.LoginFailureLambda
import app.login.SignupFragment
import app.map.MapFilterFragment
import app.profile.PostDetailFragment
import app.profile.UserProfileFragment
import app.travel.post.ReportType
import com.pridatec.travel.R
import com.pridatec.travel.api.ApiResp
import com.pridatec.travel.api.VmResponse
import com.pridatec.travel.api.model.User
import com.pridatec.travel.api.resp.CheckExistsResp
import com.pridatec.travel.ui.user.AcvChangePwd
import com.pridatec.travel.ui.user.MyPostsFragment

/** Shared callback that runs the handler selected by [kind] against [target]. */
class CallbackHandler(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Unit> {
    /**
     * Each kind casts arg and target to fixed types, so pairing a kind with the wrong target or
     * argument throws ClassCastException.
     */
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val count = arg as Int
                val that = target as MapPostsFragment

                // A negative count matches no branch and leaves the text unchanged.
                when (count) {
                    0 -> {
                        that.binding.countText.setText("0")
                    }
                    1 -> {
                        that.binding.countText.setText("1")
                    }
                    else -> {
                        if (count > 1) {
                            val num = count.toString()
                            that.binding.countText.setText(num)
                        }
                    }
                }
            }
            1 -> {
                val result = arg as String
                val that = target as MapFilterFragment

                that.binding.titleText.setText(result)
            }
            2 -> {
                val that = target as SignupFragment

                (arg as VmResponse<CheckExistsResp>)
                    .onSuccess(CheckExistsCallback(that))
                    .onError { data, error -> LoginFailureLambda(that, 1)(data, error) }
            }
            3 -> {
                val user = arg as User
                val that = target as PostListFragment

                that.userViewModel.reset()
                that.userViewModel.user = user
                if (that.userViewModel.isMyProfile()) {
                    that.mainViewModel.uiStateLive.setValue(ReportType.MY_PROFILE)
                } else {
                    that.mainViewModel.uiStateLive.setValue(ReportType.USER_PROFILE)
                }
            }
            // Along with the else branch, this kind only reads a result for another holder.
            4 -> {
                arg as Void?
                (target as ResultHolder).result
            }
            5 -> {
                val user = arg as User
                val that = target as ActivityFragment

                that.userViewModel.reset()
                that.userViewModel.user = user
                that.mainViewModel.uiStateLive.setValue(ReportType.USER_PROFILE)
            }
            6 -> {
                arg as ApiResp
                val that = target as AcvChangePwd

                Toast.makeText(that, that.getString(R.string.password_updated), Toast.LENGTH_SHORT).show()
                that.finish()
            }
            7 -> {
                val title = arg as String
                val that = target as PostDetailFragment

                that.binding.titleView.setText(title)
                that.binding.hintView.setText(that.context?.getString(R.string.hint_view_scroll))
            }
            // Clears the posts, then fetches again with the arguments 1 and 20.
            8 -> {
                (target as MyPostsFragment).apply {
                    this.postsViewModel.postItems.clear()
                    fetchMyPosts(1, 20)
                }
            }
            9 -> {
                arg as ApiResp

                (target as UserProfileFragment).userViewModel.reload()
            }
            10 -> {
                /* left out: copies androidx.activity internals
                val backEvent = arg as d.b_2
                val that = target as d.o_2
                // d_4 takes precedence; the search falls back to the last entry of c whose a is
                // true, and nothing is called if none matches.
                val handler = that.d_4 ?: that.c.findLast { it.a }
                handler?.c(backEvent)
                */
            }
            11 -> {
                /* left out: copies androidx.datastore internals
                val exception = arg as Throwable?

                if (exception != null) {
                    val deferred = (target as k2.o_2).h
                    val cancellationException = k2.j_2(exception)
                    deferred.k(null, cancellationException)
                }
                // Removal from k2.o_2.k happens while holding k2.o_2.l.
                synchronized(k2.o_2.l) {
                    k2.o_2.k.remove((target as k2.o_2).c().absolutePath)
                }
                */
            }
            else -> {
                // Integer division truncates: 5,999,999 becomes 5.
                val time = (arg as Number).toLong() / 1000000
                @Suppress("UNCHECKED_CAST")
                (target as Function1<Any?, Any?>).invoke(time)
            }
        }
        return Unit
    }
}
