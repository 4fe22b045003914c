package app.base

import androidx.fragment.app.DialogFragment

/** Base of the screens shown as dialogs: the notice page and the map action sheet. */
abstract class BaseFragment : DialogFragment()
