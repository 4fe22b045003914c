/*
 * Shows a fragment whose view is a freshly inflated RegionRowBinding layout; nothing happens once
 * the view exists.
 */
package app.nearby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks3.PostsFragment
import app.databinding.RegionRowBinding

class RootFragment : PostsFragment() {
    override
    fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so the parent's layout params are not applied to the
        // root.
        val viewBinding = inflater.let { RegionRowBinding.inflate(it) }
        return viewBinding.root
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }
}
