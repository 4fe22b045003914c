/*
 * Handles the reply to a give-gems request. On success it records the amount on the sponsor post,
 * disables the donate buttons, marks the one chosen and reloads the donors list a second later. On
 * an HTTP error it shows an error toast.
 */
package app.gift

import android.widget.Toast
import com.pridatec.travel.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Timer
import java.util.TimerTask

class DonateCallback(private val fragment: GiftFragment, private val amount: Int) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (response.isSuccessful) {

            val post = fragment.sponsorViewModel.sponsorPost
            post?.donated = amount

            // All three buttons are disabled, not only the chosen one, so no further gift can be
            // started from this screen.
            val donate10 = fragment.binding?.donate10
            donate10?.isEnabled = false

            val donate50 = fragment.binding?.donate50
            donate50?.isEnabled = false

            val donate100 = fragment.binding?.donate100
            donate100?.isEnabled = false

            // Only 10, 50 and 100 map to a button, so any other amount leaves all three
            // unselected.
            when (amount) {
                10 -> donate10?.isSelected = true
                50 -> donate50?.isSelected = true
                100 -> donate100?.isSelected = true
            }

            val ctx = fragment.context
            if (ctx != null)
                Toast.makeText(ctx, R.string.successfully_given, Toast.LENGTH_SHORT).show()

            // Reload the givers list a moment after the gift went through.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    fragment.loadGivenPoints(0)
                    // Cancelling after the single run lets the timer's thread end.
                    timer.cancel()
                }
            }, 1000)
        }
        else {
            fragment.context?.let {
                Toast.makeText(it, R.string.error_gave, Toast.LENGTH_SHORT).show()
            }
        }
    }
    override fun onFailure(call: Call<Void>, t: Throwable) {
    }
}
