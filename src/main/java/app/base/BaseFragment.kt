package app.base

import androidx.fragment.app.DialogFragment

/** Base of the notice page, shown as a dialog. */
abstract class BaseFragment : DialogFragment()
