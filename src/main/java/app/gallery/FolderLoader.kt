package app.gallery

import app.events.SelectedPathEvent
import com.pridatec.travel.ui.user.GalleryFragment

/**
 * Shows the photo picked in the gallery in the crop preview.
 */
class FolderLoader(private val fragment: GalleryFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val event = value as? SelectedPathEvent ?: return
        fragment.showPreview(event.path)
    }
}
