/*
 * Shows a feedback form with a server-loaded list of subjects, a text field and a submit button.
 * The button is enabled only when a subject is chosen and the text is non-empty. The subject
 * listener and the text watcher both write into the shared feedbackParam and recompute the button
 * state, so either input may come first. While the activity is started, fused location updates
 * copy the latest position into feedbackParam. Subjects arrive through ViewModelReport's
 * subjectsResult, which fills the adapter via handleResponse.
 */
package com.pridatec.travel.ui

import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.ActionClickListener2
import app.callbacks3.ClickDispatcher
import app.callbacks3.SwitchClickListener
import app.travel.post.ApiArrayErrorCallback
import app.travel.post.ApiArrayResultCallback
import io.reactivex.rxjava3.schedulers.Schedulers as IoSchedulers
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.pridatec.travel.R
import com.pridatec.travel.api.model.FeedbackParam
import com.pridatec.travel.api.resp.FeedbackSubjectResp
import com.pridatec.travel.viewmodel.ViewModelReport
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers
import ui.binding.FeedbackBinding
/* left out: kotlin's last() does its job
import util.ListUtils
*/
import androidx.core.view.WindowCompat.setDecorFitsSystemWindows as applyEdgeToEdge

class AcvFeedback : AppCompatActivity() {
    lateinit var binding: FeedbackBinding;
    /**
     * The adapter receives this same ArrayList instance, so the clear and addAll in handleResponse
     * also change this field.
     */
    val subjects: ArrayList<FeedbackSubjectResp> = ArrayList();
    private val viewModel: ViewModelReport by viewModels();
    val feedbackParam: FeedbackParam = FeedbackParam();
    private var locationRequest: LocationRequest? = null;
    private var locationClient: FusedLocationProviderClient? = null;
    /**
     * Takes the last fix of each batch. An empty batch leaves lat and lon at their previous
     * values.
     */
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            val locations: List<Location> = locationResult.locations;
            if (locations.isNotEmpty()) {
                feedbackParam.lat = locations.last().latitude;
                feedbackParam.lon = locations.last().longitude;
            }
        }
    }

    /**
     * viewModels() without a factory argument uses this property, so ViewModelFactory creates
     * ViewModelReport.
     */
    override val defaultViewModelProviderFactory: androidx.lifecycle.ViewModelProvider.Factory
        get() = com.pridatec.travel.viewmodel.ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // Passing true keeps the content laid out inside the system bars instead of behind them.
        applyEdgeToEdge(this.window, true);
        val inflater: LayoutInflater = layoutInflater;
        binding = FeedbackBinding.inflate(inflater);
        setContentView(binding.root);
        // Asks for high-accuracy fixes about every 100 s (100000 ms) but accepts them as often as
        // every 10 s.
        locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY;
            interval = 100000L
            fastestInterval = 10000L
        };
        var builder: LocationSettingsRequest.Builder? = LocationSettingsRequest.Builder();
        builder?.addLocationRequest(locationRequest!!);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        with(binding) {
            closeButton.setOnClickListener(SwitchClickListener(this@AcvFeedback, 0));
            recyclerView.adapter = FeedbackSubjectAdapter(subjects).apply {
                listener = object : FeedbackSubjectAdapter.OnCategorySelectedListener {
                    override fun onCategorySelected(categoryId: Int) {
                        feedbackParam.categoryId = categoryId;
                        // Example: choosing category 3 while the text is empty leaves the button
                        // disabled. Typing "a" afterwards enables it through the watcher below.
                        val b: Boolean =
                            feedbackParam.contents.length > 0 && feedbackParam.categoryId > 0;
                        with(binding) {
                            submitButton.isEnabled = b;
                        }
                    }
                }
            }
            recyclerView.addItemDecoration(
                SpacingItemDecoration().apply {
                    // 10 dp is converted to pixels and truncated, so density 2.0 gives 20 px and
                    // density 1.5 gives 15 px.
                    margin =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.getDisplayMetrics())
                            .toInt();
                });
            etFeedback.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable?) {
                    // Deleting back to empty stores "" in contents, which disables the button
                    // again.
                    feedbackParam.contents = p0!!.toString();
                    val b: Boolean =
                        feedbackParam.contents.length > 0 && feedbackParam.categoryId > 0;
                    with(binding) {
                        submitButton.isEnabled = b;
                    }
                }
            });
            submitButton.isEnabled = false;
            submitButton.setOnClickListener(ClickDispatcher(this@AcvFeedback, 1));
        }
        with(viewModel) {
            // Each value posted to subjectsResult reaches handleResponse only through onSuccess.
            subjectsResult.observe(this@AcvFeedback) { it.onSuccess(this@AcvFeedback::handleResponse) };
            apply {
                val p0 = userService.getFeedbackSubject();
                var p1 = subjectsResult;
                // The request runs on the IO scheduler and its callbacks run on the main thread.
                // Both callbacks get subjectsResult with tag 0. The view model keeps the
                // disposable through addDisposable.
                val d =
                    p0.subscribeOn(IoSchedulers.io()).observeOn(MainThreadSchedulers.mainThread())
                        .subscribe(ApiArrayResultCallback(p1, 0)::invoke, ApiArrayErrorCallback(p1, 0)::invoke);
                addDisposable(d);
            };
        };
    }

    override fun onStart() {
        super.onStart();
        // Updates arrive on the main looper, only between onStart and onStop. locationRequest is
        // non-null here because onCreate has already set it.
        locationClient?.requestLocationUpdates(locationRequest!!, locationCallback, Looper.myLooper());
    }

    override fun onStop() {
        super.onStop();
        locationClient?.removeLocationUpdates(locationCallback);
    }

    /**
     * Replaces the list contents in place and redraws every row. A null adapter skips the update.
     */
    private fun handleResponse(subjects: ArrayList<FeedbackSubjectResp>) {
        (binding.recyclerView.adapter as FeedbackSubjectAdapter?)?.also {
            it.subjects.clear();
            it.subjects.addAll(subjects);
            it.notifyDataSetChanged();
        };
    }

    class FeedbackSubjectAdapter(arraySubject: ArrayList<FeedbackSubjectResp>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val subjects: ArrayList<FeedbackSubjectResp>;
        var listener: OnCategorySelectedListener? = null;

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            return SubjectViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_feedback_subject, parent, false)
            );
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val b: SubjectViewHolder = holder as SubjectViewHolder;
            // Reads adapterPosition instead of the position argument. The highlight comes from
            // c.isSelected, so a new selection shows only after the items are rebound.
            val c: FeedbackSubjectResp = subjects.get(b.adapterPosition);
            val name: String? = c.name;
            b.textView.apply {
                text = name;
                isSelected = c.isSelected;
                setOnClickListener(ActionClickListener2(0, this@FeedbackSubjectAdapter, c));
            };
        }

        override fun getItemCount(): Int {
            return subjects.size;
        }

        init {
            subjects = arraySubject;
        }

        class SubjectViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            val textView: TextView;

            init {
                textView = itemView.findViewById(R.id.text_view);
            }
        }

        interface OnCategorySelectedListener {
            fun onCategorySelected(catId: Int);
        }
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        var margin: Int = 0;

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // Only a bottom gap is added, so the last row also gets the margin below it.
            outRect.bottom = margin;
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0;
    }
}
