/*
 * Serves three roles through the untyped data field and index. It is a growable int stack when
 * data is an IntArray, and a Retrofit callback when data is a HomeFragment and index is a mode. It
 * is an Observable source of layout events when data is a ViewGroup. Each method casts data to the
 * type it needs, so an instance must be built with the data its use expects.
 */
package app.feed

import android.view.ViewGroup
import android.view.ViewTreeObserver
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import net.ResponseUtils
import app.travel.post.ReportType
import com.pridatec.travel.api.model.PostItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecommendPostsCallback : Callback<ArrayList<PostItem>>, ObservableOnSubscribe<Any> {
    var data: Any? = null
    var index: Int

    constructor() {
        // Starts an empty stack with room for 10 values.
        data = IntArray(10)
        index = 0
    }

    constructor(data: Any?, index: Int) {
        this.data = data
        this.index = index
    }

    fun pop(): Int {
        // Decrements before reading, so index counts the stored values. Popping an empty stack
        // makes index -1, and the array access throws.
        index--
        val stack = data as IntArray?
        return stack!![index]
    }

    fun push(value: Int) {
        val size = index
        val current = data
        val stack = current as IntArray?
        // Double the backing array when it is full
        if (size >= stack!!.size) {
            // Example: with 10 slots full, pushing an eleventh value copies them into 20 slots and
            // writes at index 10.
            this.data = stack.copyOf(stack.size * 2)
        }
        val grown = data
        val target = grown as IntArray?
        target!![index++] = value
    }

    override fun onResponse(call: Call<ArrayList<PostItem>>, response: Response<ArrayList<PostItem>>) {
        val posts = ResponseUtils.bodyIfSuccessful(call, "call", response, "response") ?: return
        val homeFragment = data as HomeFragment?
        homeFragment!!.postsViewModel!!.clear()
        homeFragment.postsViewModel!!.cursor = homeFragment.postCursor
        homeFragment.postsViewModel!!.items.addAll(posts)
        // index becomes the view model's mode after the items are replaced. The state change is
        // posted, so it may run from any thread.
        homeFragment.postsViewModel!!.mode = index
        homeFragment.mainViewModel.uiStateLive!!.postValue(ReportType.RECOMMEND)
    }

    override fun onFailure(call: Call<ArrayList<PostItem>>, t: Throwable) {
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // Emits Unit on every global layout pass. Without a view, nothing is ever emitted.
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { emitter.onNext(Unit) }
        val viewGroup = data as ViewGroup?
        if (viewGroup != null) {
            viewGroup.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            // Disposing the subscription removes the listener from this view.
            emitter.setCancellable { viewGroup.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener) }
        }
    }
}
