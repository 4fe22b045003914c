package app.mapgrid

import android.content.DialogInterface

/** A dialog button that only closes the dialog. */
class DialogCloseListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
