package app.leader

import androidx.fragment.app.Fragment

/** Base of the leader tabs screen. */
abstract class BaseFragment : Fragment()
