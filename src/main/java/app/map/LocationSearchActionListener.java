/*
 * Starts a city search when the location field's keyboard action is submitted. It hides the
 * keyboard, and if the field is not empty it sends the typed text to the location service's
 * getCities call. The response goes, asynchronously, to a TaggedHandler built with the filter
 * fragment and tag 5.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.pridatec.travel.PridatecApplication;
import com.pridatec.travel.api.RetrofitApi;
import sessions.config.TaggedHandler;

public final class LocationSearchActionListener implements
        TextView.OnEditorActionListener {

    public final MapFilterFragment fragment;

    public LocationSearchActionListener(MapFilterFragment mapFilterFragment) {
        this.fragment = mapFilterFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        MapFilterFragment mapFilterFragment = this.fragment;
        Intrinsics.checkNotNullParameter(mapFilterFragment, "this$0");
        // IME search or done action
        if (actionId == 3 || actionId == 6) {
            int activityCount = PridatecApplication.activityCount;
            EditText editText = (EditText) mapFilterFragment.getBinding().etLocation;
            Intrinsics.checkNotNullExpressionValue(editText, "etLocation");
            // The keyboard is hidden even when the field is empty and no request is sent.
            PridatecApplication.AppHelper.hideKeyboard(editText);
            // The text is read from the binding each time rather than from the textView argument.
            if (((EditText) mapFilterFragment.getBinding().etLocation).getText().toString().length() != 0) {
                // enqueue runs the call off the calling thread, so this method returns before any
                // result arrives.
                RetrofitApi.Companion.getLocationService()
                        .getCities(false, 1, ((EditText) mapFilterFragment.getBinding().etLocation).getText().toString()).enqueue((retrofit2.Callback) new TaggedHandler(mapFilterFragment, 5));
            }
        }
        // Returning false marks the action as not consumed, so the editor's default handling for
        // the action still runs.
        return false;
    }
}
