package ui.binding

import android.view.View
import android.widget.LinearLayout
import com.pridatec.travel.ui.gems.OrderInfoRow

/** Views of fragment_order_review, in the order OrderReviewFragment passes them. */
class OrderReviewBinding(
  val root: LinearLayout,
  val confirmButton: View,
  val address: OrderInfoRow,
  val quantity: OrderInfoRow,
  val userEmail: OrderInfoRow,
  val itemName: OrderInfoRow,
  val userName: OrderInfoRow,
  val recipientName: OrderInfoRow,
  val userPhone: OrderInfoRow,
  val phone: OrderInfoRow,
  val postalCode: OrderInfoRow,
  val price: OrderInfoRow,
)
