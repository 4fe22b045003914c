package ui.binding

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import android.view.View

/** Views of fragment_gift_detail that GiftDetailFragment keeps. */
class GiftDetailBinding(
  val root: ConstraintLayout,
  val backButton: TextView,
  val redeemButton: TextView,
  /** The page dots; null until com.tbuonomo:dotsindicator is on the class path. */
  val indicator: View?,
  val pager: ViewPager2,
  val contentText: TextView,
  val expireText: TextView,
  val nameText: TextView,
  val priceText: TextView,
  val quantityText: TextView,
)
