package app.mapgrid

import androidx.fragment.app.DialogFragment

/** Base of the tag-users sheet, shown as a dialog. */
abstract class InjectableFragment : DialogFragment()
