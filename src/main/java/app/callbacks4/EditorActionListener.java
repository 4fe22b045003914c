/*
 * Listens for editor actions on the location picker; only action id 3 starts a search with the
 * input's current text.
 */
package app.callbacks4;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pridatec.travel.ui.newpost.LocationPickerFragment;

public final class EditorActionListener implements TextView.OnEditorActionListener {
   public final LocationPickerFragment fragment;

   public EditorActionListener(LocationPickerFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
      LocationPickerFragment fragment = this.fragment;
      if (actionId == 3) { // EditorInfo.IME_ACTION_SEARCH
         fragment.searchLocation(fragment.getBinding().searchInput.getText().toString());
      }
      // Returns false even after a search, so the action is reported as not consumed.
      return false;
   }
}
