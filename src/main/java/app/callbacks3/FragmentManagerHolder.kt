/*
 * Wraps a FragmentManager so it can be passed around as one object.
 */
package app.callbacks3

import androidx.fragment.app.FragmentManager

class FragmentManagerHolder(val fragmentManager: FragmentManager)
