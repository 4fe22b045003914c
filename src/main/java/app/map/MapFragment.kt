package app.map

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.callbacks3.PostsFragment
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.pridatec.travel.api.model.MarkerItem
import kotlin.jvm.internal.FunctionAdapter

/**
 * Abstract base for map screens; its nested classes serve view model lookup, marker image loading
 * and LiveData observers.
 */
abstract class MapFragment : PostsFragment() {

    /**
     * This and the other provider classes return the hosting activity's creation extras, factory
     * or store, so view models resolved through them are scoped to the activity and shared with
     * its other fragments. requireActivity throws if the fragment is not attached, so invoke them
     * only after attach.
     */
    class ViewModelExtrasProviderA(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ViewModelFactoryProviderB(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    class ViewModelExtrasProviderC(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ViewModelFactoryProviderD(private val fragment: Fragment) :
        Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    class ViewModelStoreProviderE(private val fragment: Fragment) :
        Function0<ViewModelStore> {
        /**
         * A store taken from the activity keeps its view models alive beyond this fragment.
         */
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    class ViewModelExtrasProviderF(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ViewModelFactoryProviderG(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    class ViewModelStoreProviderH(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    class ViewModelExtrasProviderI(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    class ViewModelFactoryProviderJ(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    /**
     * Same flow as MarkerIconTarget but with a non-null image view and bindPreloadedIcon, whose
     * argument order puts label before item.
     */
    internal class MarkerPreloadTarget(private val imageView: ImageView, private val index: Int, private val owner: MapFragment, private val label: TextView, private val item: MarkerItem, private val markerHolder: MarkerHolder) : SimpleTarget<Drawable?>() {
        override fun onResourceReady(resource: Drawable?, transition: Transition<in Drawable?>?) {
            imageView.setImageDrawable(resource)
            imageView.setVisibility(View.VISIBLE)
            bindPreloadedIcon(index, owner, label, item, markerHolder)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            imageView.setImageResource(R.drawable.modal)
            imageView.setVisibility(View.VISIBLE)
            bindPreloadedIcon(index, owner, label, item, markerHolder)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * Declares no members, so every MapController.Listener member keeps its default.
     */
    internal class NoOpListenerC : MapController.Listener

    internal class NoOpListenerD : MapController.Listener

    /**
     * Reads selectedMarker for removal before clearing it; swapping the two steps would pass null
     * to removeMarker.
     */
    internal class ResetSelectionTask(private val owner: MapFragment) : Runnable {
        override fun run() {
            val fragment = owner
            fragment.removeMarker(fragment.viewModel.selectedMarker, fragment.pendingRemoval)
            fragment.viewModel.selectedMarker = null
        }
    }

    /**
     * Adapts a Function1 to an androidx Observer. LiveData finds observers by equals, so a new
     * wrapper around the same function matches the registered one, for example in removeObserver.
     */
    internal class ObserverWrapper(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

        override val functionDelegate: Function<*>
            get() = function

        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            // Only observers that also expose a function delegate can compare equal; a plain
            // Observer never does.
            if (other !is Observer<*> || other !is FunctionAdapter) {
                return false
            }
            val delegate = other.functionDelegate
            return function == delegate
        }

        /**
         * Derived from the function alone to stay consistent with equals.
         */
        override fun hashCode(): Int = function.hashCode()
    }

    /**
     * Same provider pattern as the classes above.
     */
    internal class ViewModelStoreProviderM(private val fragment: Fragment) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    internal class ViewModelExtrasProviderN(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    internal class ViewModelFactoryProviderO(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    internal class ViewModelStoreProviderP(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    internal class ViewModelExtrasProviderQ(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    internal class ViewModelFactoryProviderR(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    internal class ViewModelStoreProviderS(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    internal class ViewModelExtrasProviderT(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    internal class ViewModelFactoryProviderU(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    internal class ViewModelStoreProviderV(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    internal class ViewModelStoreProviderW(private val fragment: Fragment) :
        Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }

    internal class ViewModelExtrasProviderX(private val fragment: Fragment) : Function0<CreationExtras> {
        override fun invoke(): CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
    }

    internal class ViewModelFactoryProviderY(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
    }

    internal class ViewModelStoreProviderZ(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
    }
}
