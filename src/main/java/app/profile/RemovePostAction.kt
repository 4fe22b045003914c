/*
 * Removes a post from the grid fragment's shared list and redraws the whole adapter.
 */
package app.profile

import com.pridatec.travel.api.model.PostItem

class RemovePostAction(private val fragment: MapPostGridFragment) : (PostItem) -> Unit {
    override fun invoke(item: PostItem) {
        // 从列表中移除
        fragment.postsViewModel.posts.remove(item)
        // 通知变动
        fragment.adapter?.notifyDataSetChanged()
    }
}
