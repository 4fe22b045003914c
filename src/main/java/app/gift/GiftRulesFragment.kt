/*
 * Overrides only view creation from PostsFragment, inflating fragment_gift_rules without attaching
 * it to the container.
 */
package app.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks3.PostsFragment
import com.pridatec.travel.R

class GiftRulesFragment: PostsFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_gift_rules, container, false)
    }

}
