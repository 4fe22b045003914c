/*
 * Handles clicks on a post's pin toggle or author link, chosen by argument order: (item,
 * presenter) toggles the pin and (presenter, item) opens the author through loadUser.
 */
package app.mapgrid

import android.view.View
import com.pridatec.travel.api.Api
import com.pridatec.travel.api.model.PinRequest
import com.pridatec.travel.api.model.PostItem
import com.pridatec.travel.api.service.PostService
import app.mapgrid.PinResultCallback as GiftListBinding

class PinOrProfileClickListener : View.OnClickListener {
    private lateinit var item: PostItem
    private lateinit var presenter: PostDetailFragment
    private val kind: Int

    constructor(presenter: PostDetailFragment, item: PostItem) {
        kind = 1
        this.presenter = presenter
        this.item = item
    }

    constructor(item: PostItem, presenter: PostDetailFragment) {
        kind = 0
        this.item = item
        this.presenter = presenter
    }

    override fun onClick(view: View) {
        if (kind == 0) {
            // The request asks for the opposite of the current isPin, and PinResultCallback,
            // imported as GiftListBinding, handles the reply.
            Api<PostService>()
                .create(PostService::class.java, true)
                .setPin(this.item.id, PinRequest(!item.isPin))
                .enqueue(GiftListBinding(this.item, presenter))
        } else {
            presenter.loadUser(this.item.userId)
        }
    }
}
