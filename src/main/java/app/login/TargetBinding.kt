package app.login

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/** View holder of the login background page and the banner page: the root and the one view they use. */
class TargetBinding(val root: ConstraintLayout, val target: View, val kind: Int)
