package layouts

import androidx.constraintlayout.widget.ConstraintLayout
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.appbar.MaterialToolbar

/**
 * Views of the full-screen photo screen.
 */
class BigPictureBinding(
    val root: ConstraintLayout,
    val photo: PhotoView,
    val toolbar: MaterialToolbar
)
