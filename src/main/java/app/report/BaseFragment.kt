package app.report

import androidx.fragment.app.Fragment

/** Base of the report screens. */
abstract class BaseFragment : Fragment()
