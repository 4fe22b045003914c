/*
 * Looks up eight views of the gift layout when constructed from an inflated root. Each property
 * has a non-null Kotlin type, so a missing id fails construction with an exception instead of
 * leaving a null field.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.pridatec.travel.R

/** GiftFragment's layout (fragment_gift): the post photo, the gem total, the donate buttons and the donors. */
class FragmentGiftBinding(val root: View) {
  val adView: AdView = root.findViewById(R.id.adView)
  /**
   * Bound to the gift_back id.
   */
  val nearbyButton: View = root.findViewById(R.id.gift_back)
  val pointedUsersList: RecyclerView = root.findViewById(R.id.pointedUsersList)
  val postImage: ImageView = root.findViewById(R.id.postImage)
  val donate10: View = root.findViewById(R.id.donate10)
  val donate50: View = root.findViewById(R.id.donate50)
  val donate100: View = root.findViewById(R.id.donate100)
  val pointsCountView: TextView = root.findViewById(R.id.pointsCountView)

  companion object {
    // Makes inflate callable from Java as FragmentGiftBinding.inflate. It inflates with no parent,
    // so the root's layout_ attributes are dropped.
    @JvmStatic
    fun inflate(inflater: LayoutInflater) = FragmentGiftBinding(inflater.inflate(R.layout.fragment_gift, null, false))
  }
}
