/*
 * Shows one image. onCreateView inflates layout 2131492980, requires child 2131296425 to be an
 * ImageView, and wraps it in a TargetBinding. onViewCreated then has Glide load placeholderRes
 * into it. placeholderRes is read only once, so it must be set before the view is created.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.CompositeCallback
import com.bumptech.glide.Glide
import com.pridatec.travel.viewmodel.ViewModelLogin
import util.CoreUtils

class ImageFragment : Fragment() {

    private lateinit var binding: TargetBinding
    /**
     * This is the resource id handed to Glide. It stays 0 unless a caller assigns it before
     * onViewCreated runs.
     */
    var placeholderRes: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131492980, null, false)
        val imageView = CoreUtils.findChildViewById(view, 2131296425) as ImageView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(2131296425)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as ConstraintLayout
        binding = TargetBinding(layout, imageView, 3)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Glide.with(this) binds the request to this fragment's lifecycle, so the load stops when
        // the fragment does.
        Glide.with(this).load(placeholderRes)
            .into(binding.target as ImageView)
    }

    val viewModel: ViewModelLogin by activityViewModels()
}
