package common

import androidx.fragment.app.Fragment

/** Base of the plain screens. */
abstract class BaseFragment : Fragment()
