package app.gift

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.pridatec.travel.R

/**
 * Asks "give N gems to <user>?" before a donation. Confirming hands (balance, cost) to the
 * listener through DialogClickHandler 0; cancel only closes. Callers name the pair and the
 * listener differently, so those names stand for the same three fields.
 */
class GemDialogFragment : DialogFragment() {
  var balance = 0L
  var cost = 0L
  var userName: String? = null
  var listener: GemGiftListener? = null

  var points by this::balance
  var postId by this::balance
  var itemId by this::balance
  var amount by this::balance
  var gemCount by this::cost
  var requiredPoints by this::cost
  var gemBalance by this::cost
  var postUserName by this::userName
  var gemGiftListener by this::listener
  var giftListener by this::listener

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    AlertDialog.Builder(requireContext())
      .setMessage(getString(R.string.give_gems_confirm, cost, userName ?: ""))
      .setPositiveButton(R.string.ok, DialogClickHandler(0, this))
      .setNegativeButton(R.string.cancel, null)
      .create()

  /**
   * One confirm callback; screens implement it under their own name, and each default passes the
   * pair on to the next name, so whichever one a screen overrides is called.
   */
  interface GemGiftListener {
    fun onGiftConfirmed(balance: Long, cost: Long) = onBalance(balance, cost)
    fun onBalance(balance: Long, cost: Long) = onBalanceChecked(balance, cost)
    fun onBalanceChecked(balance: Long, cost: Long) = onProgress(balance, cost)
    fun onProgress(balance: Long, cost: Long) = onGemsChosen(balance, cost)
    fun onGemsChosen(balance: Long, cost: Long) = onGiveGems(balance, cost)
    fun onGiveGems(balance: Long, cost: Long) = onGemsChecked(balance, cost)
    fun onGemsChecked(balance: Long, cost: Long) {}
  }
}
