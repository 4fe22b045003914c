package app.ui.comments

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.OnFailureListener
import com.pridatec.travel.R

/** ML Kit failures of the comment translate: kind 0 language identification, kind 1 translation. */
class CommentFailureListener(val fragment: Fragment, val kind: Int) : OnFailureListener {
  override fun onFailure(e: Exception) {
    val message = if (kind == 0) R.string.language_not_detected else R.string.error_translate
    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
  }
}
